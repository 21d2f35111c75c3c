package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Click handlers of the screens, chosen by kind: 0 is the back button of a toolbar set up by
 * BaseActivity2.setupToolbar, and goes back from the given activity.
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
            default:
                break;
        }
    }
}
