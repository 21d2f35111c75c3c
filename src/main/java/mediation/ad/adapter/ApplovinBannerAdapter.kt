/*
 * Wraps an AppLovin MAX banner view as a mediation adapter. loadAd creates one MaxAdView per
 * adapter, sizes it to full width and 50 dp high, starts a load and arms the base-class timeout.
 * The MAX listener callbacks then forward load, failure, click, display and revenue events to the
 * adapter listener. From the first setMuted call on, a main-thread coroutine re-checks every
 * refreshDelayMs whether the banner is on screen and turns MAX auto-refresh on or off to match.
 * The flags visible, autoRefreshing and loadingNext are shared by that loop, setMuted and
 * onAdLoaded, and destroy cancels the loop and releases the view.
 */
package mediation.ad.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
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

class ApplovinBannerAdapter(context: Context?, key: String, network: String?) :
    BaseAdMediationAdapter(context, key, network), MaxAdViewAdListener, MaxAdRevenueListener {

    private var adView: MaxAdView? = null

    private val adUnitId3: String

    init {

        adUnitId3 = key
        // Set before any load so that the startTimeout call in loadAd has a limit; onAdLoaded and
        // onAdLoadFailed remove the pending timeoutRunnable.
        timeoutMillis = 20000
    }

    override fun onTimeout() {
        // Reports the fixed string TIME_OUT to the listener saved by loadAd; the MAX view itself
        // is left as it is.
        primaryListener?.onError("TIME_OUT")
    }

    private var viewabilityDetector: ViewabilityDetector? = null
    private var pollJob: Job? = null
    /**
     * Becomes true on the first loadNextBanner call and is never cleared in this class, so only
     * the first setMuted call starts the polling loop.
     */
    var nextLoadScheduled = false

   /**
    * Records whether this adapter last told MAX to auto-refresh. The loop calls startAutoRefresh
    * only on a change from false to true, onAdCollapsed restores refresh only while it is true,
    * and onAdLoaded resets it.
    */
   var autoRefreshing = false
    val refreshDelayMs = 5000L

    /**
     * Holds the last value passed to setMuted; the loop keeps refresh on only while it is true.
     */
    var visible = false
    /**
     * Set by the loop while refresh runs and cleared by onAdLoaded; if it is still true when the
     * view has no parent, the loop ends.
     */
    var loadingNext = false

    /**
     * Schedules one check refreshDelayMs later on the main thread, and each check schedules the
     * next, so this runs as a 5000 ms polling loop. The loop stops only when destroy cancels
     * pollJob or when a check finds adView detached while loadingNext is true. Each call
     * overwrites pollJob with the newest job.
     */
    fun loadNextBanner() {
        nextLoadScheduled = true
        pollJob = GlobalScope.launch(Dispatchers.Main) {
            delay(refreshDelayMs)  // 暂停执行 `refreshDelayMs` 毫秒（此处为5秒），但不阻塞线程

            if (DebugOptions.bannerAutoRefresh) {
                // Refresh stays on only if the banner has a parent, visible is true and the parent
                // passes isViewableOnScreen. For example, an attached banner scrolled fully off
                // screen fails getGlobalVisibleRect, lands in the else branch and has refresh
                // stopped.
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
                    // A detached view with loadingNext false keeps polling, so checks resume once
                    // the view is attached again.
                    if (adView?.parent == null) {
                        if (loadingNext) {
                            return@launch
                        }
                    }
                    loadNextBanner()
                    AdLog.log("MAXBannerAdapter loadNextbanner")

                }
            } else {
                // With bannerAutoRefresh off, the loop never starts refresh; it keeps refresh
                // stopped and reschedules under the same detach rule.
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
        return "lovin_media_banner"
    }

    /**
     * Requires an earlier loadAd with an Activity context, because adView is only created there
     * and the assertion throws otherwise.
     */
    override fun createAdView(context: Context?, params: AdViewParams?): View? {
        return adView!!
    }

    /**
     * Stores the flag in visible, starts the poll loop on the first call and at once starts or
     * stops MAX auto-refresh. loadAd passes false, so a fresh load begins with refresh stopped
     * until a caller passes true.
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

    /**
     * Nulling adView after destroying it lets a later loadAd build a new view.
     */
    override fun destroy() {
        super.destroy()
        viewabilityDetector?.stopDetection()
        pollJob?.cancel()
        pollJob = null
        adView?.destroy()
        adView = null
    }

    /**
     * A context that is not an Activity is reported as an error, and throws when AdConfig.debug is
     * set. Later calls reuse the existing view, reapply its layout, start a new MAX load and arm a
     * new timeout.
     */
    override fun loadAd(context: Context, flowTag: Int, listener: AdListener2) {
        primaryListener = listener
        val activity = context as? Activity
        if (activity == null) {
            listener.onError("No activity context found!")
            if (AdConfig.debug) throw  RuntimeException("applovin interstitial need activity context !")
            return
        }
        if (adView == null) {
            adView = MaxAdView(adUnitId, context)
            adView!!.setListener(this)
            adView?.setRevenueListener(this)

        }
        val height =
            NetworkUtils.dpToPx(50).toInt()

        adView!!.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

            adView!!.loadAd()

        startTimeout()
        setMuted(false)


    }




    override fun show(activity: Activity, scenes: String) {
        onViewReady(null)
    }

    // 检查视图可见性
     fun isViewableOnScreen(view: View?): Boolean {
        // 1. 检查视图有效性
        if (view == null || view.width == 0 || view.height == 0) return false

        // 2. 检查附着窗口
        val context = view.context ?: return false
        // A view whose context is not the activity held in DebugOptions.currentActivity counts as
        // not viewable, so a banner left in a background activity stops refreshing.
        if (context !is Activity || DebugOptions.currentActivity != context) {
            return false
        }

        // 3. 精确可见性计算
        val visibleRect = Rect()
        if (!view.getGlobalVisibleRect(visibleRect)) return false

        // The global rect is clipped to the screen size below before its area is taken.
        val screenWidth = view.resources.displayMetrics.widthPixels
        val screenHeight = view.resources.displayMetrics.heightPixels

        // 计算实际可见区域
        visibleRect.intersect(0, 0, screenWidth, screenHeight)
        val visibleArea = visibleRect.width() * visibleRect.height()
        val viewWidth = view.width

        return visibleArea >= viewWidth
    }

    override fun onAdExpanded(ad: MaxAd?) {

        // Refresh is paused while the banner is expanded; onAdCollapsed brings it back only if the
        // loop had turned it on.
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
        // Clearing both loop flags makes the next viewable check call startAutoRefresh again and
        // stops a detached view from ending the loop.
        autoRefreshing = false
        loadingNext = false
        sendAdLoadedEventForMAX(adapterListener,ad,"lovin_banner")
        //停止请求
        if (!DebugOptions.bannerAutoRefresh) {
            adView?.stopAutoRefresh()
        } else {
            // adId must be non-null here or the assertion throws.
            viewabilityDetector = ViewabilityDetector(adId!!, adView, type)
            viewabilityDetector?.startDetection()
        }

        if (timeoutRunnable != null) {
            getMainHandler().removeCallbacks(timeoutRunnable!!)
        }


    }

    override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
    }

    override fun onAdDisplayed(ad: MaxAd) {
        sendAdLoadedEvent2(adapterListener)


    }

    override fun onAdHidden(p0: MaxAd) {
    }

    override fun onAdLoadFailed(p0: String, p1: MaxError) {
        sendAdLoadFailEvent(adapterListener, p1.message)
        if (timeoutRunnable != null) {
            getMainHandler().removeCallbacks(timeoutRunnable!!)
        }
    }


    override fun onAdRevenuePaid(adValue: MaxAd) {
        sendAdRevenueEvent(adValue)

        // sendAdRevenueEvent runs on every paid callback, but pushAFRevenueV2 and tag2roasApi run
        // only while dispatchedRevenuePaid is still false.
        if (!this.dispatchedRevenuePaid) {
            dispatchedRevenuePaid = true
            revenuePaid(adValue)
            tag2roasApi()
        }
    }

    private fun revenuePaid(adValue: MaxAd) {
        // Scales the revenue by one million; for example, 0.0025 becomes 2500.0.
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
