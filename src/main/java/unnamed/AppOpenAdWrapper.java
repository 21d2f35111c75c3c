package unnamed;

import android.view.View;

import com.calnerix.beautymirror.activity.GalleryActivity;

/**
 * Toolbar clicks by kind: 14 is the photo viewer's toolbar, whose first icon opens the "more"
 * popup (the back view is handled by the base activity).
 */
public final class AppOpenAdWrapper implements ToolbarClickListener {
    public final int kind;
    public final Object target;

    public AppOpenAdWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onToolbarClick(int index, View view) {
        if (kind == 14 && index == 1) {
            ((GalleryActivity) target).showMoreWindow(view);
        }
    }
}
