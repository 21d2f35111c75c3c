/*
 * Forwards impression and click events of one banner ad to its adapter while holding the adapter's
 * lock. Events are dropped after destroy or once the adapter's current banner is a different
 * instance, so a replaced banner cannot report.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.AdEventCallback
import com.google.android.gms.ads.BannerAd

class AdmobBannerQuickAdapterLoadedAdCallback(
    private val adapter: AdmobBannerQuickAdapter,
    private val bannerAd: BannerAd,
) : AdEventCallback {
    override fun onAdImpression() {
        synchronized(adapter) {
            if (adapter.destroyed || adapter.bannerAd !== bannerAd) return
            adapter.lastImpressionTime = System.currentTimeMillis()
            adapter.notifyImpression()
        }
    }

    override fun onAdClicked() {
        synchronized(adapter) {
            if (adapter.destroyed || adapter.bannerAd !== bannerAd) return
            adapter.notifyClicked()
        }
    }
}
