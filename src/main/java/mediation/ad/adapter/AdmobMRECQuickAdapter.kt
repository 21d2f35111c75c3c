/*
 * Loads an AdMob MREC banner and relays its events to the mediation listener. load checks only
 * that an activity is usable, then posts a BannerAd request. LoadCallback installs the ad and view
 * and wires impression, click and refresh callbacks, which ignore any ad no longer held in
 * bannerAd. callbackPosted limits the load report to the first success. No viewability tracking or
 * cooldown check is done.
 */
package mediation.ad.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.ads.AdEventCallback
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.BannerAd
import com.google.android.gms.ads.BannerAdRefreshCallback
import com.google.android.gms.ads.BannerAdRequest
import com.google.android.gms.ads.LoadAdError

class AdmobMRECQuickAdapter(
    key: String,
    placementId: String
) : AbstractAdAdapter(key, placementId) {

    /**
     * Set once the first successful load posts notifyLoaded, so later loads in the same lifetime
     * install banners without a load report; cleared in destroy.
     */
    var callbackPosted = false
    var adUnitId: String? = null
    /**
     * Starts null, so the first load needs an argument that resolves to a live activity.
     */
    var activity: Activity? = null
    var bannerAd: BannerAd? = null
    var bannerView: View? = null

    override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.admob

    override fun getName2(): String = "adm_media_quick_mrec"

    override fun destroy() {
        // Runs under the instance lock, the same lock the @Synchronized load and the callbacks'
        // synchronized blocks use.
        synchronized(this) {
            if (destroyed) return
            super.destroy()
            releaseBanner()
            callbackPosted = false
        }
    }

    @Synchronized
    override fun load(activity: Activity, listener: IAdLoadListener) {
        // No cooldown check here: every call with a usable activity posts a new request.
        if (destroyed) return
        loadListener = listener
        // A null resolution falls back to the stored activity; a destroyed or finishing activity
        // gets ACTIVITY_REQUIRED and no request.
        val resolvedActivity = resolveActivity(activity) ?: this.activity
        if (resolvedActivity == null || resolvedActivity.isDestroyed || resolvedActivity.isFinishing) {
            (listener as MediaAdLoader.IndexAdListener).onError("ACTIVITY_REQUIRED")
            return
        }
        this.activity = resolvedActivity

        val adSize = getAdSize(resolvedActivity)
        val request = BannerAdRequest(cacheKey.toString(), adSize)
        // The first lambda reports ADMOB_NOT_READY; the second loads with a callback tied to the
        // resolved activity.
        AdmobLoadGuard.postGuarded(
            { notifyError("ADMOB_NOT_READY", null) },
            { BannerAd.load(request, LoadCallback(this, resolvedActivity)) }
        )
        logAdRequest()
        scheduleTimeout()
    }

    fun onVisibilityChanged(visible: Boolean) {}

    /**
     * Null until a load succeeds; the argument is ignored in favour of the view built from the
     * load's activity.
     */
    override fun createView(activity: Activity): View? = bannerView

    override fun getSizeSpec(): String? = adUnitId

    /**
     * Runs on the main thread; with code 0 and message Timeout the listener receives Timeout (0),
     * and without a code the message alone.
     */
    override fun notifyError(message: String, code: Int?) {
        MediaAdLoader.mainHandler.post {
            (loadListener as? MediaAdLoader.IndexAdListener)?.onError(
                if (code == null) message else "$message ($code)"
            )
        }
    }

    /**
     * Nulls bannerAd before teardown so the old ad's callbacks fail their identity checks,
     * detaches the view from its parent, then clears the callbacks before destroying the ad.
     */
    fun releaseBanner() {
        val oldAd = bannerAd
        bannerAd = null
        (bannerView?.parent as? ViewGroup)?.removeView(bannerView)
        bannerView = null
        oldAd?.apply {
            setAdEventCallback(null)
            setBannerAdRefreshCallback(null)
            destroy()
        }
    }

    private class LoadCallback(
        private val adapter: AdmobMRECQuickAdapter,
        private val activity: Activity
    ) : AdLoadCallback<BannerAd> {
        override fun onAdFailedToLoad(error: LoadAdError) {
            if (adapter.destroyed) return
            adapter.ready = false
            val code = error.code
            adapter.notifyError(error.message, code)
        }

        override fun onAdLoaded(ad: BannerAd) {
            synchronized(adapter) {
                // A result that arrives after the adapter or its activity is gone is destroyed
                // unused, and it is reported only if the adapter is still alive.
                if (adapter.destroyed || activity.isDestroyed || activity.isFinishing) {
                    ad.setAdEventCallback(null)
                    ad.setBannerAdRefreshCallback(null)
                    ad.destroy()
                    if (!adapter.destroyed) adapter.notifyError("ACTIVITY_REQUIRED", null)
                    return
                }

                // Releases any held banner first, so only one BannerAd is ever kept.
                if (adapter.bannerAd !== ad) adapter.releaseBanner()

                // A throwing getView tears down the new ad and reports the exception class name;
                // the old banner is already gone at this point.
                val view = try {
                    ad.getView(activity)
                } catch (e: RuntimeException) {
                    ad.setAdEventCallback(null)
                    ad.setBannerAdRefreshCallback(null)
                    ad.destroy()
                    adapter.notifyError("BANNER_BIND_FAILED: ${e.javaClass.simpleName}", null)
                    return
                }

                adapter.activity = activity
                adapter.bannerAd = ad
                adapter.bannerView = view

                // The load result is reported only once per adapter lifetime.
                if (!adapter.callbackPosted) {
                    MediaAdLoader.mainHandler.post { adapter.notifyLoaded() }
                    System.currentTimeMillis()
                    adapter.callbackPosted = true
                }

                // ready and lastAdTime are set on every successful load, even when the load report
                // is skipped.
                adapter.ready = true
                adapter.lastAdTime = System.currentTimeMillis()
                // Reset on every refresh so the next impression of the new creative is recorded.
                var impressionRecorded = false
                ad.setAdEventCallback(object : AdEventCallback {
                    override fun onAdImpression() {
                        synchronized(adapter) {
                            if (adapter.destroyed || adapter.bannerAd !== ad) return
                            // the first impression of a creative is marked, while notifyImpression runs
                            // on every impression event.
                            if (!impressionRecorded) {
                                impressionRecorded = true
                            }
                            adapter.lastImpressionTime = System.currentTimeMillis()
                            adapter.notifyImpression()
                        }
                    }

                    override fun onAdClicked() {
                        synchronized(adapter) {
                            if (adapter.destroyed || adapter.bannerAd !== ad) return
                            adapter.notifyClicked()
                        }
                    }
                })
                ad.setBannerAdRefreshCallback(object : BannerAdRefreshCallback {
                    override fun onAdRefreshed() {
                        synchronized(adapter) {
                            // Ignored once this ad is replaced or released; otherwise the refresh
                            // updates both timestamps and reports an impression.
                            if (adapter.destroyed || adapter.bannerAd !== ad) return
                            // A refresh counts as a new impression and re-arms that mark.
                            impressionRecorded = false
                            adapter.lastAdTime = System.currentTimeMillis()
                            adapter.lastImpressionTime = System.currentTimeMillis()
                            adapter.notifyImpression()
                        }
                    }

                    override fun onAdRefreshFailed(error: LoadAdError) {
                        synchronized(adapter) {
                            // A failed refresh marks the adapter not ready and reports the error,
                            // but leaves the banner installed.
                            if (adapter.destroyed || adapter.bannerAd !== ad) return
                            adapter.ready = false
                            val code = error.code
                            adapter.notifyError(error.message, code)
                        }
                    }
                })
            }
        }
    }
}
