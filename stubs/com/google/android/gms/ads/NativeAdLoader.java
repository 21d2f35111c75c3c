// Stand-in for the Google Mobile Ads (next-gen) native ad loader.
package com.google.android.gms.ads;

public final class NativeAdLoader {
    public interface NativeAdLoaderCallback {
        void onNativeAdLoaded(NativeAd ad);

        void onAdFailedToLoad(LoadAdError error);
    }

    public static void load(NativeAdRequest request, NativeAdLoaderCallback callback) {
        Ad.answer(request, new AdLoadCallback<NativeAd>() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                callback.onNativeAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        }, new NativeAd(request));
    }
}
