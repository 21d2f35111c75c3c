// TEMPORARY integration shim, not part of the app: the screen that the settings subscription row
// opens, of the real src/main/java/app/better/ringtone/cancelsub/SettingSubsActivity.java (vip
// area). Deleted when the real class enters the build.
package app.better.ringtone.cancelsub;

import unnamed.BaseActivity2;

public class SettingSubsActivity extends BaseActivity2 {
}
