/*
 * Contract that each ad network adapter implements: setup, loading with a listener, a readiness
 * check, view creation, muting and teardown. Adapters identify themselves by an AdSource value and
 * a name string.
 */
package mediation.ad.adapter;

import android.app.Activity;
import android.view.View;

import unnamed.FullScreenShowCallback;

public interface IAdMediationAdapter {
    /**
     * Returns false unless an implementation overrides it.
     */
    default boolean canShow(Activity activity, String slot, FullScreenShowCallback callback) {
        return false;
    }

    AdSource getSource();

    String getName2();

    void initialize(Activity activity);

    boolean isReady();

    void destroy();

    void load(Activity activity, IAdLoadListener listener);

    void setMuted(boolean muted);

    View createView(Activity activity);

    enum AdSource {
        admobh,
        admob,
        fb,
        lovin,
        dt,
        drainage;
        AdSource() {
        }
    }
}
