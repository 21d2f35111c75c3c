// Stand-in for a Google Mobile Ads (next-gen) native ad request.
package com.google.android.gms.ads;

public final class NativeAdRequest extends AdRequest {
    public NativeAdRequest(String adUnitId) {
        super(adUnitId);
    }
}
