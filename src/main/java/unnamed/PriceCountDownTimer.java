/*
 * Forwards the time left, with the six digit views it keeps, to the VIP activity's
 * updateCountdown, which draws the clock.
 */
package unnamed;

import android.os.CountDownTimer;

import com.calnerix.beautymirror.activity.VipBillingActivity;
import com.calnerix.beautymirror.view.FlipLayout;

/**
 * The VIP screen's one-hour offer countdown: each second the flip clock shows the time left, and
 * it ends on zero.
 */
public final class PriceCountDownTimer extends CountDownTimer {
    private final VipBillingActivity activity;
    private final FlipLayout hour1, hour2, min1, min2, sec1, sec2;

    public PriceCountDownTimer(long millisInFuture, VipBillingActivity activity, FlipLayout hour1, FlipLayout hour2,
                               FlipLayout min1, FlipLayout min2, FlipLayout sec1, FlipLayout sec2) {
        // A 1000 ms interval gives one onTick per second until millisInFuture runs out.
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.hour1 = hour1;
        this.hour2 = hour2;
        this.min1 = min1;
        this.min2 = min2;
        this.sec1 = sec1;
        this.sec2 = sec2;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the partial second: 3599500 ms left shows as 3599 s.
        activity.updateCountdown(millisUntilFinished / 1000, hour1, hour2, min1, min2, sec1, sec2);
    }

    @Override
    public void onFinish() {
        // The last tick may leave a second showing, so zero is drawn here.
        activity.updateCountdown(0L, hour1, hour2, min1, min2, sec1, sec2);
    }
}
