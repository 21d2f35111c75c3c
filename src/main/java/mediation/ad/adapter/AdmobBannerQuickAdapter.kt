/*
 * Wraps a banner ad from the Google Mobile Ads SDK behind AbstractAdAdapter. load checks the
 * activity, builds a BannerAdRequest keyed by cacheKey, hands BannerAd.load to AdmobLoadGuard,
 * then logs the request and schedules the timeout. The load callback stores the ad and its view in
 * bannerAd and bannerView, which createView later returns. The adapter object is the lock shared
 * with the three callback classes, so load, destroy and the callbacks change these fields one at a
 * time. releaseBanner detaches and destroys the current banner on destroy and when a new ad
 * replaces an old one.
 */
package mediation.ad.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.BannerAd
import com.google.android.gms.ads.BannerAdRequest

class AdmobBannerQuickAdapter(
    key: String,
    placement: String,
) : AbstractAdAdapter(key, placement) {
    override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.admob

    override fun getName2(): String {
        return "adm_media_quick_banner"
    }

    var unitId: String? = null

    var bannerAd: BannerAd? = null
    var bannerView: View? = null
    var activity: Activity? = null
    /**
     * Records that the first load has been reported, so later loads don't call notifyLoaded again;
     * destroy clears it.
     */
    var refreshStarted = false
    override fun getSizeSpec(): String? = unitId

    override fun destroy() {
        synchronized(this) {
            // Checked under the lock, so a second destroy returns before calling super.destroy or
            // releaseBanner again.
            if (destroyed) {
                return
            }
            super.destroy()
            releaseBanner()
            refreshStarted = false
        }
    }

    override fun setMuted(value: Boolean) {}

    override fun load(
        activity: Activity,
        listener: IAdLoadListener,
    ) {
        synchronized(this) {
            if (destroyed) return
            loadListener = listener
            // Prefers the activity resolved from the argument and falls back to the one kept from
            // an earlier load; a missing, destroyed or finishing activity fails the load at once.
            val loadActivity = resolveActivity(activity) ?: this.activity
            if (loadActivity == null || loadActivity.isDestroyed || loadActivity.isFinishing) {
                (listener as MediaAdLoader.IndexAdListener).onError("ACTIVITY_REQUIRED")
                return
            }
            // Kept so a later load without a usable activity argument can reuse it.
            this.activity = loadActivity
            val adSize = getAdSize(loadActivity)
            val bannerRequest = BannerAdRequest(cacheKey.toString(), adSize)

            // The first lambda reports ADMOB_NOT_READY as a failure; the second starts the SDK
            // load with a callback bound to this adapter and the checked activity.
            AdmobLoadGuard.postGuarded(
                { postLoadFailure("ADMOB_NOT_READY", null) },
                {
                    BannerAd.load(
                        bannerRequest,
                        AdmobBannerQuickAdapterCreateLoadCallback(this, loadActivity),
                    )
                },
            )

            logAdRequest()
            scheduleTimeout()
        }
    }

    override fun createView(activity: Activity): View? = bannerView

    fun postLoadFailure(
        message: String,
        code: Int?,
    ) {
        // Posted to the main handler, so notifyError runs on the main thread even when called from
        // inside a synchronized SDK callback.
        MediaAdLoader.mainHandler.post { notifyError(message = message, code = code) }
    }

    /**
     * Clears the fields before touching the old objects, so callbacks that compare against
     * bannerAd ignore this banner from then on; the view leaves its parent and both SDK callbacks
     * are unhooked before destroy.
     */
    fun releaseBanner() {
        val old = bannerAd
        val oldView = bannerView
        bannerAd = null
        bannerView = null
        (oldView?.parent as? ViewGroup)?.removeView(oldView)
        if (old != null) {
            old.setAdEventCallback(null)
            old.setBannerAdRefreshCallback(null)
            old.destroy()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
