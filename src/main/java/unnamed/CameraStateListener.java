package unnamed;

import android.graphics.PointF;
import android.os.Handler;
import android.widget.ProgressBar;

import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;

/**
 * The mirror screen's camera events: an opened camera gets the screen's brightness, mirror and
 * zoom; a taken picture becomes the frozen still; an error closes and reopens the camera.
 */
public final class CameraStateListener extends CameraListener {

    /**
     * An error within this long after the last recovery does not start another, so a camera that
     * keeps failing is not reopened in a loop.
     */
    public static final long RECOVER_INTERVAL_MS = 3000L;

    public final MainActivity activity;

    public CameraStateListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The opened camera gets the screen's brightness, mirror and zoom (DispatchRunnable's default).
     */
    @Override
    public void onCameraOpened(CameraOptions options) {
        new DispatchRunnable(this, 0, options).run();
    }

    /**
     * The taken picture becomes the frozen still (DispatchRunnable 28).
     */
    @Override
    public void onPictureTaken(PictureResult result) {
        new DispatchRunnable(this, 28, result).run();
    }

    @Override
    public void onCameraClosed() {
        Analytics.logEvent(null, "camera_closed");
    }

    /**
     * The camera is closed and reopened (MirrorTask 1), unless a recovery ran moments ago.
     */
    @Override
    public void onCameraError(CameraException exception) {
        MainActivity activity = this.activity;
        activity.capturing = false;
        ErrorReporter.getInstance().report(exception);
        Handler handler = activity.handler;
        if (handler != null && System.currentTimeMillis() - activity.cameraRecoverTime > RECOVER_INTERVAL_MS) {
            handler.post(new MirrorTask(activity, 1));
        }
    }

    /**
     * A pinch moves the zoom bar back onto its square-root scale: ratio 0.25 gives 50.
     */
    @Override
    public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
        ProgressBar zoomBar = activity.zoomSeekBar;
        if (zoomBar != null) {
            // Map the ratio (capped at 1) onto a 0..100 progress on a square-root scale.
            zoomBar.setProgress(Math.max(0, Math.min(100, Math.round((float) Math.sqrt(Math.min(newValue, 1.0F)) * 100))));
        }
        activity.scheduleAutoHide();
    }
}
