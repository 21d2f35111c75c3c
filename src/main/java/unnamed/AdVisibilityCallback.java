/*
 * A Runnable holding weak references to an activity and an AdContainer; when run it passes both,
 * with the two flags, to MediaAdLoader.internalShowBanner, or does nothing if either is gone.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

import mediation.ad.adapter.MediaAdLoader;
import mediation.ad.view.AdContainer;

/**
 * Shows the home banner into its container once an ad is ready, if both are still alive.
 */
public final class AdVisibilityCallback implements Runnable {
    /**
     * Weak references let the activity and container be garbage-collected while this task waits to
     * run.
     */
    public final WeakReference activityRef;
    public final WeakReference containerRef;
    public final boolean showOnLoad;
    public final boolean reShow;

    public AdVisibilityCallback(WeakReference activityRef, WeakReference containerRef, boolean showOnLoad, boolean reShow) {
        this.activityRef = activityRef;
        this.containerRef = containerRef;
        this.showOnLoad = showOnLoad;
        this.reShow = reShow;
    }

    @Override
    public void run() {
        Activity activity = (Activity) activityRef.get();
        AdContainer container = (AdContainer) containerRef.get();
        // Either reference may have been cleared by the time this runs, and then the call is
        // skipped.
        if (activity != null && container != null) {
            MediaAdLoader.internalShowBanner(activity, container, showOnLoad, reShow);
        }
    }
}
