package unnamed;

import android.os.Handler;
import android.widget.ProgressBar;

import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.cameraview.CameraView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one of several posted actions chosen by taskId. first and second are cast to the types each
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
                CameraCallbackDispatcher dispatcher = (CameraCallbackDispatcher) this.first;
                PictureResult pictureResult = (PictureResult) this.second;
                dispatcher.getClass();
                PictureResult result = new PictureResult(pictureResult);
                for (MainCameraListener listener : (CopyOnWriteArrayList<MainCameraListener>) ((CameraView) dispatcher.cameraView).listeners) {
                    listener.getClass();
                    MainActivity activity = listener.activity;
                    activity.capturing = false;
                    CameraView cameraView = activity.cameraView;
                    if (cameraView != null) {
                        cameraView.engine.getClass();
                    }
                    // busy is set before bitmap conversion and reset here only if conversion
                    // throws UnsupportedOperationException.
                    activity.getMirrorViewModel().busy = true;
                    try {
                        PictureSize size = result.size;
                        Intrinsics.k(size, "getSize(...)");
                        boolean z = MainActivity.sFlagR;
                        result.toString();
                        result.toBitmap(size.width, size.height, new PictureBitmapCallback(activity, result));
                    } catch (UnsupportedOperationException unused) {
                        activity.getMirrorViewModel().busy = false;
                        boolean z2 = MainActivity.sFlagR;
                    }
                }
                break;
            }
            default: {
                // Any taskId not listed above lands here and must carry a dispatcher and
                // CameraOptions.
                CameraCallbackDispatcher dispatcher = (CameraCallbackDispatcher) this.first;
                CameraOptions options = (CameraOptions) this.second;
                for (MainCameraListener listener : (CopyOnWriteArrayList<MainCameraListener>) ((CameraView) dispatcher.cameraView).listeners) {
                    listener.getClass();
                    Intrinsics.l(options, "options");
                    boolean z4 = MainActivity.sFlagR;
                    MainActivity activity = listener.activity;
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
                        cameraView.setMirrorReflection(activity.getSettingsCopy().mirrorReflection);
                    }
                    CameraView cameraView2 = activity.cameraView;
                    if (cameraView2 != null) {
                        cameraView2.setZoom(MainActivity.percentToScale(activity.settings.zoomPercent));
                    }
                    long openDuration = 0;
                    // Duration is measured only when a start time was recorded; otherwise it logs
                    // as 0ms.
                    if (activity.startTimeB > 0) {
                        openDuration = System.currentTimeMillis() - activity.startTimeB;
                    }
                    AnalyticsQrHelper.getInstance().getClass();
                    AnalyticsQrHelper.logEventWithDetail("camera_open_success", openDuration + "ms");
                    // Openings over 5000 ms are also logged as slow.
                    if (openDuration > 5000) {
                        AnalyticsQrHelper.getInstance().getClass();
                        AnalyticsQrHelper.logEventWithDetail("camera_open_slow", openDuration + "ms");
                    }
                    // Resetting the start time keeps a later callback from measuring the same
                    // opening again.
                    activity.startTimeB = 0L;
                    activity.startTimeC = System.currentTimeMillis();
                    Handler handler2 = activity.handler;
                    if (handler2 != null) {
                        handler2.postDelayed(new MirrorTask(activity, 9), 8000L);
                    }
                    Handler handler3 = activity.handler;
                    if (handler3 != null) {
                        handler3.postDelayed(new MirrorTask(activity, 10), 500L);
                    }
                    // home_show is logged once per activity while flagP stays set.
                    if (activity.flagP) {
                        continue;
                    } else {
                        Analytics.logEvent(null, "home_show");
                        activity.flagP = true;
                        long homeCount = AppUtils.getLongPref("homeCreateCount");
                        // The counter is set to 1 only when it reads 0; existing counts are kept.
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
