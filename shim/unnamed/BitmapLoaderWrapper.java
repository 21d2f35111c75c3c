// TEMPORARY integration shim, not part of the app: the constructor that the gallery pages of the
// merged unnamed/SettingsGalleryAdapter call of the page image listener (photos area), so that the
// settings list compiles first. Deleted when the real class comes in.
package unnamed;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class BitmapLoaderWrapper extends SubsamplingScaleImageView.DefaultOnImageEventListener {
    public BitmapLoaderWrapper(int kind, Object holder) {
    }
}
