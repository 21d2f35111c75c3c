// Stand-in for the Google Mobile Ads banner refresh callback. The stand-in never refreshes on its own.
package com.google.android.gms.ads;

public interface BannerAdRefreshCallback {
    void onAdRefreshed();

    void onAdRefreshFailed(LoadAdError error);
}
