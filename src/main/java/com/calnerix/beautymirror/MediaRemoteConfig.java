/*
 * Wraps Firebase Remote Config as a lazily created singleton that supplies ad waterfalls and
 * experiment flags. The constructor runs init, which installs in-app default waterfalls, activates
 * whatever values an earlier fetch left, and starts a fetch. When that fetch succeeds, the new
 * values are activated and onFetchSuccess is called with the application instance. getAdConfigList
 * parses a waterfall string into AdSourceConfig entries, and first re-runs init if the Firebase
 * handle is still unset. The other getters each read a single key and fall back to false, an empty
 * string or 0 whenever that handle is null.
 */
package com.calnerix.beautymirror;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mediation.ad.AbstractRemoteConfig;
import mediation.ad.AdLog;

import org.jetbrains.annotations.NotNull;

import unnamed.AdSourceConfig;

public class MediaRemoteConfig extends AbstractRemoteConfig {
    /**
     * Volatile so that the double-checked lock in getInstance cannot publish the reference to
     * another thread before the constructor's writes are visible.
     */
    public static volatile MediaRemoteConfig mMediaRemoteConfig;
    /**
     * Stays null until init reaches FirebaseRemoteConfig.getInstance, and every reader checks it
     * before use.
     */
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    /** The in-app waterfall per ad slot, used until a fetched value replaces it. */
    public static final Map<String, Object> defaultConfigs = new HashMap<>();

    public MediaRemoteConfig() {
        // Both flags are false here, and inside init they only reach the log line.
        init(false, false);
    }

    /**
     * Double-checked locking: the unlocked null test skips the monitor once the instance exists,
     * and the second test inside the lock stops two racing threads from both constructing one.
     */
    public static MediaRemoteConfig getInstance() {
        if (mMediaRemoteConfig == null) {
            synchronized (MediaRemoteConfig.class) {
                if (mMediaRemoteConfig == null) {
                    mMediaRemoteConfig = new MediaRemoteConfig();
                }
            }
        }
        return mMediaRemoteConfig;
    }

    public boolean inAdmobMediationCountryNative() {
        return false;
    }

    public boolean inAdmobMediationCountryInter() {
        return false;
    }

    public void init(boolean isNative, boolean isInter) {
        try {
            AdLog.e("MediaRemoteConfig init = " + isNative + ", " + isInter);

            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            // The settings are built with no overrides, so the library's default fetch settings
            // apply.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // This is the shared static map, so repeated init calls put the same keys again and
            // simply overwrite them with equal values.
            Map<String, Object> defaultConfig = defaultConfigs;

            // Each value is a ';'-separated list of name:id:interval entries in the format
            // getAdConfigList parses, and the interval 0 becomes 3600 there.
            defaultConfig.put("ob_home_back_inter_h_m", "adm_media_interstitial_h:ca-app-pub-0000000000000000/0000000001:0;adm_media_interstitial_m:ca-app-pub-0000000000000000/0000000002:0;");
            defaultConfig.put("ob_home_back_inter", "adm_media_interstitial:ca-app-pub-0000000000000000/0000000003:0;");
            defaultConfig.put("ob_home_top_banner", "adm_media_banner_one:ca-app-pub-0000000000000000/0000000004:0;adm_media_banner:ca-app-pub-0000000000000000/0000000005:0;adm_media:ca-app-pub-0000000000000000/0000000006:0;lovin_media_banner:YOUR_APPLOVIN_BANNER_ID:0;");
            defaultConfig.put("ob_openads", "adm_open:ca-app-pub-0000000000000000/0000000007:0;");

            mFirebaseRemoteConfig.setDefaultsAsync(defaultConfig);
            // The argument is the cache expiration in seconds, here 7200 or two hours: a cached
            // fetch younger than that is reused instead of going to the network.
            mFirebaseRemoteConfig.fetch(60 * 60 * 2)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        public void onSuccess(Void aVoid) {
                            // Fetched values stay inactive until activate is called, so this
                            // activates them before onFetchSuccess is called.
                            mFirebaseRemoteConfig.activate();
                            updateLocalCountries();
                            onFetchSuccess(MainApplication.Companion.getInstance());
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public void onFailure(@NotNull Exception exp) {
                        }
                    });
            // This runs right after the fetch is started, not after it finishes, so it activates
            // values from an earlier fetch and the current session can use them immediately.
            mFirebaseRemoteConfig.activate();

            updateLocalCountries();
        } catch (Exception exception) {
        }
    }

    public final void updateLocalCountries() {
    }

    @Override
    public boolean getBoolean(String debugName) {
        // Before init sets the handle, flags read as false and strings as empty.
        if (this.mFirebaseRemoteConfig == null) {
            return false;
        }
        return this.mFirebaseRemoteConfig.getBoolean(debugName);
    }

    @Override
    public String getString(String debugName) {
        if (this.mFirebaseRemoteConfig == null) {
            return "";
        }
        return this.mFirebaseRemoteConfig.getString(debugName);
    }

    /**
     * Turns a ';'-separated config into AdSourceConfig entries. For example,
     * "adm_media_interstitial:ca-app-pub-…/…3:0;" splits into name, id and "0", and gives one
     * entry with interval 3600. The trailing ';' adds no entry because split drops trailing empty
     * strings. A missing or empty key gives an empty list, never null.
     */
    public List<AdSourceConfig> getAdConfigList(String debugName) {
        if (this.mFirebaseRemoteConfig == null) {
            // Retries init while the handle is still null, for instance when an exception inside
            // an earlier init left it unset. Both country checks return false here.
            init(inAdmobMediationCountryNative(), inAdmobMediationCountryInter());
        }

        List<AdSourceConfig> adKeyList;

        // entries separated by ';', each as name:id[:interval] or name:id:interval:placement
        String config = getString(debugName);
        AdLog.e("config " + config);

        if (TextUtils.isEmpty(config)) {
            adKeyList = new ArrayList<>();
            return adKeyList;
        }

        adKeyList = new ArrayList<>();

        // Example: "a:id1:120:p;b:id2" splits into "a:id1:120:p" and "b:id2". The first becomes
        // interval 120 with placement "p", and the second gets interval 3600 with an empty
        // placement.
        String[] stringArray = config.split(";");
        for (String item : stringArray) {
            String[] itemArray = item.split(":");
            // Entries with fewer than two fields, such as the empty piece between ";;", are
            // dropped.
            if (itemArray == null || itemArray.length < 2) {
                continue;
            }
            int intervalTime = 0;
            // Three- and four-field entries have their interval read; a non-numeric value falls
            // back to the 3600 default.
            if (itemArray.length == 3 || itemArray.length == 4) {
                try {
                    intervalTime = Integer.valueOf(itemArray[2]);
                } catch (Exception e) {

                }
            }

            // This catches two-field entries and entries with five or more fields, whose interval
            // stays 0, as well as zero or negative values such as "-5".
            if (intervalTime <= 0) {
                intervalTime = 3600;
            }

            String placementType = "";
            if (itemArray.length == 4) {
                try {
                    placementType = itemArray[3];
                } catch (Exception e) {

                }
            }

            // Entries with five or more fields also arrive here with an empty placement, because
            // only exactly four fields set one.
            if (placementType.isEmpty()) {
                AdSourceConfig adKey = new AdSourceConfig(intervalTime, itemArray[0], itemArray[1], "");
                adKeyList.add(adKey);
            } else {
                AdSourceConfig adKey = new AdSourceConfig(intervalTime, itemArray[0], itemArray[1], placementType);
                adKeyList.add(adKey);
            }
        }
        return adKeyList;
    }

    public boolean isGuideGroupB() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        // Experiment flags compare a long to a group number. A key with no value reads as 0 in
        // Remote Config, so it matches no group.
        return mFirebaseRemoteConfig.getLong("entry_editbar_guide") == 2;
    }

    public boolean isHomePageGroupB() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        // homepage_style selects group B at 2 and group C at 3, and any other value, 0 included,
        // fits neither check.
        return mFirebaseRemoteConfig.getLong("homepage_style") == 2;
    }

    public boolean isHomePageGroupC() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        return mFirebaseRemoteConfig.getLong("homepage_style") == 3;
    }

    public boolean isEditBarGroupB() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        return mFirebaseRemoteConfig.getLong("edit_page_solution") == 2;
    }

    public boolean isVip2GroupB() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        return mFirebaseRemoteConfig.getLong("vip_page_solution_test") == 2;
    }

    public boolean isAchievementTest() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        return mFirebaseRemoteConfig.getLong("diaryapprentice_entriesrequirements") == 2;
    }

    public boolean isVipTest2() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        // inapppurchase_flow is read by both isVipTest2 and isVipTest3, so at most one of them is
        // true for a given value.
        return mFirebaseRemoteConfig.getLong("inapppurchase_flow") == 2;
    }

    public boolean isVipTest3() {
        if (mFirebaseRemoteConfig == null) {
            return false;
        }
        return mFirebaseRemoteConfig.getLong("inapppurchase_flow") == 3;
    }

    public long getVipTestScene() {
        if (mFirebaseRemoteConfig == null) {
            return 0;
        }
        return mFirebaseRemoteConfig.getLong("vip_showscene");
    }

    public long getVipTestStayDialog() {
        if (mFirebaseRemoteConfig == null) {
            return 0;
        }
        return mFirebaseRemoteConfig.getLong("purchase_stay_dialog");
    }

    public String getFamilyAppUrl() {
        if (mFirebaseRemoteConfig == null) {
            return "";
        }
        // Returns an empty string both when the handle is null and, by Remote Config's default,
        // when the key has no value.
        return mFirebaseRemoteConfig.getString("familyapphub_uri");
    }
}
