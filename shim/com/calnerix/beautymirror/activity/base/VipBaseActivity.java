// TEMPORARY integration shim, not part of the app: the VIP base of the main screen (src/main/java/com/calnerix/beautymirror/activity/base/VipBaseActivity.kt), with the member MainActivity overrides, so that the main area's files compile first. Deleted when the real class enters the build.
package com.calnerix.beautymirror.activity.base;

public class VipBaseActivity extends BaseActivity {
    public void purchase(String id) {
    }

    public void onVipPurchased() {
    }

    public void onVipStatusChanged() {
    }
}
