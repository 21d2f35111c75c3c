package unnamed;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The status bar of an activity's window: its height in pixels, 0 where the system names none.
 */
public final class StatusBarInfo {

    public final int height;

    public StatusBarInfo(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        height = id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
