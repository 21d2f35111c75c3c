package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handlers of the screens, chosen by kind: 3 closes the VIP screen (its close button goes
 * back too).
 */
public final class OnBackListener extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public OnBackListener(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 3:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
