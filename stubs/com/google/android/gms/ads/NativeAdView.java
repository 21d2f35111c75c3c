// Stand-in for the Google Mobile Ads native ad view: once an ad is registered, being attached to a
// window is its impression and a tap on the call to action its click.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View callToActionView;
    private boolean seen;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {}

    public void setBodyView(View view) {}

    public void setIconView(View view) {}

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void registerNativeAd(NativeAd ad, View mediaView) {
        nativeAd = ad;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> {
                if (!ad.destroyed && ad.adEventCallback != null) ad.adEventCallback.onAdClicked();
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NativeAd ad = nativeAd;
        if (!seen && ad != null && !ad.destroyed && ad.adEventCallback != null) {
            seen = true;
            ad.adEventCallback.onAdImpression();
        }
    }
}
