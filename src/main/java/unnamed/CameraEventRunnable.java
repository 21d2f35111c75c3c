/*
 * Runs one camera-view action, chosen by a numeric code, when posted to a thread. Code 0 tells
 * each listener's activity that the camera closed, code 1 re-lays out the view, and other codes
 * walk the listeners. The host's owner must be a CameraView.
 */
package unnamed;

import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.cameraview.CameraView;

import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraEventRunnable implements Runnable {

    public final int action;

    public final HostContext host;

    /**
     * The byte argument only selects this overload and is ignored.
     */
    public CameraEventRunnable(HostContext aVar, int i, byte b) {
        this.action = i;
        this.host = aVar;
    }

    /**
     * The int argument is ignored; the action is always 3, which run handles in its default
     * branch.
     */
    public CameraEventRunnable(HostContext aVar, int i) {
        this.action = 3;
        this.host = aVar;
    }

    @Override
    public final void run() {
        int action = this.action;
        HostContext host = this.host;
        switch (action) {
            case 0:
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during a callback don't break the loop.
                for (CameraListener next : (CopyOnWriteArrayList<CameraListener>) ((CameraView) host.owner).listeners) {
                    MainActivity activity = next.activity;
                    activity.cameraOpen = false;
                    activity.refreshCameraState();

                    boolean z = MainActivity.isActive;
                    Analytics.logEvent(null, "camera_closed");
                }
                return;
            case 1:
                ((CameraView) host.owner).requestLayout();
                return;
            case 2:
                for (CameraListener next2 : (CopyOnWriteArrayList<CameraListener>) ((CameraView) host.owner).listeners) {
                    next2.getClass();

                    boolean z = MainActivity.isActive;
                }
                return;
            default:
                for (CameraListener next3 : (CopyOnWriteArrayList<CameraListener>) ((CameraView) host.owner).listeners) {
                    next3.getClass();

                    boolean z2 = MainActivity.isActive;
                }
        }
    }
}
