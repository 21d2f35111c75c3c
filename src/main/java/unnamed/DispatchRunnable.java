/*
 * Carries out camera callbacks on MainActivity through the CameraStateListener passed as first,
 * with taskId choosing the work. Id 28 takes a PictureResult as second and starts converting it to
 * a bitmap. Every other id takes CameraOptions and runs the setup that follows a camera open. All
 * the state touched lives in activity fields, such as capturing, the view model's processing flag,
 * the open and frame-wait timestamps, and flagP. Timed follow-ups are posted as MirrorTask
 * instances on the activity's handler and are skipped when that handler is null.
 */
package unnamed;

import android.os.Handler;
import android.widget.ProgressBar;

import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.cameraview.CameraView;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.Size;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several actions chosen by taskId; the camera listener hands its events here (first
 * is that listener). first and second are cast to the types each
 * case expects, so a mismatched pair throws ClassCastException when run.
 */
public final class DispatchRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final int taskId;

    public DispatchRunnable(Object first, int taskId, Object second) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {

        int id = this.taskId;

        switch (id) {
            case 28: {
                CameraStateListener listener = (CameraStateListener) this.first;
                PictureResult result = (PictureResult) this.second;
                {
                    MainActivity activity = listener.activity;
                    activity.capturing = false;
                    // processing is set before bitmap conversion and reset here only if conversion
                    // throws UnsupportedOperationException.
                    activity.getMirrorViewModel().processing = true;
                    try {
                        Size size = result.getSize();
                        Intrinsics.checkNotNullExpressionValue(size, "getSize(...)");
                        // The bitmap is requested at the picture's own width and height and handed
                        // to PictureBitmapCallback; when no exception is thrown, this method
                        // leaves processing true.
                        result.toBitmap(size.getWidth(), size.getHeight(), new PictureBitmapCallback(activity, result));
                    } catch (UnsupportedOperationException unused) {
                        activity.getMirrorViewModel().processing = false;
                    }
                }
                break;
            }
            default: {
                // Any taskId not listed above lands here and must carry the listener and
                // CameraOptions: the camera has opened.
                CameraStateListener listener = (CameraStateListener) this.first;
                CameraOptions options = (CameraOptions) this.second;
                {
                    Intrinsics.checkNotNullParameter(options, "options");
                    MainActivity activity = listener.activity;
                    activity.skipCameraCheck = false;
                    Handler handler = activity.handler;
                    if (handler != null) {
                        // This branch posts three MirrorTask jobs to the same handler: ids 8, 9
                        // and 10 at delays of 1000, 8000 and 500 ms. They run in order of delay,
                        // so 10 runs before 8, and 8 before 9.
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
                    // A start time of 0 or less means no open was timed, and the logged duration
                    // stays 0. For example, a start at 1000 and a current time of 7500 give
                    // 6500ms, which is logged as a success and, being over 5000, also as slow.
                    if (activity.cameraOpenStartTime > 0) {
                        openDuration = System.currentTimeMillis() - activity.cameraOpenStartTime;
                    }
                    AnalyticsQrHelper.logEventWithDetail("camera_open_success", openDuration + "ms");
                    if (openDuration > 5000) {
                        AnalyticsQrHelper.logEventWithDetail("camera_open_slow", openDuration + "ms");
                    }
                    // Resetting the start time keeps a later open event that has no fresh start
                    // from logging a stale duration.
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
                    // flagP makes home_show fire once per activity, and homeCreateCount is only
                    // raised from 0 to 1 here, never incremented further.
                    if (!activity.flagP) {
                        Analytics.logEvent(null, "home_show");
                        activity.flagP = true;
                        long homeCount = AppUtils.getLongPref("homeCreateCount");
                        if (homeCount == 0) {
                            AppUtils.putLongPref(1L, "homeCreateCount");
                        }
                    }
                }
                break;
            }
        }
    }
}
