package unnamed;

import android.content.Intent;
import android.view.View;

import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.activity.VipBillingActivity;

import app.util.ViewUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Taps on the main screen's overlays, by kind: 1 the place of the banner opens the VIP page (VIP
 * has no ads); 2 the frozen still closes its one-time tip; 3 the countdown's prompt only takes the
 * tap, so it does not reach the controls below; 4 the countdown's cancel button stops it.
 */
public final class TermsClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public TermsClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                activity.startActivity(new Intent(activity, VipBillingActivity.class));
                return;
            case 2:
                ViewUtils.setVisibilitySafe(activity.findViewById(R.id.tv_freeze_guide), View.INVISIBLE);
                ViewUtils.setVisibilitySafe(activity.findViewById(R.id.v_triangle), View.INVISIBLE);
                return;
            case 4:
                activity.cancelCountdown();
                return;
            default:
        }
    }
}
