/*
 * Wraps an AppLovin MAX MREC view, a fixed 300 by 250 dp block, as a mediation adapter. loadAd
 * builds the MaxAdView once with MaxAdFormat.MREC and loads it under a base-class timeout. MAX
 * callbacks then forward load, failure, click, display and revenue events to the adapter listener.
 * A self-rescheduling main-thread coroutine checks every refreshDelayMs whether the view is on
 * screen and turns MAX auto-refresh on or off. It uses the visible, autoRefreshing and loadingNext
 * flags, which setMuted and onAdLoaded also write, and destroy cancels it.
 */
package mediation.ad.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.AdListener2
import mediation.ad.AdConfig
import mediation.ad.AdLog
import mediation.ad.AdViewParams
import mediation.ad.NetworkUtils

open class ApplovinMRECAdapter(context: Context?, key: String?, network: String?) :
    BaseAdMediationAdapter(context, key, network), MaxAdViewAdListener, MaxAdRevenueListener {

    private var adView: MaxAdView? = null





    init {


        // startTimeout in loadAd arms the timeout; the load and fail callbacks remove the runnable
        // from the main handler.
        timeoutMillis = 20000
    }

    override fun onTimeout() {
        primaryListener?.onError("TIME_OUT")
    }

    private var viewabilityDetector: ViewabilityDetector? = null
    /**
     * Set on the first loadNextBanner call and never reset here, so setMuted starts the loop only
     * the first time.
     */
    var nextLoadScheduled = false

   /**
    * True only after the loop itself started MAX refresh. onAdLoaded clears it, and onAdCollapsed
    * checks it before resuming.
    */
   var autoRefreshing = false
    val refreshDelayMs = 5000L

    /**
     * Mirrors the last setMuted argument and gates whether the loop may keep refresh running.
     */
    var visible = false
    /**
     * Marks that refresh was running at the last viewable check; onAdLoaded clears it.
     */
    var loadingNext = false
    /**
     * Always the latest scheduled check, because every loop pass replaces it before its own block
     * finishes.
     */
    private var refreshJob: Job? = null

    /**
     * Each pass waits refreshDelayMs on the main thread and then schedules another pass, except
     * when the view is detached while loadingNext is true. A cancelled refreshJob also ends the
     * chain.
     */
    fun loadNextBanner() {
        nextLoadScheduled = true
        refreshJob = GlobalScope.launch(Dispatchers.Main) {
            delay(refreshDelayMs)  // 暂停执行 `refreshDelayMs` 毫秒（此处为5秒），但不阻塞线程

            if (DebugOptions.bannerAutoRefresh) {
                // All three conditions must hold to keep refresh on. A detached, hidden or
                // off-screen MREC goes to the else branch, which stops refresh and clears
                // autoRefreshing.
                if (adView?.parent!=null&&visible &&isViewableOnScreen(adView?.parent as View)) {
                    if (!autoRefreshing) {
                        adView?.startAutoRefresh()
                        autoRefreshing = true
                    }
                    loadingNext = true
                    AdLog.log("MAXbannerAdapter loadAd")
                    loadNextBanner()
                    AdLog.log("MAXBannerAdapter loadNextbanner")

                } else {
                    adView?.stopAutoRefresh()
                    autoRefreshing = false
                    // Returning here is the only way the chain ends on its own, and it needs both
                    // a missing parent and a pending loadingNext.
                    if (adView?.parent == null) {
                        if (loadingNext) {
                            return@launch
                        }
                    }
                    loadNextBanner()
                    AdLog.log("MAXBannerAdapter loadNextbanner")

                }
            } else {
                // When the bannerAutoRefresh option is off, every pass stops refresh and polls
                // again under the same detach rule.
                adView?.stopAutoRefresh()
                autoRefreshing = false
                if (adView?.parent == null) {
                    if (loadingNext) {
                        return@launch
                    }
                }
                loadNextBanner()
                AdLog.log("MAXBannerAdapter loadNextbanner")

            }
        }
    }


    override fun getAdSource(): IAdMediationAdapter.AdSource {
        return IAdMediationAdapter.AdSource.lovin
    }

    override fun getAdType(): String {
        return "lovin_media_mrec"
    }

    /**
     * Returns null until loadAd has run with an Activity context, so callers must handle a missing
     * view.
     */
    override fun createAdView(context: Context?, params: AdViewParams?): View? {
        return adView
    }

    /**
     * loadAd calls this with false, so a new load starts with refresh stopped. Passing true sets
     * visible and starts MAX refresh at once.
     */
    override fun setMuted(muted: Boolean) {
        visible = muted
        if (!nextLoadScheduled) {
            loadNextBanner()
        }
        if (muted) {
            adView?.apply {
                startAutoRefresh()
            }
        } else {
            adView?.stopAutoRefresh()
        }


    }

    override fun destroy() {
        super.destroy()
        // Cancelling refreshJob stops the pending check; the view is destroyed after detection
        // stops.
        viewabilityDetector?.stopDetection()
        refreshJob?.cancel()
        adView?.destroy()
    }

    override fun loadAd(context: Context, flowTag: Int, listener: AdListener2) {
        primaryListener = listener
        val activity = context as? Activity
        // Only an Activity context can host the view. Otherwise the listener receives an error,
        // and the call throws when AdConfig.debug is set.
        if (activity == null) {
            listener.onError("No activity context found!")
            if (AdConfig.debug) throw  RuntimeException("applovin interstitial need activity context !")
            return
        }
        if (adView == null) {
            // Created once; later loadAd calls reuse this view and only issue a new load.
            adView = MaxAdView(adUnitId, MaxAdFormat.MREC,context)
            adView!!.setListener(this)
            adView?.setRevenueListener(this)

        }
        // A fixed 300 by 250 dp box converted to pixels, unlike the banner's parent-width layout.
        val width = NetworkUtils.dpToPx( 300).toInt()
        val height = NetworkUtils.dpToPx( 250).toInt()

        adView!!.layoutParams = FrameLayout.LayoutParams(width, height)

            adView!!.loadAd()

        startTimeout()
        setMuted(false)


    }




    /**
     * Only signals onViewReady; the MREC appears through the view that createAdView returns.
     */
    override fun show(activity: Activity, scenes: String) {
        onViewReady(null)
    }

    // 检查视图可见性
     fun isViewableOnScreen(view: View?): Boolean {
        // 1. 检查视图有效性
        if (view == null || view.width == 0 || view.height == 0) return false

        // 2. 检查附着窗口
        val context = view.context ?: return false
        // Only views hosted in the activity held by DebugOptions.currentActivity can count as
        // viewable.
        if (context !is Activity || DebugOptions.currentActivity != context) {
            return false
        }

        // 3. 精确可见性计算
        val visibleRect = Rect()
        // A fully hidden or off-screen view returns false here, before any area is computed.
        if (!view.getGlobalVisibleRect(visibleRect)) return false

        val screenWidth = view.resources.displayMetrics.widthPixels
        val screenHeight = view.resources.displayMetrics.heightPixels

        // 计算实际可见区域
        visibleRect.intersect(0, 0, screenWidth, screenHeight)
        val visibleArea = visibleRect.width() * visibleRect.height()
        val viewWidth = view.width

        return visibleArea >= viewWidth
    }

    override fun onAdExpanded(ad: MaxAd?) {

        // Expanding pauses refresh; collapsing resumes it only if autoRefreshing is set.
        adView?.stopAutoRefresh()

    }

    override fun onAdCollapsed(ad: MaxAd?) {
        if (autoRefreshing){
            adView?.startAutoRefresh()
        }
    }


    override fun onAdClicked(ad: MaxAd) {
            sendAdClickedEvent(adapterListener,ad)
    }

    override fun onAdLoaded(ad: MaxAd) {
        // Resetting the flags lets the next viewable pass restart refresh and keeps the detach
        // rule from ending the loop.
        autoRefreshing = false
        loadingNext = false
        sendAdLoadedEventForMAX( adapterListener, ad,"lovin_mrec")

        //停止请求
        if (!DebugOptions.bannerAutoRefresh) {
            adView?.stopAutoRefresh()
        } else {
            // Detection runs only with bannerAutoRefresh on, and adId must be non-null or the
            // assertion throws.
            viewabilityDetector = ViewabilityDetector(adId!!, adView,type)
            viewabilityDetector?.startDetection()
        }

        // Removing the runnable keeps onTimeout from reporting TIME_OUT after a successful load.
        if (timeoutRunnable != null) {
            getMainHandler().removeCallbacks(timeoutRunnable!!)
        }
    }

    override fun onAdDisplayFailed(p0: MaxAd, error: MaxError) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
        sendAdLoadedEvent2(adapterListener)

    }

    override fun onAdHidden(p0: MaxAd) {
    }

    override fun onAdLoadFailed(p0: String, p1: MaxError) {
        sendAdLoadFailEvent(adapterListener, p1.getMessage())
        if (timeoutRunnable != null) {
            getMainHandler().removeCallbacks(timeoutRunnable!!)
        }
    }



    override fun onAdRevenuePaid(adValue: MaxAd) {
        sendAdRevenueEvent(adValue)

        // Revenue events go out on every callback; the one-time push and tag2roasApi are gated by
        // dispatchedRevenuePaid.
        if (!this.dispatchedRevenuePaid) {
            dispatchedRevenuePaid = true
            revenuePaid(adValue)
            tag2roasApi()
        }
    }

    private fun revenuePaid(adValue: MaxAd) {
        // Revenue times one million; for example, 0.004 becomes 4000.0.
        val value = adValue.revenue * 1000000L
        RevenueTracking.pushAFRevenueV2(
            RevenueTracking.TYPE_LOVIN,
            adValue.adUnitId,
            value,
            RevenueTracking.MOPUB_MAX_PRECISION_TYPE,
            adValue.networkName,
            RevenueTracking.MOPUB_MAX_CURRENCY_CODE
        )
    }
}
