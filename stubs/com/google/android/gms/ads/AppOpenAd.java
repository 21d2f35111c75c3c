// Stand-in for a Google Mobile Ads (next-gen) app-open ad.
package com.google.android.gms.ads;

public final class AppOpenAd extends FullScreenAd {
    AppOpenAd(AdRequest request) {
        super(request);
    }

    public static void load(AdRequest request, AdLoadCallback<AppOpenAd> callback) {
        answer(request, callback, new AppOpenAd(request));
    }
}
