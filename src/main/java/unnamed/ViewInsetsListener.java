package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * By kind: 2 pads the settings screen's content above the navigation bar; 0 is a rating dialog's
 * RatingListener, whose host is the dialog.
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
        if (kind == 2) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
        }
        return insets;
    }
}
