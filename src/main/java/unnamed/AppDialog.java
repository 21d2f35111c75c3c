package unnamed;

import android.content.Context;

/**
 * The dialog that DialogBuilder.show returns to the screen that keeps it (to show it again or
 * dismiss it).
 */
public class AppDialog extends DialogHost {

    public AppDialog(Context context) {
        super(context);
    }
}
