// TEMPORARY integration shim, not part of the app: the member that ActionRunnable's gallery case
// (16, the photos area's) reads of the gallery item, so that the main area's cases compile first.
// Deleted when the real class enters the build.
package unnamed;

import android.net.Uri;

public class GalleryItem {
    public Uri getUri() {
        return null;
    }
}
