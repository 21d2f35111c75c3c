/*
 * Runs when the Mobile Ads SDK reports its adapters initialised. It sets the shared AdmobInitState
 * flag, marks MediaAdLoader's SDK as ready, and then, if a callback was given, reports admob as
 * initialised successfully.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

import mediation.ad.adapter.IAdMediationAdapter;
import mediation.ad.adapter.MediaAdLoader;

/**
 * Admob initialisation finished: Admob loads may start, and the loader's listener is told.
 */
public final class InitCompleteListener implements MobileAds.OnAdapterInitializationCompleteListener {
    public final Activity context;
    public final MediaAdLoader.OnInitListener callback;
    public final AdConfig config;

    public InitCompleteListener(Activity context, MediaAdLoader.OnInitListener callback, AdConfig config) {
        this.context = context;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onAdapterInitializationComplete() {
        // The flag is written under AdmobInitState.lock, so threads that read it under the same
        // lock see the update.
        synchronized (AdmobInitState.lock) {
            AdmobInitState.ready = true;
        }
        MediaAdLoader.Companion.setSdkReady(true);
        if (callback != null) {
            callback.onInitialized(IAdMediationAdapter.AdSource.admob, true);
        }
    }
}
