/*
 * Reads and writes the app's persisted settings and counters as typed key/value pairs in one
 * private SharedPreferences file named by PREF_APP, fetched from the application instance on every
 * call. The generic getters and saveData overloads do the storage work, and the named accessors
 * below wrap them with a fixed key and default. Some accessors build a key per caller by appending
 * "_" and an argument, so one constant covers many entries. Writes go through apply(), which
 * updates the in-memory preferences at once and saves to disk in the background. Nothing here
 * needs an order of calls, except that the counter helpers read the stored value before writing it
 * back.
 */
package com.calnerix.beautymirror.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnerix.beautymirror.MainApplication;

/**
 * Shared preference util
 */
public class SharedPrefUtils {

    /**
     * Name of the single preferences file that every getter and saveData overload uses. Only
     * getSharedPrefEditor can open a different file.
     */
    public static final String PREF_APP = "pref_app";

    /**
     * Each key below is stored under one type, and its getters and setters must agree on it.
     * Reading a key with a getter of another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static final String NEW_USER = "newUser";
    public static final String FIRST_TIME = "firstTime"; // 首次启动时间戳
    public static final String FIRST_OPEN = "firstOpen";
    public static final String PERMISSION_REQUEST_NO = "permissionNo";
    public static final String LANGUAGE_SELECT = "languageSelect";
    public static final String PERMISSION_DENY_FIRST = "permission_deny_first";
    public static final String IS_RATE = "isRate";
    public static final String NAV_STYLE = "navStyle";

    public static final String AD_GROUP = "ad_group";
    public static final String AD_GROUP2 = "ad_group2";

    public static final String FUN_POINT_SHOW = "fun_point_show";

    public static final String FILL_LIGHT_SHAPE = "fillLightShape";
    public static final String MAIN_USE_TIME = "mainUseTime";
    public static final String HOME_CREATE_COUNT = "homeCreateCount";

    public static final String RATE_FIRST = "rateFirst";
    public static final String DIALOG_TIME = "dialogTime";
    public static final String SHARE_APP = "shareApp";
    public static final String FRAME_TIMELINE = "frame_timeline";

    public static final String FRAME_ID = "frameId";

    public static final String SAVED_PIC = "saved_pic";

    public static final String OPEN_LIGHT_TIME = "open_light_time";

    public static final String CHANGE_LIGHT = "change_light";

    public static final String PIN_REMINDER = "pinReminder";

    public static final String SHOW_UNFREEZE_GUILD = "show_unfreeze_guild";

    public static final String REPORT_CLICK = "report_click";

    public static final String BUYPLACE = "buyplace";

    public static final String NEW_VIP_DIALOG = "new_vip_dialog"; // show new vip promote dialog time

    public static final String RETAIN_DIALOG = "retain_dialog"; // if show retain dialog

    public static final String LIFETIME_DIALOG = "lifetime_dialog"; // if show lifetime dialog

    public static final String VIP_FRAME_DIALOG = "vip_frame_dialog"; // if vip frame dialog show

    /**
     * Returns 0 when the key has never been written.
     */
    public static int getIntData(String key) {
        return getIntData(key, 0);
    }

    /**
     * The preferences object is looked up on each call rather than cached in a field, so this
     * works from any static context once the application instance exists.
     */
    public static int getIntData(String key, int def) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        return prefs.getInt(key, def);
    }

    /**
     * Unlike the int and boolean getters, this has no overload that takes a default, so a missing
     * key always reads as 0.
     */
    public static long getLongData(String key) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    @SuppressWarnings("SameParameterValue")
    public static float getFloatData(String key, float def) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        return prefs.getFloat(key, def);
    }

    public static boolean getBooleanData(String key) {
        return getBooleanData(key, false);
    }

    public static boolean getBooleanData(String key, boolean def) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, def);
    }

    public static String getStringData(String key) {
        return getStringData(key, null);
    }

    public static String getStringData(String key, String def) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    }

    /**
     * apply() returns before the disk write finishes, and a getter called right after it already
     * sees the new value. A null value is passed straight through to putString.
     */
    public static void saveData(String key, String value) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    public static void saveData(String key, int value) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static void saveData(String key, long value) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).apply();
    }

    public static void saveData(String key, boolean value) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    @SuppressWarnings("SameParameterValue")
    public static void saveData(String key, float value) {
        SharedPreferences prefs = MainApplication.Companion.getInstance().getSharedPreferences(PREF_APP, Context.MODE_PRIVATE);
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * Unlike the other methods, this opens the file named by the caller. Changes made on the
     * editor take effect only once saveData(Editor) or apply/commit is called on it.
     */
    public static android.content.SharedPreferences.Editor getSharedPrefEditor(String prefName) {
        return MainApplication.Companion.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
    }

    /**
     * Only calls apply() on the given editor, so the caller batches its own put calls before this.
     */
    public static void saveData(android.content.SharedPreferences.Editor editor) {
        editor.apply();
    }

    /**
     * The constructor is public but always throws, so every member is meant to be used statically.
     */
    public SharedPrefUtils() {
        throw new UnsupportedOperationException("Should not create instance of Util class. Please use as static..");
    }

    /**
     * The default is true, so a fresh install counts as a new user until setNewUser(false) is
     * stored.
     */
    public static boolean isNewUser() {
        return getBooleanData(NEW_USER, true);
    }

    public static void setNewUser(boolean newUser) {
        saveData(NEW_USER, newUser);
    }

    // 获取用户的第一次启动时间
    public static long getFirstTime() {
        // Returns 0 until setFirstTime has stored a value, so 0 means "not recorded yet".
        return getLongData(FIRST_TIME);
    }

    public static void setFirstTime(long firstTime) {
        saveData(FIRST_TIME, firstTime);
    }

    public static boolean getFirstOpen() {
        return getBooleanData(FIRST_OPEN);
    }

    public static void setFirstOpen(boolean isFirstOpen) {
        saveData(FIRST_OPEN, isFirstOpen);
    }

    public static void setSelectedLanguage(String language) {
        saveData(LANGUAGE_SELECT, language);
    }

    public static String getSelectedLanguage() {
        return getStringData(LANGUAGE_SELECT);
    }

    /**
     * The key is built per permission. For example, the argument "android.permission.CAMERA" reads
     * "permission_deny_first_android.permission.CAMERA". Unknown permissions read as false.
     */
    public static boolean getPermissionDenyFirst(String permission) {
        return getBooleanData(PERMISSION_DENY_FIRST + "_" + permission, false);
    }

    public static void setPermissionDenyFirst(String permission, boolean isFirst) {
        saveData(PERMISSION_DENY_FIRST + "_" + permission, isFirst);
    }

    public static void setRate(boolean isRate) {
        saveData(IS_RATE, isRate);
    }

    public static boolean isRate() {
        return getBooleanData(IS_RATE, false);
    }

    public static int getNavStyle() {
        // The default is chosen at read time and is used only while nothing is stored: 1 when
        // ScreenUtils.localeLaSupportRtl() is true, otherwise 0. Once setNavStyle writes a value,
        // the locale no longer affects the result.
        return getIntData(NAV_STYLE, ScreenUtils.localeLaSupportRtl() ? 1 : 0);
    }

    public static void setNavStyle(int style) {
        saveData(NAV_STYLE, style);
    }

    public static int getFillLightShape() {
        return getIntData(FILL_LIGHT_SHAPE, 0);
    }

    public static void setFillLightShape(int shape) {
        saveData(FILL_LIGHT_SHAPE, shape);
    }

    /**
     * Adds time to the stored running total through a separate read and write. This is not atomic,
     * so two callers adding at once can overwrite each other's update.
     */
    public static void addUseTime(long time) {
        long useTime = getUseTime();
        // Refuses any sum that would pass Long.MAX_VALUE and keeps the old total. For example,
        // with a stored total of Long.MAX_VALUE - 5 and time 10, nothing is written.
        if (useTime > Long.MAX_VALUE - time) {
            return;
        }
        setUseTime(useTime + time);
    }

    /**
     * Overwrites the total outright. addUseTime builds on whatever value this stored.
     */
    public static void setUseTime(long secondsTime) {
        saveData(MAIN_USE_TIME, secondsTime);
    }

    public static long getUseTime() {
        return getLongData(MAIN_USE_TIME);
    }

    /**
     * Stored as a long, so it must be read with getHomeCreateCount and not the int getter.
     */
    public static void setHomeCreateCount(long count) {
        saveData(HOME_CREATE_COUNT, count);
    }

    public static long getHomeCreateCount() {
        return getLongData(HOME_CREATE_COUNT);
    }

    public static boolean getRateFirst() {
        return getBooleanData(RATE_FIRST);
    }

    public static void setRateFirst(boolean isFirst) {
        saveData(RATE_FIRST, isFirst);
    }

    public static boolean getFrameTimelineShow() {
        return getBooleanData(FRAME_TIMELINE);
    }

    public static void setFrameTimelineShow(boolean flag) {
        saveData(FRAME_TIMELINE, flag);
    }

    public static long getDialogShowTime(String fromClassName) {
        // There is one timestamp per caller name, stored under "dialogTime_" plus fromClassName.
        // Names never set read as 0.
        return getLongData(DIALOG_TIME + "_" + fromClassName);
    }

    public static void setDialogShowTime(String fromClassName, long showTime) {
        saveData(DIALOG_TIME + "_" + fromClassName, showTime);
    }

    public static boolean getShareApp() {
        return getBooleanData(SHARE_APP);
    }

    public static void setShareApp(boolean flag) {
        saveData(SHARE_APP, flag);
    }

    public static String getFrameId() {
        return getStringData(FRAME_ID);
    }

    public static void setFrameId(String id) {
        saveData(FRAME_ID, id);
    }

    public static int getSavedPic() {
        return getIntData(SAVED_PIC, 0);
    }

    public static void addSavedPic() {
        // Increments by reading the current count and saving count + 1. The first call stores 1
        // because the default is 0.
        saveData(SAVED_PIC, getSavedPic() + 1);
    }

    public static int getOpenLightTimes() {
        return getIntData(OPEN_LIGHT_TIME, 0);
    }

    public static void addOpenLightTimes() {
        // Same read-then-increment pattern as addSavedPic, on its own key.
        saveData(OPEN_LIGHT_TIME, getOpenLightTimes() + 1);
    }

    public static boolean getEverChangeLight() {
        return getBooleanData(CHANGE_LIGHT, false);
    }

    public static void setEverChangeLight(boolean everChangeLight) {
        saveData(CHANGE_LIGHT, everChangeLight);
    }

    public static boolean getPinReminderEnable() {
        // The default is true, so the reminder counts as enabled until it is explicitly turned
        // off.
        return getBooleanData(PIN_REMINDER, true);
    }

    public static void setPinReminderEnable(boolean enable) {
        saveData(PIN_REMINDER, enable);
    }

    public static boolean getShowUnfreezeGuildEnable() {
        // Also defaults to true when the key is absent.
        return getBooleanData(SHOW_UNFREEZE_GUILD, true);
    }

    public static void setShowUnfreezeGuildEnable(boolean enable) {
        saveData(SHOW_UNFREEZE_GUILD, enable);
    }

    public static boolean isReportFeatureClickEnable() {
        return getBooleanData(REPORT_CLICK, false);
    }

    public static void setReportFeatureClickEnable(boolean report) {
        saveData(REPORT_CLICK, report);
    }

    public static int getFunPointStatus(String classAddr) {
        // The default of -1 tells a status that was never stored apart from a stored 0. The key is
        // "fun_point_show_" plus classAddr.
        return getIntData(FUN_POINT_SHOW + "_" + classAddr, -1);
    }

    public static void setFunPointStatus(String classAddr, int showStatus) {
        saveData(FUN_POINT_SHOW + "_" + classAddr, showStatus);
    }

    public static int getAdgroup() {
        // Both ad-group getters read 0 until a value is saved.
        return getIntData(AD_GROUP, 0);
    }

    public static void setAdgroup(int adgroup) {
        saveData(AD_GROUP, adgroup);
    }

    public static int getAdgroup2() {
        return getIntData(AD_GROUP2, 0);
    }

    public static void setAdgroup2(int adgroup2) {
        saveData(AD_GROUP2, adgroup2);
    }

    public static long getNewVipShowTime() {
        // Read through getLongData, so a missing value reads as 0.
        return getLongData(NEW_VIP_DIALOG);
    }

    public static void setNewVipShowTime(long newVipShowTime) {
        saveData(NEW_VIP_DIALOG, newVipShowTime);
    }

    public static boolean getRetainDialog() {
        return getBooleanData(RETAIN_DIALOG, false);
    }

    public static void setRetainDialog(boolean retain) {
        saveData(RETAIN_DIALOG, retain);
    }

    public static boolean getLifetimeDialogShown() {
        return getBooleanData(LIFETIME_DIALOG, false);
    }

    public static void setLifetimeDialogShown(boolean show) {
        saveData(LIFETIME_DIALOG, show);
    }
}
