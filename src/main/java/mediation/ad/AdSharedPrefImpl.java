/*
 * Wraps the app's pref_app SharedPreferences as a lazily created singleton, reaching it through
 * the static context held by MediaAdLoader. Generic get and put helpers return a fallback on an
 * empty key or missing context, and skip the write in those cases. Typed helpers layered on them
 * store the ad report date, first-show timestamps, the drainage disable flag and config, and
 * per-slot drainage data. Per-slot keys are the slot name plus a fixed suffix; app lists are
 * stored as Gson JSON. Writes go through apply(), so they reach disk asynchronously.
 */
package mediation.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import mediation.ad.adapter.MediaAdLoader;
import mediation.ad.drainage.DrainageApp;

public class AdSharedPrefImpl {
    /**
     * volatile is what makes the double-checked locking in getInstance correct, so no thread can
     * see a partly constructed instance.
     */
    public static volatile AdSharedPrefImpl INSTANCE = null;
    public static final String PREF_APP = "pref_app";
    public static final String AD_REPORT_DATE = "ad_report_date";

    public static final String LOCAL_DRAINAGE_DISABLE = "local_drainage_disable";

    public static final String LOCAL_DRAINAGE_CONFIG = "local_drainage_config";

    public static final String DRAINAGE_FIREBASE_REFRESH_TIME = "drainage_firebase_refresh_time";

    /**
     * Appended to a slot name, so slot home is stored under home_drainage_app_list.
     */
    public static final String SLOT_DRAINAGE_APP_LIST = "_drainage_app_list";

    public static final String SLOT_DRAINAGE_SHOW_TIME = "_drainage_show_time";

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AdSharedPrefImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (AdSharedPrefImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdSharedPrefImpl();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * An empty key or a null context returns 0 rather than defaultValue, so a caller passing a
     * nonzero default gets 0 in those cases.
     */
    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (MediaAdLoader.mAppContext != null) {
            return MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).getLong(key,
                    defaultValue);
        }
        return 0;
    }


    public void putLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Context context = MediaAdLoader.getContext();
        if (context != null) {
            MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).edit().putLong(key,
                    value).apply();
        }
    }

    /**
     * A key that was never stored also comes back as the empty string, the same value used for the
     * fallback cases.
     */
    public String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (MediaAdLoader.mAppContext != null) {
            return MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).getString(key,
                    "");
        }
        return "";
    }

    /**
     * defaultValue applies only when the key is absent from preferences; an empty key or missing
     * context still returns the empty string.
     */
    public String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (MediaAdLoader.mAppContext != null) {
            return MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).getString(key,
                    defaultValue);
        }
        return "";
    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (MediaAdLoader.mAppContext != null) {
            MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).edit().putString(key,
                    value).apply();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (MediaAdLoader.mAppContext != null) {
            MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).edit().putBoolean(key,
                    value).apply();
        }
    }

    /**
     * Unlike getLong, every fallback path here returns the caller's defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (MediaAdLoader.mAppContext != null) {
            return MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).getBoolean
                    (key,
                    defaultValue);
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (MediaAdLoader.mAppContext != null) {
            return MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).getInt(key,
                    defaultValue);
        }
        return defaultValue;
    }

    public void putInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (MediaAdLoader.mAppContext != null) {
            MediaAdLoader.mAppContext.getSharedPreferences(PREF_APP, Context.MODE_PRIVATE).edit().putInt(key,
                    value).apply();
        }
    }




    public long getAdNumByKey(String key) {
        return getLong(key, 0);
    }

    public void setAdNumByKey(String key, long value) {
        putLong(key, value);
    }

    public String getAdReportDate() {
        if (MediaAdLoader.mAppContext != null) {
            return getString(AD_REPORT_DATE, "");
        }
        return "";
    }

    public void setAdReportDate(String value) {
        if (MediaAdLoader.mAppContext != null) {
            putString(AD_REPORT_DATE, value);
        }
    }

    public long getFirstAdShowTime(String key) {
        return getLong(key, 0L);
    }

    /**
     * True when no first-show time was recorded (stored 0) or when it lies within one day of now.
     * Math.abs treats a clock moved backward the same as forward. If first shown at T, then at T
     * plus 10 h elapsed is 36,000,000 ≤ 86,400,000, giving true; at T plus 25 h it is 90,000,000,
     * giving false.
     */
    public boolean admobNotShow(String key) {
        long showTime = getFirstAdShowTime(key);
        if (showTime == 0 || Math.abs(System.currentTimeMillis() - showTime) <= AdConstants.DRAINAGE_REFRESH_TIME) {
            return true;
        }
        return false;
    }

    public void setFirstAdShowTime(String key, long time) {
        // Writes only while the stored value is still 0, so the first recorded time is kept and
        // later calls never overwrite it.
        if (!TextUtils.isEmpty(key) && MediaAdLoader.mAppContext != null && getFirstAdShowTime(key) == 0) {
            putLong(key, time);
        }
    }

    public void saveDrainageDisable(boolean disable) {
        putBoolean(LOCAL_DRAINAGE_DISABLE, disable);
    }

    public boolean isDrainageDisable() {
        return getBoolean(LOCAL_DRAINAGE_DISABLE, false);
    }

    public String getDrainageConfig() {
        return getString(LOCAL_DRAINAGE_CONFIG);
    }

    public void saveDrainageConfig(String config) {
        putString(LOCAL_DRAINAGE_CONFIG, config);
    }

    public void saveSlotDrainageShowTime(String slot, long time) {
        putLong(slot + SLOT_DRAINAGE_SHOW_TIME, time);
    }

    public long getSlotDrainageShowTime(String slot) {
        return getLong(slot + SLOT_DRAINAGE_SHOW_TIME, 0L);
    }

    /**
     * Stored under one global key, not per slot, despite the method name.
     */
    public void saveSlotDrainageRrefreshTime(long time) {
        putLong(DRAINAGE_FIREBASE_REFRESH_TIME, time);
    }

    public long getSlotDrainageRrefreshTime() {
        return getLong(DRAINAGE_FIREBASE_REFRESH_TIME, 0L);
    }

    public void saveSlotDrainageAppList(String slot, List<DrainageApp> list) {
        Gson gson = new Gson();
        String str = gson.toJson(list);
        putString(slot + SLOT_DRAINAGE_APP_LIST, str);
    }

    /**
     * When nothing is stored, the empty string goes to Gson, which returns null for empty input.
     * Callers must handle a null list, as removeSlotDrainageAppList does.
     */
    public List<DrainageApp> getSlotDrainageAppList(String slot) {
        String str = getString(slot + SLOT_DRAINAGE_APP_LIST);
        Gson gson = new Gson();
        return gson.fromJson(str,
                new TypeToken<List<DrainageApp>>() {
                }.getType());
    }

    /**
     * Matches by package name and removes only the first match. It saves and returns immediately,
     * because continuing the for-each after list.remove would throw
     * ConcurrentModificationException. app and its getPkg result must be non-null.
     */
    public void removeSlotDrainageAppList(String slot, DrainageApp app) {
        List<DrainageApp> list = getSlotDrainageAppList(slot);
        if (list == null) {
            return;
        }
        for(DrainageApp a : list){
            if(app.getPkg().equals(a.getPkg())){
                list.remove(a);
                saveSlotDrainageAppList(slot, list);
                return;
            }
        }
    }
}
