package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets handlers of the screens, chosen by kind: 1 keeps the VIP screen's content below
 * the status bar, which its edge-to-edge window draws over; 2 pads the settings screen's content
 * above the navigation bar; 0 is a rating dialog's RatingListener, whose host is the dialog.
 */
public final class ViewInsetsListener implements OnApplyWindowInsetsListener, RatingListener {
    public final int kind;
    public final Object host;

    public ViewInsetsListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 1:
                Insets status = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                view.setPadding(view.getPaddingLeft(), status.top, view.getPaddingRight(), view.getPaddingBottom());
                break;
            case 2:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
                break;
            default:
                break;
        }
        return insets;
    }
}
