// Stand-in for a Google Mobile Ads (next-gen) banner request: ad unit and size.
package com.google.android.gms.ads;

public final class BannerAdRequest extends AdRequest {
    private final AdSize adSize;

    public BannerAdRequest(String adUnitId, AdSize adSize) {
        super(adUnitId);
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
