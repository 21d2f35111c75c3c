// Stand-in for ImmersionBar's com.gyf.immersionbar.BarHide (not served by any registry here); the
// app's own copy of the enum, moved here from com/calnerix/beautymirror/immersionbar.
package com.gyf.immersionbar;

/**
 * Info: 隐藏栏标志
 * <p>
 */
public enum BarHide {
    /**
     * Tells which system bars to hide; FLAG_SHOW_BAR shows both.
     */
    FLAG_HIDE_STATUS_BAR,//隐藏状态栏
    FLAG_HIDE_NAVIGATION_BAR,//隐藏导航栏
    FLAG_HIDE_BAR,//隐藏导航栏和状态栏
    FLAG_SHOW_BAR;//显示导航栏和状态栏

}
