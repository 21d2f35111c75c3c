// Stand-in for Google Mobile Ads full-screen ads: show opens a plain full-screen dialog; closing
// it is the dismissal. One ad shows once.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public abstract class FullScreenAd extends Ad {
    /** The activity this ad was shown over, null until it is shown. */
    public Activity shownIn;

    FullScreenAd(AdRequest request) {
        super(request);
    }

    public void show(Activity activity) {
        AdEventCallback callback = adEventCallback;
        if (destroyed || shownIn != null || activity.isFinishing()) {
            if (callback != null) callback.onAdShowFailed(new FullScreenContentError(3, "The ad can not be shown"));
            return;
        }
        shownIn = activity;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView content = new TextView(activity);
        content.setText("Ad - tap to close");
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.WHITE);
        content.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (adEventCallback != null) adEventCallback.onAdDismissed();
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShown();
            callback.onAdImpression();
        }
    }
}
