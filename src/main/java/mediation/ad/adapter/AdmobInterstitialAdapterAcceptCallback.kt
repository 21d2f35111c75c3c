/*
 * Relays full-screen events of one shown interstitial to its adapter. Dismissal and show failure
 * clear the adapter's stored ad only if it is still this instance, so a newer loaded ad is kept.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.AdEventCallback
import com.google.android.gms.ads.FullScreenContentError
import com.google.android.gms.ads.InterstitialAd

class AdmobInterstitialAdapterAcceptCallback(
    private val adapter: AdmobInterstitialAdapter,
    private val interstitialAd: InterstitialAd,
) : AdEventCallback {
    /**
     * Stops this callback from reporting more than one impression; it is read and written only
     * inside dispatched blocks.
     */
    var impressionReported = false

    override fun onAdShown() {
        AdCallbackMainThreadDispatcher.dispatch { adapter.notifyShown() }
    }

    override fun onAdDismissed() {
        AdCallbackMainThreadDispatcher.dispatch {
            if (adapter.interstitialAd === interstitialAd) adapter.interstitialAd = null
        }
        AdCallbackMainThreadDispatcher.dispatch { adapter.notifyDismissed() }
    }

    override fun onAdShowFailed(error: FullScreenContentError) {
        AdCallbackMainThreadDispatcher.dispatch {
            if (adapter.interstitialAd === interstitialAd) adapter.interstitialAd = null
        }
        // Unlike the other events, the error is reported straight away rather than through the
        // dispatcher.
        adapter.notifyError(error.toString())
    }

    override fun onAdClicked() {
        adapter.notifyClicked()
    }

    override fun onAdImpression() {
        AdCallbackMainThreadDispatcher.dispatch {
            if (!impressionReported) {
                impressionReported = true
                adapter.notifyImpression()
            }
        }
    }
}
