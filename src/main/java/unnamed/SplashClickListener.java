package unnamed;

import android.view.View;

/**
 * Kind 1: the splash overlay takes the taps while the camera opens, so they do not reach the
 * controls below.
 */
public final class SplashClickListener implements View.OnClickListener {

    public final int kind;

    public SplashClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
    }
}
