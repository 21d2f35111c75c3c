// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the main area writes (used by the notch case of the shared ActionRunnable), so that it compiles
// first. Deleted when the real class comes in.
package unnamed;

import android.app.Activity;

public final class StatusBarInfo {
    public int height;

    public StatusBarInfo(Activity activity) {
    }
}
