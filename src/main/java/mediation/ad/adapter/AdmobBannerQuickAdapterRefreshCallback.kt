package mediation.ad.adapter

import unnamed.BannerAd
import unnamed.BannerRefreshCallback
import unnamed.LoadAdError

class AdmobBannerQuickAdapterRefreshCallback(
    private val adapter: AdmobBannerQuickAdapter,
    private val bannerAd: BannerAd,
) : BannerRefreshCallback {
    /**
     * Each refresh resets loadedTime and counts as a new impression, subject to the same
     * current-banner check.
     */
    override fun onBannerRefreshed() {
        synchronized(adapter) {
            if (adapter.destroyed || adapter.bannerAd !== bannerAd) return
            adapter.loadedTime = System.currentTimeMillis()
            adapter.impressionTime = System.currentTimeMillis()
            adapter.notifyImpression()
        }
    }

    /**
     * A failed refresh marks the adapter not ready and reports through the same path as a failed
     * initial load.
     */
    override fun onBannerRefreshFailed(error: LoadAdError) {
        synchronized(adapter) {
            if (adapter.destroyed || adapter.bannerAd !== bannerAd) return
            adapter.ready = false
            val code = error.T().a
            adapter.postLoadFailure(error.U(), code)
        }
    }
}
