/*
 * Passes the SDK's interstitial load result to the adapter: a loaded ad goes to acceptLoadedAd,
 * and an error's code and message go to postAdLoadFail, which reports them on the main thread.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError

class AdmobInterstitialAdapterLoadCallback(
    private val adapter: AdmobInterstitialAdapter,
) : AdLoadCallback<InterstitialAd> {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        adapter.acceptLoadedAd(interstitialAd)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val code = adError.code
        adapter.postAdLoadFail(code, adError.message)
    }
}
