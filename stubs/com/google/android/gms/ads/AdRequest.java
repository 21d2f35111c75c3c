// Stand-in for a Google Mobile Ads (next-gen) ad request: the ad unit to load.
package com.google.android.gms.ads;

public class AdRequest {
    private final String adUnitId;

    public AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
