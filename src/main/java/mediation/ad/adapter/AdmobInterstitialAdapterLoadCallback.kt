package mediation.ad.adapter

import unnamed.AdLoadCallback
import unnamed.InterstitialAd
import unnamed.LoadAdError

/**
 * Failure passes the SDK's code and message to postAdLoadFail, which posts the error to the main
 * handler.
 */
class AdmobInterstitialAdapterLoadCallback(
    private val adapter: AdmobInterstitialAdapter,
) : AdLoadCallback<InterstitialAd> {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        adapter.acceptLoadedAd(interstitialAd)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val code = adError.T().a
        adapter.postAdLoadFail(code, adError.U())
    }
}
