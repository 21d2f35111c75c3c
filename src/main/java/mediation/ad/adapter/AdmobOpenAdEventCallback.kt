package mediation.ad.adapter

import dramerex.oq
import unnamed.AdShowTracker
import unnamed.AppOpenAd
import unnamed.AppOpenAdEventCallback
import unnamed.AppOpenAdTask
import unnamed.FullScreenContentError

/**
 * Bound to one ad. Events are ignored after destroy or once openAd holds a different ad.
 */
class AdmobOpenAdEventCallback(private val adapter: AdmobOpenAdsAdapter, private val ad: AppOpenAd) : AppOpenAdEventCallback {
    override fun onAdClicked() { adapter.notifyClicked() }

    override fun onAdImpression() { adapter.notifyImpression() }

    override fun p(fullScreenContentError: FullScreenContentError) {
        // Show failure: drops and destroys the ad, releases the shared flag, and reports the error
        // text.
        if (!adapter.destroyed && adapter.openAd === ad) {
            if (adapter.openAd === ad) adapter.openAd = null
            MediaAdLoader.adLoadingFlag = false
            (ad as oq).destroy(); adapter.notifyError(fullScreenContentError.toString())
        }
    }

    override fun d() {
        if (!adapter.destroyed && adapter.openAd === ad) {
            AdShowTracker.onShown(ad)
            // The flag stays set while the ad is on screen.
            MediaAdLoader.adLoadingFlag = true
            AdCallbackMainThreadDispatcher.dispatch(
                AppOpenAdTask(adapter, 2),
            )
        }
    }

    override fun f() {
        // Dismissal: the ad is single-use, so it is cleared and destroyed, and the flag is
        // released for the next full-screen ad.
        if (!adapter.destroyed && adapter.openAd === ad) {
            if (adapter.openAd === ad) adapter.openAd = null
            MediaAdLoader.adLoadingFlag = false
            (ad as oq).destroy()
            AdCallbackMainThreadDispatcher.dispatch(
                AppOpenAdTask(adapter, 1),
            )
        }
    }
}
