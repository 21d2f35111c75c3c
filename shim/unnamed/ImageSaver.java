// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the main area writes (used by the photo-save case of the shared ActionRunnable), so that it
// compiles first. Deleted when the real class comes in.
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSaver {
    public static Uri saveToGallery(Activity activity, Bitmap bitmap, String name) {
        return null;
    }
}
