package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calnerix.beautymirror.activity.MainActivity;

/**
 * Kind 0, the main screen's lifecycle: the camera view opens the camera on each resume, so that is
 * when the camera_open_success time starts, unless the camera is already open.
 */
public final class LifecycleCallback implements LifecycleEventObserver {

    public final int kind;
    public final MainActivity activity;

    public LifecycleCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME && activity.cameraView != null && !activity.cameraView.isOpened()) {
            activity.cameraOpenStartTime = System.currentTimeMillis();
        }
    }
}
