/*
 * Loads an AdMob MREC banner for a placement and relays its load, error, impression and click
 * events to the mediation listener. load checks the cooldown and the activity, then posts a
 * BannerAd request. Its LoadCallback builds the view, stores bannerAd and bannerView, and wires
 * the event and refresh callbacks. Every callback synchronizes on the adapter and drops events
 * from any ad that is no longer the current bannerAd, so a replaced or released banner stays
 * silent. releaseBanner is the single teardown path for the held banner, used both by destroy and
 * before a new ad is installed.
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

/**
 * Open so subclasses reuse the whole load and callback path; adUnitId is what getSizeSpec reports.
 */
open class AdmobMRECAdapter(
    activity: Activity?,
    key: String,
    placementId: String,
    val adUnitId: String
) : AbstractAdAdapter(key, placementId) {
    var bannerAd: BannerAd? = null
    var bannerView: View? = null
    /**
     * Created lazily on the first impression and cleared in releaseBanner, so each banner gets a
     * detector bound to its own view.
     */
    var viewabilityDetector: ViewabilityDetector? = null
    /**
     * Seeded from the constructor argument through resolveActivity; load falls back to this value
     * when its own argument does not resolve.
     */
    var activity: Activity? = resolveActivity(activity)

    final override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.admob

    override fun getName2(): String = "adm_media_mrec"

    /**
     * Returns at once when already destroyed; otherwise base teardown runs first, then the held
     * banner is released.
     */
    @Synchronized
    final override fun destroy() {
        if (destroyed) return
        super.destroy()
        releaseBanner()
    }

    @Synchronized
    override fun load(activity: Activity, listener: IAdLoadListener) {
        if (destroyed) return
        loadListener = listener
        // Inside the cooldown the listener gets LOAD_COOLDOWN and no request is made; loadListener
        // is already set, so later errors still reach this listener.
        if (!isCacheExpired()) {
            (listener as MediaAdLoader.IndexAdListener).onError("LOAD_COOLDOWN")
            return
        }
        // A null resolution falls back to the stored activity; a destroyed or finishing activity
        // is rejected before any request is built.
        val resolvedActivity = resolveActivity(activity) ?: this.activity
        if (resolvedActivity == null || resolvedActivity.isDestroyed || resolvedActivity.isFinishing) {
            (listener as MediaAdLoader.IndexAdListener).onError("ACTIVITY_REQUIRED")
            return
        }
        this.activity = resolvedActivity
        val adSize = getAdSize(resolvedActivity)
        val request = BannerAdRequest(cacheKey.toString(), adSize)
        // The first lambda reports ADMOB_NOT_READY; the second starts the load with a callback
        // bound to this exact activity.
        AdmobLoadGuard.postGuarded(
            { notifyError("ADMOB_NOT_READY", null) },
            { BannerAd.load(request, LoadCallback(this, resolvedActivity)) }
        )
        logAdRequest()
        scheduleTimeout()
    }

    /**
     * Returns the view built on the last successful load, or null before one; the activity
     * argument is not used.
     */
    final override fun createView(activity: Activity): View? = bannerView

    final override fun getSizeSpec(): String = adUnitId

    override fun notifyError(message: String, code: Int?) {
        // Posted to the main thread, with any code appended in parentheses, so message NO_FILL
        // with code 3 reaches onError as NO_FILL (3).
        MediaAdLoader.mainHandler.post {
            (loadListener as? MediaAdLoader.IndexAdListener)?.onError(
                if (code == null) message else "$message ($code)"
            )
        }
    }

    fun releaseBanner() {
        viewabilityDetector?.stopDetection()
        viewabilityDetector = null
        val oldAd = bannerAd
        // bannerAd is nulled before teardown so the identity checks in the old ad's callbacks fail
        // from here on.
        bannerAd = null
        (bannerView?.parent as? ViewGroup)?.removeView(bannerView)
        bannerView = null
        // Callbacks are detached before destroy so the old ad cannot call back into this adapter.
        oldAd?.apply {
            setAdEventCallback(null)
            setBannerAdRefreshCallback(null)
            destroy()
        }
    }

    private class LoadCallback(
        private val adapter: AdmobMRECAdapter,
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
                // unused; a destroyed adapter reports nothing.
                if (adapter.destroyed || activity.isDestroyed || activity.isFinishing) {
                    ad.setAdEventCallback(null)
                    ad.setBannerAdRefreshCallback(null)
                    ad.destroy()
                    if (!adapter.destroyed) adapter.notifyError("ACTIVITY_REQUIRED", null)
                    return
                }

                // Any banner still held is released first, so the adapter never keeps two BannerAd
                // instances.
                if (adapter.bannerAd !== ad) adapter.releaseBanner()

                // If building the view throws, the new ad is torn down and the error names the
                // exception class, for example BANNER_BIND_FAILED: IllegalStateException; the
                // previous banner has already been released.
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
                // notifyLoaded is posted on every successful load.
                MediaAdLoader.mainHandler.post { adapter.notifyLoaded() }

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
                            if (!adapter.destroyed) {
                                // The detector is built once per banner and started again on each
                                // impression.
                                if (adapter.viewabilityDetector == null) {
                                    adapter.viewabilityDetector =
                                        ViewabilityDetector(adapter.bannerView, "admob_mrec", adapter.adTag)
                                }
                                adapter.viewabilityDetector?.startDetection()
                            }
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
                            if (adapter.destroyed || adapter.bannerAd !== ad) return
                            // A refresh counts as a new impression and re-arms that mark
                            // for the new creative.
                            impressionRecorded = false
                            adapter.lastAdTime = System.currentTimeMillis()
                            adapter.lastImpressionTime = System.currentTimeMillis()
                            adapter.notifyImpression()
                        }
                    }

                    override fun onAdRefreshFailed(error: LoadAdError) {
                        synchronized(adapter) {
                            if (adapter.destroyed || adapter.bannerAd !== ad) return
                            // A failed refresh marks the adapter not ready but keeps the current
                            // banner and view in place.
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
