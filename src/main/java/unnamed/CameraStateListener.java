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
import com.otaliastudios.cameraview.size.Size;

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

    @Override
    public void onCameraOpened(CameraOptions options) {
        MainActivity activity = this.activity;
        activity.skipCameraCheck = false;
        Handler handler = activity.handler;
        if (handler != null) {
            handler.postDelayed(new MirrorTask(activity, 8), 1000L);
        }
        ProgressBar progressBar = activity.brightnessSeekBar;
        if (progressBar != null) {
            activity.setBrightness(progressBar.getProgress());
        }
        CameraView cameraView = activity.cameraView;
        if (cameraView != null) {
            cameraView.setMirrorReflection(activity.getSettingsCopy().mirrored);
        }
        CameraView cameraView2 = activity.cameraView;
        if (cameraView2 != null) {
            cameraView2.setZoom(MainActivity.percentToScale(activity.settings.zoom));
        }
        long openDuration = 0;
        // Duration is measured only when a start time was recorded; otherwise it logs
        // as 0ms.
        if (activity.cameraOpenStartTime > 0) {
            openDuration = System.currentTimeMillis() - activity.cameraOpenStartTime;
        }
        AnalyticsQrHelper.logEventWithDetail("camera_open_success", openDuration + "ms");
        // Openings over 5000 ms are also logged as slow.
        if (openDuration > 5000) {
            AnalyticsQrHelper.logEventWithDetail("camera_open_slow", openDuration + "ms");
        }
        // Resetting the start time keeps a later callback from measuring the same
        // opening again.
        activity.cameraOpenStartTime = 0L;
        activity.frameWaitStartTime = System.currentTimeMillis();
        Handler handler2 = activity.handler;
        if (handler2 != null) {
            handler2.postDelayed(new MirrorTask(activity, 9), 8000L);
        }
        Handler handler3 = activity.handler;
        if (handler3 != null) {
            handler3.postDelayed(new MirrorTask(activity, 10), 500L);
        }
        // home_show is logged once per activity while flagP stays set.
        if (!activity.flagP) {
            Analytics.logEvent(null, "home_show");
            activity.flagP = true;
            long homeCount = AppUtils.getLongPref("homeCreateCount");
            // The counter is set to 1 only when it reads 0; existing counts are kept.
            if (homeCount == 0) {
                AppUtils.putLongPref(1L, "homeCreateCount");
            }
        }
    }

    @Override
    public void onPictureTaken(PictureResult result) {
        MainActivity activity = this.activity;
        activity.capturing = false;
        // processing is set before bitmap conversion and reset here only if conversion
        // throws UnsupportedOperationException.
        activity.getMirrorViewModel().processing = true;
        try {
            Size size = result.getSize();
            result.toBitmap(size.getWidth(), size.getHeight(), new PictureBitmapCallback(activity, result));
        } catch (UnsupportedOperationException unused) {
            activity.getMirrorViewModel().processing = false;
        }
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
