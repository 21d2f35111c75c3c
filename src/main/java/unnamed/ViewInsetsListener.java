package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets handlers of the screens, chosen by kind: 1 keeps the VIP screen's content below
 * the status bar, which its edge-to-edge window draws over.
 */
public final class ViewInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public ViewInsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 1:
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), view.getPaddingBottom());
                break;
            default:
                break;
        }
        return insets;
    }
}
