/*
 * Base load listener whose loaded and error callbacks are final no-ops that subclasses cannot
 * override.
 */
package mediation.ad.adapter;

public abstract class AdLoadListener implements IAdLoadListener {
    @Override
    public final void onAdLoaded(IAdMediationAdapter adapter) {
    }

    @Override
    public final void onError(String error) {
    }
}
