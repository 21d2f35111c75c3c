/*
 * Handles auto-refresh events of one banner ad while holding the adapter's lock, ignoring them
 * once the adapter is destroyed or has moved on to a different banner.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.BannerAd
import com.google.android.gms.ads.BannerAdRefreshCallback
import com.google.android.gms.ads.LoadAdError

class AdmobBannerQuickAdapterRefreshCallback(
    private val adapter: AdmobBannerQuickAdapter,
    private val bannerAd: BannerAd,
) : BannerAdRefreshCallback {
    /**
     * Each refresh resets lastAdTime and counts as a new impression, subject to the same
     * current-banner check.
     */
    override fun onAdRefreshed() {
        synchronized(adapter) {
            if (adapter.destroyed || adapter.bannerAd !== bannerAd) return
            adapter.lastAdTime = System.currentTimeMillis()
            adapter.lastImpressionTime = System.currentTimeMillis()
            adapter.notifyImpression()
        }
    }

    override fun onAdRefreshFailed(error: LoadAdError) {
        synchronized(adapter) {
            if (adapter.destroyed || adapter.bannerAd !== bannerAd) return
            // A failed refresh clears ready and reports the SDK's message and code through
            // postLoadFailure; the banner and its view stay in place.
            adapter.ready = false
            val code = error.code
            adapter.postLoadFailure(error.message, code)
        }
    }
}
