/*
 * Serves a promoted app as a native ad by taking the first entry of a drainage app list. The list
 * comes from the remote DrainageConfig payload when a refresh is due. Otherwise it comes from the
 * copy cached in Prefs for this placement. A refresh also stores that list and the refresh time.
 * The load schedules a timeout when it starts and cancels it on both the success path and the
 * NO_FILL path.
 */
package mediation.ad.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

import mediation.ad.drainage.DrainageApp;
import mediation.ad.drainage.DrainageConfig;

import unnamed.DispatchHolder;
import unnamed.JsonSerializer;
import unnamed.Prefs;

public class DrainageNativeAdapter extends AbstractAdAdapter {
    public DrainageApp drainageApp;

    @Override
    public final IAdMediationAdapter.AdSource getSource() {
        return IAdMediationAdapter.AdSource.drainage;
    }

    @Override
    public final String getName2() {
        return "drainage";
    }

    @Override
    public final void destroy() {
        super.destroy();
        this.drainageApp = null;
    }

    @Override
    public final void load(Activity activity, IAdLoadListener loadListener) {
        if (this.destroyed) {
            return;
        }
        this.loadListener = loadListener;
        scheduleTimeout();
        // This per-placement time marks the last refresh, not the last display; only a successful
        // refresh updates it.
        long lastTime = Prefs.getInstance().getLong(this.placementId + "_drainage_show_time");
        Prefs.getInstance().getClass();
        List<DrainageApp> aListApp = null;
        // Refresh the cached list when the remote config is newer or the cache is older than a day
        if (Prefs.getLong("drainage_firebase_refresh_time") > lastTime || System.currentTimeMillis() - lastTime > 86400000) {
            DrainageConfig payload = (DrainageConfig) DispatchHolder.getInstance().payload;
            // Without a payload the list stays null, so the load fails with NO_FILL and the stored
            // time is left alone, and the next load tries to refresh again.
            if (payload != null) {
                aListApp = payload.getApps();
                Prefs.getInstance().putString(this.placementId + "_drainage_app_list", new JsonSerializer().toJson(aListApp));
                Prefs.getInstance().getClass();
                Prefs.putLong(System.currentTimeMillis(), this.placementId + "_drainage_show_time");
            }
        } else {
            Prefs.getInstance().getClass();
            aListApp = Prefs.getAppList(this.placementId);
        }
        // Only the first app is used; an empty or missing list counts as no fill.
        if (aListApp != null && aListApp.size() > 0) {
            DrainageApp a = aListApp.get(0);
            this.drainageApp = a;
            DrainageApp.preloadImage(a.icon);
            DrainageApp.preloadImage(this.drainageApp.image);
            // lastAdTime is set before notifyLoaded so listeners see the new load time.
            this.lastAdTime = System.currentTimeMillis();
            notifyLoaded();
            cancelTimeout();
            return;
        }
        cancelTimeout();
        notifyFailed("NO_FILL");
    }

    @Override
    public final View createView(Activity activity) {
        LayoutInflater.from(activity);
        throw null;
    }

    public DrainageNativeAdapter(String placementId, String lookupKey) {
        super(placementId, lookupKey);
    }
}
