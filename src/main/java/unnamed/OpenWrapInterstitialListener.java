/*
 * Relays PubMatic OpenWrap interstitial events to AdMob mediation callbacks held by the adapter.
 * Load results go to the MediationAdLoadCallback in adapter.b. A successful load stores the
 * interstitial callback that onSuccess returns in adapter.c, and every show-time event afterwards
 * goes through it. Each handler checks its arguments for null first and then drops the event when
 * the callback it needs is null.
 */
package unnamed;

import com.google.ads.mediation.openwrap.AdMobOpenWrapInterstitialCustomEventAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

public final class OpenWrapInterstitialListener extends POBInterstitial.POBInterstitialListener {
    public final AdMobOpenWrapInterstitialCustomEventAdapter adapter;

    public OpenWrapInterstitialListener(AdMobOpenWrapInterstitialCustomEventAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdReceived(POBInterstitial interstitial) {
        RuntimeUtils.checkNotNull(interstitial, "interstitial");
        MediationAdLoadCallback loadCallback = adapter.b;
        // With no load callback, c becomes null, so the later show-time events are ignored.
        adapter.c = loadCallback != null ? (MediationInterstitialAdCallback) loadCallback.onSuccess(adapter) : null;
    }

    @Override
    public void onAdFailedToLoad(
            POBInterstitial interstitial, POBError pobError) {
        RuntimeUtils.checkNotNull(interstitial, "interstitial");
        RuntimeUtils.checkNotNull(pobError, "pobError");
        if (adapter.b != null) {
            // The PubMatic error is converted to an AdMob AdError before it is reported as the
            // load failure.
            adapter.b.onFailure(OpenWrapErrors.toAdError(pobError));
        }
    }

    @Override
    public void onAdOpened(POBInterstitial interstitial) {
        RuntimeUtils.checkNotNull(interstitial, "interstitial");
        // Events arriving before a successful load find c null and are dropped.
        if (adapter.c != null) {
            adapter.c.onAdOpened();
        }
    }

    @Override
    public void onAdClicked(POBInterstitial pobInterstitial) {
        RuntimeUtils.checkNotNull(pobInterstitial, "pobInterstitial");
        if (adapter.c != null) {
            adapter.c.reportAdClicked();
        }
    }

    @Override
    public void onAdImpression(POBInterstitial pobInterstitial) {
        RuntimeUtils.checkNotNull(pobInterstitial, "pobInterstitial");
        if (adapter.c != null) {
            adapter.c.reportAdImpression();
        }
    }

    @Override
    public void onAdFailedToShow(POBInterstitial interstitial, POBError pobError) {
        RuntimeUtils.checkNotNull(interstitial, "interstitial");
        RuntimeUtils.checkNotNull(pobError, "pobError");
        // The error is converted before the check, so a null c still pays for the conversion but
        // reports nothing.
        AdError error = OpenWrapErrors.toAdError(pobError);
        if (adapter.c != null) {
            adapter.c.onAdFailedToShow(error);
        }
    }

    @Override
    public void onAppLeaving(POBInterstitial pobInterstitial) {
        RuntimeUtils.checkNotNull(pobInterstitial, "pobInterstitial");
        if (adapter.c != null) {
            // Leaving the app maps to AdMob's left-application event.
            adapter.c.onAdLeftApplication();
        }
    }

    @Override
    public void onAdClosed(POBInterstitial interstitial) {
        RuntimeUtils.checkNotNull(interstitial, "interstitial");
        if (adapter.c != null) {
            adapter.c.onAdClosed();
        }
    }
}
