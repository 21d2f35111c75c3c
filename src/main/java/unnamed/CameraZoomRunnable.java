/*
 * Pushes a camera value to every listener of the CameraView behind controller.target. Mode 0 sets
 * each activity's exposure level to 100 times the ratio; any other mode sets the zoom progress
 * bar. Both paths stamp the interaction time and then refresh the controls.
 */
package unnamed;

import android.graphics.PointF;
import android.widget.ProgressBar;

import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.cameraview.CameraView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraZoomRunnable implements Runnable {
  public final CameraEngineCallback controller;
  public final float zoomRatio;
  public final int mode;

  public CameraZoomRunnable(CameraEngineCallback controller, float zoomRatio, PointF[] points, int mode) {
    this.mode = mode;
    this.controller = controller;
    this.zoomRatio = zoomRatio;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        // The listeners sit in a CopyOnWriteArrayList, so the loop walks a snapshot and listeners
        // added or removed meanwhile do not disturb it.
        for (CameraViewListener callback : (CopyOnWriteArrayList<CameraViewListener>) ((CameraView) controller.target).listeners) {
          MainActivity activity = callback.activity;
          activity.lastInteractionTime = System.currentTimeMillis();
          activity.updateExposureLevel(100 * zoomRatio);
          activity.refreshControls();
        }
        return;
      default:
        for (CameraViewListener callback : (CopyOnWriteArrayList<CameraViewListener>) ((CameraView) controller.target).listeners) {
          boolean shown = MainActivity.controlsShown;
          MainActivity activity = callback.activity;
          activity.lastInteractionTime = System.currentTimeMillis();
          ProgressBar zoomBar = activity.zoomProgressBar;
          // For a ratio of 0.25, the square root 0.5 times 100 gives 50; a ratio of 1.5 is first
          // capped to 1 and gives 100. When the bar is missing, only the refresh runs.
          if (zoomBar != null) {
            // Map the ratio (capped at 1) onto a 0..100 progress on a square-root scale.
            zoomBar.setProgress(RangeUtils.clamp(MathUtils.roundToInt((float) Math.sqrt(RangeUtils.atMost(zoomRatio, 1.0F)) * 100), 0, 100));
          }
          activity.refreshControls();
        }
        return;
    }
  }
}
