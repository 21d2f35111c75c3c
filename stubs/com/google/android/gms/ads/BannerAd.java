// Stand-in for a Google Mobile Ads (next-gen) banner: a plain placeholder view of the requested
// size that reports an impression once it is attached to a window.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class BannerAd extends Ad {
    private final AdSize adSize;
    private TextView view;

    BannerAd(BannerAdRequest request) {
        super(request);
        this.adSize = request.getAdSize();
    }

    public static void load(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        answer(request, callback, new BannerAd(request));
    }

    public View getView(Activity activity) {
        if (view == null) {
            float density = activity.getResources().getDisplayMetrics().density;
            view = new TextView(activity);
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.LTGRAY);
            view.setMinimumHeight((int) (adSize == null ? 50 : adSize.getHeight() * density));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                boolean seen;

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!seen && !destroyed && adEventCallback != null) {
                        seen = true;
                        adEventCallback.onAdImpression();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {}
            });
            view.setOnClickListener(v -> {
                if (!destroyed && adEventCallback != null) adEventCallback.onAdClicked();
            });
        }
        return view;
    }

    /**
     * Empty here, so this stub never refreshes a banner or calls the callback, while the SDK's
     * banners refresh on their own and report each refresh through it.
     */
    public void setBannerAdRefreshCallback(BannerAdRefreshCallback callback) {}
}
