// Stand-in for the common part of Google Mobile Ads ads: the unit, the response and the event
// callback. No network: an ad is made locally for the request it answers.
package com.google.android.gms.ads;

import java.util.UUID;

public abstract class Ad {
    final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo(UUID.randomUUID().toString());
    AdEventCallback adEventCallback;
    boolean destroyed;

    Ad(AdRequest request) {
        this.adUnitId = request.getAdUnitId();
    }

    /** Answers a load on the main thread: an ad for a named unit, else an invalid-request error. */
    static <T extends Ad> void answer(AdRequest request, AdLoadCallback<T> callback, T ad) {
        MobileAds.checkInitialized();
        String unit = request.getAdUnitId();
        MobileAds.MAIN.post(() -> {
            if (unit == null || unit.isEmpty()) callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit"));
            else callback.onAdLoaded(ad);
        });
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public AdEventCallback getAdEventCallback() {
        return adEventCallback;
    }

    public void setAdEventCallback(AdEventCallback callback) {
        this.adEventCallback = callback;
    }

    public void destroy() {
        destroyed = true;
        adEventCallback = null;
    }
}
