// TEMPORARY integration shim, not part of the app: the type that the fill-light and notification
// screens extend (unnamed.BaseActivity in their code), of the real
// src/main/java/com/calnerix/beautymirror/activity/base/VipBaseActivity.kt (vip area). Deleted
// when the real class enters the build.
package com.calnerix.beautymirror.activity.base;

public class VipBaseActivity extends BaseActivity {
}
