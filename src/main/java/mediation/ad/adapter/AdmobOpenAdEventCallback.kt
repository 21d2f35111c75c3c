/*
 * Handles full-screen events for one AppOpenAd. Each event acts only while the adapter is alive
 * and the ad is still its openAd, so events from a replaced ad are ignored. Show failure and
 * dismissal clear openAd, reset MediaAdLoader.adLoadingFlag and release the ad; shown and
 * dismissed dispatch AppOpenAdTask with 2 and 1 respectively.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.AdEventCallback
import com.google.android.gms.ads.AppOpenAd
import com.google.android.gms.ads.FullScreenContentError
import unnamed.AppOpenAdTask

class AdmobOpenAdEventCallback(private val adapter: AdmobOpenAdsAdapter, private val ad: AppOpenAd) : AdEventCallback {
    override fun onAdClicked() { adapter.notifyClicked() }

    override fun onAdImpression() { adapter.notifyImpression() }

    override fun onAdShowFailed(fullScreenContentError: FullScreenContentError) {
        if (!adapter.destroyed && adapter.openAd === ad) {
            if (adapter.openAd === ad) adapter.openAd = null
            MediaAdLoader.adLoadingFlag = false
            // Reports the error's string form through notifyError.
            ad.destroy(); adapter.notifyError(fullScreenContentError.toString())
        }
    }

    override fun onAdShown() {
        if (!adapter.destroyed && adapter.openAd === ad) {
            // The flag stays set while the ad is on screen, so canShow refuses another show until
            // dismissal or failure clears it.
            MediaAdLoader.adLoadingFlag = true
            AdCallbackMainThreadDispatcher.dispatch(
                AppOpenAdTask(adapter, 2),
            )
        }
    }

    override fun onAdDismissed() {
        if (!adapter.destroyed && adapter.openAd === ad) {
            if (adapter.openAd === ad) adapter.openAd = null
            MediaAdLoader.adLoadingFlag = false
            ad.destroy()
            AdCallbackMainThreadDispatcher.dispatch(
                AppOpenAdTask(adapter, 1),
            )
        }
    }
}
