package unnamed;

import android.view.View;

/**
 * Receives GeneralToolbar clicks: index 0 is the back view, 1 to 3 the icons.
 */
public interface ToolbarClickListener {
    void onToolbarClick(int index, View view);
}
