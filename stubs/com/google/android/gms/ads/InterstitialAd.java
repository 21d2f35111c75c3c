// Stand-in for a Google Mobile Ads (next-gen) interstitial ad.
package com.google.android.gms.ads;

public final class InterstitialAd extends FullScreenAd {
    InterstitialAd(AdRequest request) {
        super(request);
    }

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        answer(request, callback, new InterstitialAd(request));
    }
}
