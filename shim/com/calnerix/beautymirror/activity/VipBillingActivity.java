// TEMPORARY integration shim, not part of the app: the screen that the main screen and its drawer start, of another area (src/main/java/com/calnerix/beautymirror/activity/VipBillingActivity), so that the main area's files compile first. Deleted when the real class enters the build.
package com.calnerix.beautymirror.activity;

import unnamed.BaseActivity2;

public class VipBillingActivity extends BaseActivity2 {
}
