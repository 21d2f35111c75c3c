// Stand-in for the Google Mobile Ads load callback.
package com.google.android.gms.ads;

public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(LoadAdError error);
}
