/*
 * A Runnable that, when run, passes its activity and the scene "ob_home_back_inter" to the
 * adapter's canShow, unless the activity is finishing or destroyed.
 */
package unnamed;

import android.app.Activity;

import mediation.ad.adapter.IAdMediationAdapter;

/**
 * Shows a cached full-screen ad over the exit screen, under the scene "ob_home_back_inter".
 */
public final class AdShowTask implements Runnable {
    public final Activity activity;
    public final IAdMediationAdapter adapter;
    public final boolean withCallback;
    public final int kind;

    public AdShowTask(Activity activity, IAdMediationAdapter adapter, boolean withCallback, int kind) {
        this.activity = activity;
        this.adapter = adapter;
        this.withCallback = withCallback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The check happens when the task runs, not when it is built, so an activity closed in
        // between is skipped.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            adapter.canShow(activity, "ob_home_back_inter", null);
        }
    }
}
