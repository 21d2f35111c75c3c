package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.better.ringtone.cancelsub.SettingSubsFeedbackActivity;

/**
 * Click handlers of the screens, chosen by kind: 0 is the back button of a toolbar set up by
 * BaseActivity2.setupToolbar, and goes back from the given activity; 4 is the subscription
 * screen's cancel button, which opens the cancel questionnaire.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((ComponentActivity) target).getOnBackPressedDispatcher().onBackPressed();
                break;
            case 4:
                Activity activity = (Activity) target;
                activity.startActivity(new Intent(activity, SettingSubsFeedbackActivity.class));
                AnalyticsQrHelper.getInstance().logEvent(null, "subscrip_cancel_click");
                break;
            default:
                break;
        }
    }
}
