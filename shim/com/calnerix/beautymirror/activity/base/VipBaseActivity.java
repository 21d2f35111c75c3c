// TEMPORARY integration shim, not part of the app: the type that the main, fill-light and
// notification screens extend (unnamed.BaseActivity in their code), with the members the main
// screen calls or overrides, of the real
// src/main/java/com/calnerix/beautymirror/activity/base/VipBaseActivity.kt (vip area). Deleted
// when the real class enters the build.
package com.calnerix.beautymirror.activity.base;

public class VipBaseActivity extends BaseActivity {
    public void onVipPurchased() {
    }

    public void onVipStatusChanged() {
    }
}
