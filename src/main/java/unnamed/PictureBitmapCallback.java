/*
 * Receives the picture decoded by the camera library and hands it to the main screen, clearing the
 * view model's processing flag first.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calnerix.beautymirror.activity.MainActivity;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.PictureResult;

/**
 * Shows a taken picture, once decoded, as the frozen still.
 */
public final class PictureBitmapCallback implements BitmapCallback {

    public final MainActivity activity;
    public final PictureResult result;

    public PictureBitmapCallback(MainActivity activity, PictureResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Cleared before the null check, so a picture that fails to decode still ends processing.
        activity.getMirrorViewModel().processing = false;
        if (bitmap != null) {
            activity.showFrozenImage(bitmap);
        }
    }
}
