package mediation.ad.adapter

import unnamed.AdLoadCallback
import unnamed.AppOpenAd
import unnamed.AppOpenAdPostTask
import unnamed.DispatchRunnable
import unnamed.LoadAdError

class AdmobOpenLoadCallback(private val adapter: AdmobOpenAdsAdapter) : AdLoadCallback {
    /**
     * Same routing as postAdLoadFail. It is posted to the main handler, and the code may be null.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        val code: Int? = error.T().a
        val message = error.U()
        MediaAdLoader.mainHandler.post(
            AppOpenAdPostTask(10, code, message, adapter),
        )
    }

    override fun onAdLoaded(ad: Any) {
        // Same path as acceptLoadedAd. A non-AppOpenAd argument throws ClassCastException here.
        val appOpenAd = ad as AppOpenAd
        AdCallbackMainThreadDispatcher.dispatch(
            DispatchRunnable(adapter, 7, appOpenAd),
        )
    }
}
