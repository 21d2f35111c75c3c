package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.better.ringtone.cancelsub.SettingSubsFinalActivity;

/**
 * The cancel retain screen's two choices: mode 0 keeps the subscription and closes the whole
 * cancel flow; mode 1 opens the Play Store's subscriptions page, or Google Play's help article on
 * cancelling where that cannot open.
 */
public final class FinalClickListener implements View.OnClickListener {
    public final SettingSubsFinalActivity activity;
    public final int mode;

    public FinalClickListener(SettingSubsFinalActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            activity.finishAffinity();
            AnalyticsQrHelper.getInstance().logEvent(null, "subscrip_cancel_retain_keep");
            return;
        }
        if (!openUrl(activity, "https://play.google.com/store/account/subscriptions")) {
            openUrl(activity, "https://support.google.com/googleplay/answer/7018481");
        }
        AnalyticsQrHelper.getInstance().logEvent(null, "subscrip_cancel_retain_cancel");
    }

    /**
     * False when no app can open the link.
     */
    private static boolean openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
