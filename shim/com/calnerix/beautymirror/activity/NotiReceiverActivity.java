// TEMPORARY integration shim, not part of the app: the type that app/util/PinReminderNotifier
// names of src/main/java/com/calnerix/beautymirror/activity/NotiReceiverActivity.java, so that it
// compiles before that activity comes in. Deleted when the real class enters the build.
package com.calnerix.beautymirror.activity;

import android.app.Activity;

public class NotiReceiverActivity extends Activity {
}
