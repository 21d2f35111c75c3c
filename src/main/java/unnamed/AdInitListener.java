package unnamed;

import com.calnerix.beautymirror.MainApplication;

import mediation.ad.adapter.IAdMediationAdapter;
import mediation.ad.adapter.MediaAdLoader;

/**
 * Ad SDK start-up finished for init attempt requestId: if that attempt is still the pending one,
 * it is no longer pending and the home ads preload.
 */
public final class AdInitListener implements MediaAdLoader.OnInitListener {
    public final MainApplication app;
    public final int requestId;

    public AdInitListener(MainApplication app, int requestId) {
        this.app = app;
        this.requestId = requestId;
    }

    @Override
    public void onInitialized(IAdMediationAdapter.AdSource source, boolean ready) {
        if (requestId == app.getInitRequestId() && app.getInitPending()) {
            app.setInitPending(false);
            app.preloadHomeAds();
        }
    }
}
