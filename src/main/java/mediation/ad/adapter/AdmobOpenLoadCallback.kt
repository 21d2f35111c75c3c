/*
 * Forwards app-open load results: failures go to postAdLoadFail with code and message, and loaded
 * ads go to acceptLoadedAd, which switches to the main thread itself.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AppOpenAd
import com.google.android.gms.ads.LoadAdError

class AdmobOpenLoadCallback(private val adapter: AdmobOpenAdsAdapter) : AdLoadCallback<AppOpenAd> {
    override fun onAdFailedToLoad(error: LoadAdError) {
        adapter.postAdLoadFail(error.code, error.message)
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        // Same path as acceptLoadedAd.
        adapter.acceptLoadedAd(ad)
    }
}
