// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the main area writes (the dialog builder), so that its files compile first. Deleted when the real
// class comes in.
package unnamed;

import android.app.Activity;

public final class DialogUtils {
    public static DialogBuilder createDialog(Activity activity) {
        return new DialogBuilder();
    }

    public static DialogBuilder createBuilder(Activity activity) {
        return new DialogBuilder();
    }
}
