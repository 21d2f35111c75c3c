// TEMPORARY integration shim, not part of the app: the screen that a locked fill-light shape, the
// main screen and its drawer open, of the real
// src/main/java/com/calnerix/beautymirror/activity/VipBillingActivity.kt (vip area). Deleted when
// the real class enters the build.
package com.calnerix.beautymirror.activity;

import com.calnerix.beautymirror.activity.base.BaseActivity;

public class VipBillingActivity extends BaseActivity {
}
