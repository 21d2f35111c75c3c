/*
 * Relays app-open ad load results to the adapter. A failure forwards two values read from the
 * error to onLoadFailed. A success stores the ad, hands this callback to the ad so that its paid
 * events come back through h, and calls onLoaded.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import mediation.ad.AdTracker

class AdmobOpenAdsLoadCallback(private val adapter: AdmobOpenAdsAdapter) :
    AppOpenAd.AppOpenAdLoadCallback(), OnPaidEventListener {
    private var loadNotified = false

    override fun a(loadAdError: LoadAdError) {
        super.a(loadAdError)
        val code = loadAdError.a()
        val message = loadAdError.c()
        adapter.onLoadFailed(code, message)
    }

    override fun b(appOpenAd: AppOpenAd) {
        super.b(appOpenAd)
        // Reset for each loaded ad so that its first paid event calls notifyLoaded again.
        loadNotified = false
        adapter.setAppOpenAd(appOpenAd)
        appOpenAd.d(this)
        adapter.onLoaded()
    }

    /**
     * Reports the value under "openads_am" and, on the first paid event of a load, tells listeners that the ad has loaded.
     */
    override fun h(adValue: AdValue) {
        AdTracker.e.a().l("openads_am", adValue.a())
        if (!loadNotified) {
            loadNotified = true
            adapter.notifyLoaded()
        }
    }
}
