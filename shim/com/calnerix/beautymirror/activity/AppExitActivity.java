// TEMPORARY integration shim, not part of the app: the type that BaseActivity2.isExitActivity
// checks, of the real src/main/java/com/calnerix/beautymirror/activity/AppExitActivity.java, so
// that other files compile before it comes in. Deleted when the real class enters the build.
package com.calnerix.beautymirror.activity;

import unnamed.BaseActivity2;

public class AppExitActivity extends BaseActivity2 {
}
