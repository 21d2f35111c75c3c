package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * Settings the app hands to MediaAdLoader.init: the ad sources it supports, the Admob app id and
 * the ad analytics events to leave out. The four times are in milliseconds.
 */
public class AdConfig {
    public HashSet<String> extraSources;
    public HashSet<String> adSources;
    public long loadTimeout;
    public long requestTimeout;
    public long showTimeout;
    public long expireTime;
    public String appId;
    public String appTag;
    public String dtAppId;
    public String drainageId;

    public HashSet<String> getExcludedEvents() {
        return extraSources;
    }

    public String getAdmobAppId() {
        return appId;
    }

    public boolean hasSource(String source) {
        return adSources != null && adSources.contains(source);
    }

    public boolean isSourceAllowed(String source) {
        return source != null && hasSource(source);
    }

    /** Admob needs its app id and at least one Admob source. */
    public boolean isAdmobEnabled() {
        if (TextUtils.isEmpty(appId) || adSources == null) return false;
        for (String source : adSources) {
            if (source.startsWith("adm_")) return true;
        }
        return false;
    }

    public boolean isDtEnabled() {
        return !TextUtils.isEmpty(dtAppId) && (hasSource("dt_media_interstitial") || hasSource("dt_media_banner") || hasSource("dt_media_mrec"));
    }

    public boolean isDrainageEnabled() {
        return !TextUtils.isEmpty(drainageId) && hasSource("drainage");
    }

    public long getRefreshInterval() {
        return requestTimeout;
    }

    public long getQuickBannerInterval() {
        return loadTimeout;
    }

    public long getQuickMrecInterval() {
        return expireTime;
    }
}
