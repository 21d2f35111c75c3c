/*
 * Applies one adapter state change chosen by kind when run. Both close kinds detach the listener
 * and reset the loading and pending flags, then notify the listener; kind 2 marks a pending show,
 * 3 hands off to the adapter's timeout handling, and 4 records the impression time.
 */
package unnamed;

import mediation.ad.adapter.AbstractAdAdapter;
import mediation.ad.adapter.FullScreenAdListener;

/**
 * One adapter event on the main thread. kind: 0 and 1 the full-screen ad closed, 2 it is showing,
 * 3 the load timed out, 4 an impression.
 */
public final class AppOpenAdTask implements Runnable {
    public final AbstractAdAdapter adapter;
    public final int kind;

    public AppOpenAdTask(AbstractAdAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            case 1: {
                // Clearing the adapter before the callback means a listener installed during
                // onClosed survives.
                FullScreenAdListener listener = adapter.fullScreenListener;
                adapter.fullScreenListener = null;
                adapter.loading = false;
                adapter.pendingShow = false;
                // Other listener types are dropped without notice.
                if (listener instanceof FullScreenShowCallback) {
                    ((FullScreenShowCallback) listener).onClosed();
                }
                break;
            }
            case 2:
                adapter.pendingShow = true;
                break;
            case 3:
                adapter.onLoadTimeout();
                break;
            case 4:
                adapter.lastImpressionTime = System.currentTimeMillis();
                break;
            // Unknown kinds change nothing.
            default:
                break;
        }
    }
}
