/*
 * Turns HyBid ad load failures into AdMob mediation load failures, for either an interstitial or a
 * rewarded ad depending on which constructor built it. Each constructor fixes adType and creates
 * an impression tracker for that ad kind plus a click tracker. It marks both trackers as
 * standalone integration and records the zone id in a JSON params object. When onAdFailedToLoad
 * fires, handleLoadFailure stores the elapsed load time if a start was recorded, logs and reports
 * any AdLoadException code, and fails the stored handler's load callback with an AdError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;

import net.pubnative.hybid.adapters.admob.mediation.HyBidMediationInterstitialCustomEvent;
import net.pubnative.hybid.adapters.admob.mediation.HyBidMediationRewardedVideoCustomEvent;
import net.pubnative.lite.sdk.HyBid;

import org.json.JSONException;
import org.json.JSONObject;

public final class HyBidAdAdapter implements AdRequestCallback, AdErrorCallback {
    // 0 for interstitial, 1 for rewarded
    public final int adType;
    public final String zoneId;
    /**
     * Holds a RewardedLoadHandler or an InterstitialLoadHandler, and handleLoadFailure casts it
     * according to adType. So the constructor that picks the handler type must also set the
     * matching adType.
     */
    public final Object adCallback;
    public final AdEventTracker impressionTracker;
    public final AdEventTracker clickTracker;
    public boolean loaded;
    /**
     * Stays -1 until a load start is recorded, and while it is -1 handleLoadFailure writes no
     * time_to_load_failed. Example: a start at 1000 and a failure at 1450 store 450 ms.
     */
    public long loadStartTime;
    /**
     * Extra values keyed by name, starting with zone_id; putExtra and putParameter write nothing
     * while it is null.
     */
    public JSONObject params;

    public HyBidAdAdapter(final Context context, final String zoneId, final RewardedLoadHandler adCallback) {
        this.adType = 1;
        this.loaded = false;
        this.loadStartTime = -1L;
        final String sdkState = HyBid.a;
        this.impressionTracker = new RewardedAdTracker();
        this.clickTracker = new AdEventTracker(new ContextEventProvider(context), new DefaultEventProvider());
        this.zoneId = zoneId;
        this.adCallback = adCallback;
        this.params = new JSONObject();
        final IntegrationType standalone = IntegrationType.STANDALONE;
        this.impressionTracker.setIntegrationType(standalone);
        this.clickTracker.setIntegrationType(standalone);
        this.putParameter(zoneId, "zone_id");
    }

    public HyBidAdAdapter(final Context context, final String zoneId, final InterstitialLoadHandler adCallback) {
        this.adType = 0;
        this.loaded = false;
        this.loadStartTime = -1L;
        final String sdkState = HyBid.a;
        this.impressionTracker = new InterstitialAdTracker(0);
        this.clickTracker = new AdEventTracker(new ContextEventProvider(context), new DefaultEventProvider());
        this.zoneId = zoneId;
        this.adCallback = adCallback;
        this.params = new JSONObject();
        this.putExtra(zoneId, "zone_id");
        final IntegrationType standalone = IntegrationType.STANDALONE;
        this.impressionTracker.setIntegrationType(standalone);
        this.clickTracker.setIntegrationType(standalone);
    }

    /**
     * Routes by runtime type: a Long goes through JsonHelper.putLong, and an Integer or Double
     * goes through JSONObject.put with any JSONException ignored. Everything else is stored as its
     * toString() through JsonHelper.putString, so a null value throws NullPointerException.
     */
    public void putExtra(Object value, final String s) {
        if (this.params != null) {
            if (value instanceof Long) {
                JsonHelper.putLong(this.params, s, (Long) value);
            }
            else if (value instanceof Integer) {
                try {
                    this.params.put(s, value);
                }
                catch (JSONException ex) {}
            }
            else if (value instanceof Double) {
                try {
                    this.params.put(s, value);
                }
                catch (JSONException ex2) {}
            }
            else {
                JsonHelper.putString(this.params, s, value.toString());
            }
        }
    }

    /**
     * Same type routing as putExtra; the rewarded constructor records zone_id through this one.
     */
    public void putParameter(Object value, final String s) {
        if (this.params != null) {
            if (value instanceof Long) {
                JsonHelper.putLong(this.params, s, (Long) value);
            }
            else if (value instanceof Integer) {
                try {
                    this.params.put(s, value);
                }
                catch (JSONException ex) {}
            }
            else if (value instanceof Double) {
                try {
                    this.params.put(s, value);
                }
                catch (JSONException ex2) {}
            }
            else {
                JsonHelper.putString(this.params, s, value.toString());
            }
        }
    }

    /**
     * Both branches record the load time, report the error and fail the load callback. They differ
     * only in log tags and handler type, and any adType other than 0 takes the rewarded branch.
     */
    public final void handleLoadFailure(final Throwable t) {
        final int adType = this.adType;
        final String fallbackMessage = "No fill.";
        final Object adCallback = this.adCallback;
        switch (adType) {
            case 0: {
                if (this.loadStartTime != -1L) {
                    final long elapsed = System.currentTimeMillis() - this.loadStartTime;
                    JsonHelper.putLong(this.params, "time_to_load_failed", elapsed);
                }
                HyBid.b();
                if (t instanceof AdLoadException) {
                    final int errorCode = ((AdLoadException) t).errorCode;
                    // Error code 1 is not logged, while other codes are logged under the
                    // interstitial tag, and every AdLoadException code is reported.
                    if (errorCode == 1) {
                        t.getMessage();
                    }
                    else {
                        AdLogger.error("HyBidInterstitialAd", t.getMessage(), null);
                    }
                    ErrorReporter.report(errorCode);
                }
                // A null handler skips the mediation callback, though the timing and reporting
                // above still happen.
                final InterstitialLoadHandler handler = (InterstitialLoadHandler) adCallback;
                if (handler != null) {
                    final int eventState = HyBidMediationInterstitialCustomEvent.e;
                    AdLogger.error("HyBidMediationInterstitialCustomEvent", t.getMessage(), null);
                    // TextUtils.isEmpty treats null as empty, so a missing or empty message
                    // becomes "No fill."; the error code is always 3.
                    handler.loadCallback.onFailure(new AdError(3, !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : fallbackMessage,
                            "undefined"));
                }
                return;
            }
            default: {
                if (this.loadStartTime != -1L) {
                    final long elapsed = System.currentTimeMillis() - this.loadStartTime;
                    JsonHelper.putLong(this.params, "time_to_load_failed", elapsed);
                }
                HyBid.b();
                if (t instanceof AdLoadException) {
                    final int errorCode = ((AdLoadException) t).errorCode;
                    // Same logging split as the interstitial branch, under the rewarded tag.
                    if (errorCode == 1) {
                        t.getMessage();
                    }
                    else {
                        AdLogger.error("HyBidRewardedAd", t.getMessage(), null);
                    }
                    ErrorReporter.report(errorCode);
                }
                final RewardedLoadHandler handler = (RewardedLoadHandler) adCallback;
                if (handler != null) {
                    final int eventState = HyBidMediationRewardedVideoCustomEvent.e;
                    AdLogger.error("HyBidMediationRewardedVideoCustomEvent", t.getMessage(), null);
                    ((MediationAdLoadCallback) handler.loadCallback)
                            .onFailure(new AdError(3, !TextUtils.isEmpty(t.getMessage()) ? t.getMessage() : fallbackMessage,
                            "undefined"));
                }
                return;
            }
        }
    }

    /**
     * Entry point for load errors; all failure handling sits in handleLoadFailure.
     */
    @Override
    public final void onAdFailedToLoad(final Throwable t) {
        this.handleLoadFailure(t);
    }

}
