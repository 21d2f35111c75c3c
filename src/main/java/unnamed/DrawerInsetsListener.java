/*
 * Applies system window insets to the DrawerLayout it is set on, storing the insets and whether a
 * top inset exists, then requesting layout. The layout skips drawing only with no top inset and no
 * background; the returned insets are consumed.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Set on any view other than a DrawerLayout, this cast throws.
        DrawerLayout drawerLayout = (DrawerLayout) view;
        boolean hasTopInset = windowInsets.getSystemWindowInsetTop() > 0;
        drawerLayout.w = windowInsets;
        drawerLayout.x = hasTopInset;
        boolean willNotDraw = false;
        if (!hasTopInset && drawerLayout.getBackground() == null) {
            willNotDraw = true;
        }
        drawerLayout.setWillNotDraw(willNotDraw);
        drawerLayout.requestLayout();
        return windowInsets.consumeSystemWindowInsets();
    }
}
