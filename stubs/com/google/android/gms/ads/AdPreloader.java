// Stand-in for the Google Mobile Ads (next-gen) preloader interface, as the app's preload pools
// call it. The app starts no pool in this version, so nothing implements it here.
package com.google.android.gms.ads;

public interface AdPreloader {
    interface PreloadCallback {
        void onAdReceived(String adUnitId, long requestAdTimeMillis);

        void onAdFailedToRequest(String adUnitId, String message, long requestAdTimeMillis);
    }

    boolean start(String preloadId, AdRequest request, PreloadCallback callback);

    FullScreenAd pollAd(String preloadId);

    void destroy(String preloadId);
}
