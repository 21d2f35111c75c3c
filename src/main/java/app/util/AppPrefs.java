/*
 * Stores and reads app settings and counters in one private SharedPreferences file named pref_app,
 * opened on the application instance on every call. Each named getter or setter pairs a fixed key
 * with one of the generic getPref/putPref methods at the bottom. A setting's key and type must
 * therefore match on both sides, or the read falls back to its default. Some keys take a
 * caller-supplied suffix, giving one stored value per suffix. Writes use apply(), so later reads
 * in this process see the new value at once while the disk write happens in the background.
 */
package app.util;

import android.content.Context;

import com.calnerix.beautymirror.MainApplication;

/**
 * 设置相关
 */
public abstract class AppPrefs {

    /**
     * Both ad group values read as 0 until something is stored; only the second has a setter in
     * this class.
     */
    public static int getAdGroup() {
        return AppPrefs.getPrefInt("ad_group", 0);
    }

    public static int getAdGroup2() {
        return AppPrefs.getPrefInt("ad_group2", 0);
    }

    /**
     * The caller's key is appended to the prefix, so each dialog keeps its own timestamp; for
     * example, key "rate" reads dialogTime_rate. The result is 0 when nothing has been stored.
     */
    public static long getDialogTime(String key) {
        return AppPrefs.getPrefLong("dialogTime_" + key);
    }

    public static int getFillLightShape() {
        return AppPrefs.getPrefInt("fillLightShape", 0);
    }

    public static String getFrameId() {
        return AppPrefs.getPrefString("frameId");
    }

    /**
     * Returns -1 when nothing is stored for this suffix; setFunPointShow writes under the same
     * fun_point_show_ prefix.
     */
    public static int getFunPointShow(final String key) {
        return AppPrefs.getPrefInt("fun_point_show_" + key, -1);
    }

    public static long getFirstTime() {
        return AppPrefs.getPrefLong("firstTime");
    }

    public static long getMainUseTime() {
        return AppPrefs.getPrefLong("mainUseTime");
    }

    public static int getNavStyle() {
        // With nothing stored, the default follows the current locale: 1 for a right-to-left
        // locale, otherwise 0. Once a value is stored, it wins over the locale.
        return AppPrefs.getPrefInt("navStyle", ViewUtils.isRtlLocale() ? 1 : 0);
    }

    public static long getNewVipDialog() {
        return AppPrefs.getPrefLong("new_vip_dialog");
    }

    public static long getHomeCreateCount() {
        return AppPrefs.getPrefLong("homeCreateCount");
    }

    public static int getOpenLightTime() {
        return AppPrefs.getPrefInt("open_light_time", 0);
    }

    public static int getSavedPicCount() {
        return AppPrefs.getPrefInt("saved_pic", 0);
    }

    /**
     * Returns null when no language has been stored.
     */
    public static String getLanguageSelect() {
        return AppPrefs.getPrefString("languageSelect");
    }

    public static boolean isChangeLight() {
        return AppPrefs.getPrefBooleanDefault("change_light", false);
    }

    /**
     * Defaults to true, so the pinned notification stays enabled until the setting is turned off;
     * PinReminderNotifier reads it before posting.
     */
    public static boolean isPinReminder() {
        return AppPrefs.getPrefBooleanDefault("pinReminder", true);
    }

    /**
     * Unlike the Default variants, plain getPrefBoolean reads false when the key is missing.
     */
    public static boolean isFirstOpen() {
        return AppPrefs.getPrefBoolean("firstOpen");
    }

    public static boolean isFrameTimeline() {
        return AppPrefs.getPrefBoolean("frame_timeline");
    }

    public static boolean isRate() {
        return AppPrefs.getPrefBooleanDefault("isRate", false);
    }

    public static boolean isRateFirst() {
        return AppPrefs.getPrefBoolean("rateFirst");
    }

    public static boolean isRetainDialog() {
        return AppPrefs.getPrefBooleanDefault("retain_dialog", false);
    }

    public static boolean isLifetimeDialog() {
        return AppPrefs.getPrefBooleanDefault("lifetime_dialog", false);
    }

    /**
     * Defaults to true, so a fresh install counts as a new user until setNewUser(false) is stored.
     */
    public static boolean isNewUser() {
        return AppPrefs.getPrefBooleanDefault("newUser", true);
    }

    public static boolean isPermissionDenyFirst(String type) {
        return AppPrefs.getPrefBooleanDefault("permission_deny_first_" + type, false);
    }

    public static boolean isReportClick() {
        return AppPrefs.getPrefBooleanDefault("report_click", false);
    }

    public static boolean isShareApp() {
        return AppPrefs.getPrefBoolean("shareApp");
    }

    /**
     * Two key spellings hold the same flag. When show_unfreeze_guide has never been written, the
     * value under show_unfreeze_guild is used instead; with neither present, the result is true.
     */
    public static boolean isShowUnfreezeGuide() {
        //show_unfreeze_guide不存在时读取show_unfreeze_guild
        if (!MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .contains("show_unfreeze_guide")) {
            return AppPrefs.getPrefBooleanDefault("show_unfreeze_guild", true);
        }
        return AppPrefs.getPrefBooleanDefault("show_unfreeze_guide", true);
    }

    public static void addMainUseTime(long increase) {
        final long mainUseTime = AppPrefs.getMainUseTime();
        // Skips the update when the sum would pass Long.MAX_VALUE, so the stored total never
        // wraps. For example, a stored Long.MAX_VALUE - 5 plus 10 leaves the value unchanged.
        if(mainUseTime > Long.MAX_VALUE - increase) {
            return;
        }
        AppPrefs.setMainUseTime(mainUseTime + increase);
    }

    /**
     * Reads the current count (0 if absent) and stores count + 1, so the first call stores 1.
     */
    public static void incrementOpenLightTime() {
        AppPrefs.putPrefInt("open_light_time", AppPrefs.getOpenLightTime() + 1);
    }

    public static void incrementSavedPicCount() {
        AppPrefs.putPrefInt("saved_pic", AppPrefs.getSavedPicCount() + 1);
    }

    /**
     * Each put method opens a fresh editor and applies a single key. Writing several keys means
     * calling them one after another, as setShowUnfreezeGuide does.
     */
    public static void putPrefBoolean(String prefName, boolean value) {
        MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .edit().putBoolean(prefName, value).apply();
    }

    public static void putPrefInt(String prefName, int value) {
        MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .edit().putInt(prefName, value).apply();
    }

    public static void putPrefLong(String prefName, long value) {
        MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .edit().putLong(prefName, value).apply();
    }

    public static void putPrefString(String prefName, String value) {
        MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .edit().putString(prefName, value).apply();
    }

    public static void setAdGroup2(int adGroup2) {
        AppPrefs.putPrefInt("ad_group2", adGroup2);
    }

    public static void setChangeLight(boolean enable) {
        AppPrefs.putPrefBoolean("change_light", enable);
    }

    public static void setDialogTime(String key, long time) {
        AppPrefs.putPrefLong("dialogTime_" + key, time);
    }

    public static void setFillLightShape(int shape) {
        AppPrefs.putPrefInt("fillLightShape", shape);
    }

    public static void setFirstOpen(boolean enable) {
        AppPrefs.putPrefBoolean("firstOpen", enable);
    }

    public static void setFirstTime(long firstTime) {
        AppPrefs.putPrefLong("firstTime", firstTime);
    }

    public static void setFrameId(String id) {
        AppPrefs.putPrefString("frameId", id);
    }

    public static void setFrameTimeline(boolean enable) {
        AppPrefs.putPrefBoolean("frame_timeline", enable);
    }

    /**
     * Stores the given version code under fun_point_show_ plus key; getFunPointShow returns -1
     * until this runs.
     */
    public static void setFunPointShow(final String key, final int showVersionCode) {
        AppPrefs.putPrefInt("fun_point_show_" + key, showVersionCode);
    }

    public static void setHomeCreateCount(long time) {
        AppPrefs.putPrefLong("homeCreateCount", time);
    }

    public static void setLifetimeDialog(boolean enable) {
        AppPrefs.putPrefBoolean("lifetime_dialog", enable);
    }

    public static void setNavStyle(int navStyle) {
        AppPrefs.putPrefInt("navStyle", navStyle);
    }

    public static void setLanguageSelect(String language) {
        AppPrefs.putPrefString("languageSelect", language);
    }

    public static void setMainUseTime(long time) {
        AppPrefs.putPrefLong("mainUseTime", time);
    }

    public static void setNewUser(boolean newUser) {
        AppPrefs.putPrefBoolean("newUser", newUser);
    }

    public static void setNewVipDialog(long showDialogTime) {
        AppPrefs.putPrefLong("new_vip_dialog", showDialogTime);
    }

    public static void setPermissionDenyFirst(String type, boolean denyFirst) {
        AppPrefs.putPrefBoolean("permission_deny_first_" + type, denyFirst);
    }

    public static void setPinReminder(boolean enable) {
        AppPrefs.putPrefBoolean("pinReminder", enable);
    }

    public static void setRate(boolean rate) {
        AppPrefs.putPrefBoolean("isRate", rate);
    }

    public static void setRateFirst(boolean first) {
        AppPrefs.putPrefBoolean("rateFirst", first);
    }

    public static void setReportClick(boolean click) {
        AppPrefs.putPrefBoolean("report_click", click);
    }

    public static void setRetainDialog(boolean enable) {
        AppPrefs.putPrefBoolean("retain_dialog", enable);
    }

    public static void setShareApp(boolean shareApp) {
        AppPrefs.putPrefBoolean("shareApp", shareApp);
    }

    /**
     * Writes both spellings, so isShowUnfreezeGuide returns this value whichever key it ends up
     * reading.
     */
    public static void setShowUnfreezeGuide(boolean show) {
        AppPrefs.putPrefBoolean("show_unfreeze_guide", show);
        //两个键同步保存
        AppPrefs.putPrefBoolean("show_unfreeze_guild", show);
    }

    /**
     * Missing keys read as false here; getPrefBooleanDefault is the variant to use where a missing
     * key must mean something else.
     */
    public static boolean getPrefBoolean(String prefName) {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getBoolean(prefName, false);
    }

    public static boolean getPrefBooleanDefault(String prefName, boolean defaultValue) {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getBoolean(prefName, defaultValue);
    }

    public static int getPrefInt(String prefName, int defaultValue) {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getInt(prefName, defaultValue);
    }

    /**
     * Missing long keys read as 0, and every time and count getter above inherits that.
     */
    public static long getPrefLong(String prefName) {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getLong(prefName, 0L);
    }

    /**
     * Returns null for a missing key; getPrefStringDefault lets the caller choose the fallback.
     */
    public static String getPrefString(String prefName) {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getString(prefName, null);
    }

    public static String getPrefStringDefault(String prefName, String defaultValue) {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getString(prefName, defaultValue);
    }

}
