/*
 * Shows a loaded Pangle interstitial for mediation. The constructor stores the load callback,
 * configuration and options, and ignores the request parameters. pangleAd must be set before
 * showAd, which attaches a fresh interaction listener and then shows the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public final class PangleInterstitialRenderer implements MediationInterstitialAd {
    public MediationInterstitialAdCallback adCallback;
    public final LoadOptions loadOptions;
    public PAGInterstitialAd pangleAd;
    public final MediationAdLoadCallback wrapper;
    public final RequestConfig configuration;

    public PangleInterstitialRenderer(MediationAdLoadCallback mediationAdLoadCallback, AdRequestParams adRequestParams, RequestConfig configuration, LoadOptions loadOptions) {
        this.wrapper = mediationAdLoadCallback;
        this.configuration = configuration;
        this.loadOptions = loadOptions;
    }

    @Override
    public final void showAd(Context context) {
        this.pangleAd.setAdInteractionListener(new MultiAdapter(16, this));
        // A context that is not an Activity is replaced with a null Activity rather than cast.
        if (context instanceof Activity) {
            this.pangleAd.show((Activity) context);
            return;
        }
        this.pangleAd.show((Activity) null);
    }
}
