package unnamed;

import com.calnerix.beautymirror.MainApplication;

import mediation.ad.adapter.FullScreenAdListener;

/**
 * Follows the app-open ad the application shows; host.openAdShowing is cleared when it closes.
 */
public final class FullScreenShowCallback implements FullScreenAdListener {
    public final MainApplication host;

    public FullScreenShowCallback(MainApplication host) {
        this.host = host;
    }

    public void onClosed() {
        host.setOpenAdShowing(false);
    }
}
