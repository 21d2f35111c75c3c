// Stand-in for the Google Mobile Ads ad event callbacks (banner, full-screen and native ads).
package com.google.android.gms.ads;

public interface AdEventCallback {
    default void onAdImpression() {}

    default void onAdClicked() {}

    default void onAdShown() {}

    default void onAdDismissed() {}

    default void onAdShowFailed(FullScreenContentError error) {}

    default void onAdPaid(AdValue value) {}
}
