// TEMPORARY integration shim, not part of the app: the member that the gallery pages of the merged
// unnamed/SettingsGalleryAdapter call of the photo viewer's picture (photos area), so that the
// settings list compiles first. Deleted when the real class comes in.
package unnamed;

import android.net.Uri;

public class GalleryPicture {
    public Uri getUri() {
        return null;
    }
}
