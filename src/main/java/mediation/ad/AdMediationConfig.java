/*
 * Holds mediation settings: network app ids, a mute flag, refresh intervals in milliseconds and
 * the set of enabled ad-type keys. The nested Builder seeds that set from a copy of
 * MediaAdLoader.SUPPORTED_TYPES, lets callers remove keys and set fields, and build returns the
 * same mutable instance it has been filling. hasAdmob, hasDT and hasApplovin each combine a
 * network check (an app id, SDK availability or both) with hasSupport over that network's keys.
 * Callers use them to decide which networks are active.
 */
package mediation.ad;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import mediation.ad.adapter.DTManager;
import mediation.ad.adapter.MAXManager;
import mediation.ad.adapter.MediaAdLoader;

public class AdMediationConfig {
    /**
     * Must be non-null before hasSupport or hasDrainage runs, or they throw NullPointerException.
     * The Builder sets it; an instance made with new directly leaves it null.
     */
    public Set<String> supportedAdType;
    public int admobChoiceDirection = 1;
    public String admobAppId;
    public String dtAppId;
    public boolean isMute = false;
    public boolean applovinBannerAutoRefresh = false;
    public String drainageId;

    /**
     * Interval defaults in milliseconds: 15,000 ms is 15 seconds for banner, native and DT banner,
     * and the MREC interval is 30 seconds. The builder has setters only for the AdMob banner and
     * MREC values.
     */
    public long admobBannerRefreshTime = 15 * 1000;
    public long admobNativeRefreshTime = 15 * 1000;
    public long dtBannerRefreshTime = 15 * 1000;
    public long admobMrecRefreshTime = 30 * 1000;

    /**
     * True only when the AdMob app id is non-empty and at least one AdMob key passes hasSupport.
     * An empty or null id turns AdMob off whatever the supported set holds.
     */
    public boolean hasAdmob() {
        return !TextUtils.isEmpty(admobAppId) &&
                (hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_M) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_H) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_BANNER) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_MREC) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_NOREFRESH_MREC) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_QUICK_BANNER) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_QUICK_MREC) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_INTERSTITIAL_H) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_INTERSTITIAL_M) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_INTERSTITIAL) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_ADMOB_OPENAD));
    }

    /**
     * The SDK availability check runs first, so when the SDK is absent the && short-circuits and
     * neither the id nor the keys are examined.
     */
    public boolean hasDT() {
        return DTManager.isDTSdkAvailable() && !TextUtils.isEmpty(dtAppId) &&
                (hasSupport(AdConstants.AdType.AD_SOURCE_DT_INTERSTITIAL) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_DT_BANNER) ||
                        hasSupport(AdConstants.AdType.AD_SOURCE_DT_MREC));
    }

    public boolean hasApplovin() {
        // The availability check and key checks sit inside a try block; any Exception is logged
        // and reported as false. Unlike AdMob and DT, no app id is required here.
        try {
            return MAXManager.isAppLovinSdkAvailable() && (hasSupport(AdConstants.AdType.AD_SOURCE_APPLOVIN) ||
                    hasSupport(AdConstants.AdType.AD_SOURCE_APPLOVIN_INTERSTITIAL) ||
                    hasSupport(AdConstants.AdType.AD_SOURCE_APPLOVIN_BANNER) ||
                    hasSupport(AdConstants.AdType.AD_SOURCE_APPLOVIN_MREC) ||
                    hasSupport(AdConstants.AdType.AD_SOURCE_APPLOVIN_NOREFRESH_MREC) ||
                    hasSupport(AdConstants.AdType.AD_SOURCE_APPLOVIN_OPENAD));
        } catch (Exception e) {
            AdLog.e("hasMopub ex = " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true when the queried key contains any supported key as a substring. With the set
     * {adm_media}, hasSupport("adm_media_banner") is true. With the set {adm_media_banner},
     * hasSupport("adm_media") is false. A null adType always yields false.
     */
    public boolean hasSupport(String adType) {
        for (String type : supportedAdType) {
            if (adType != null && adType.contains(type)) {
                return true;
            }
        }
        return false;
    }

    public String getDrainageId() {
        return drainageId;
    }

    public boolean hasDrainage() {
        // Needs both a non-empty drainage id and the exact drainage key in the set.
        return !TextUtils.isEmpty(drainageId) && supportedAdType.contains(AdConstants.AdType.AD_SOURCE_DRAINAGE);
    }

    public static class Builder {

        /**
         * build hands back this same object, so builder calls made after build still change the
         * returned config.
         */
        public AdMediationConfig configuration;

        public Builder() {
            configuration = new AdMediationConfig();
            // Copying into a new HashSet lets disableAdType remove entries without mutating the
            // shared SUPPORTED_TYPES collection.
            configuration.supportedAdType = new HashSet<>(MediaAdLoader.SUPPORTED_TYPES);
        }

        public AdMediationConfig build() {
            return configuration;
        }

        public Builder admobAppId(String appId) {
            configuration.admobAppId = appId;
            return this;
        }

        public Builder dtAppId(String appId) {
            configuration.dtAppId = appId;
            return this;
        }

        public Builder admobDirection(int direction) {
            configuration.admobChoiceDirection = direction;
            return this;
        }

        public Builder setMute(boolean mute) {
            configuration.isMute = mute;
            return this;
        }

        public Builder setApplovinBannerAutoRefresh(boolean autoRefresh) {
            configuration.applovinBannerAutoRefresh = autoRefresh;
            return this;
        }

        public Builder drainageId(String drainageId) {
            configuration.drainageId = drainageId;
            return this;
        }

        public Builder disableAdType(String type) {
            // Removes only an exact match. Because hasSupport matches by substring, a removed key
            // can still pass if a shorter key it contains stays in the set.
            configuration.supportedAdType.remove(type);
            return this;
        }

        public Builder setAdmobBannerRefreshTime(long admobBannerRefreshTime){
            configuration.admobBannerRefreshTime = admobBannerRefreshTime;
            return this;
        }

        public Builder setAdmobMrecRefreshTime(long admobMrecRefreshTime){
            configuration.admobMrecRefreshTime = admobMrecRefreshTime;
            return this;
        }

    }
}
