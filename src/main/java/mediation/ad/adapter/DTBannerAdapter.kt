/*
 * Loads a DT banner or MREC for the cache key into a wrap-content container returned by
 * createView, and keeps reloading it on a fixed delay while it is visible on screen. load builds
 * the container and a BannerView sized by isMrec. The flag passed to setMuted is stored as
 * `visible`, and its first true value starts the reload loop. destroy stops that loop at its next
 * wake-up and destroys the banner by cache key.
 */
package mediation.ad.adapter

import android.app.Activity
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fyber.fairbid.ads.Banner
import com.fyber.fairbid.ads.banner.BannerListener
import com.fyber.fairbid.ads.banner.BannerOptions
import com.fyber.fairbid.ads.banner.BannerSize
import com.fyber.fairbid.ads.banner.BannerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DTBannerAdapter internal constructor(
    cacheKey: String?,
    placementId: String?,
    private val isMrec: Boolean?,
) : AbstractAdAdapter(cacheKey, placementId) {
    private var bannerView: BannerView? = null

    override fun getSource(): IAdMediationAdapter.AdSource {
        return IAdMediationAdapter.AdSource.dt
    }

    override fun getName2(): String {
        // A null isMrec counts as a standard banner.
        return if (isMrec == true) "dt_media_mrec" else "dt_media_banner"
    }

    override fun destroy() {
        super.destroy()
        // Lets a pending reload loop exit at its next wake-up.
        destroyed = true
        cacheKey?.let { Banner.destroy(it) }
    }

    private var container: FrameLayout? = null
    private var destroyed = false

    override fun load(
        activity: Activity,
        listener: IAdLoadListener?,
    ) {
        loadListener = listener
        // A new container is made on every load; createView fails if load has not run first.
        container = FrameLayout(activity)
        container?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        loadMrecSize()
        logAdRequest()
        // Without a cache key no BannerView is made and the load does nothing further.
        bannerView = if (cacheKey != null) BannerView(activity, cacheKey) else null
        val bannerOptions = BannerOptions()
        if (isMrec == true) {
            bannerOptions.withSize(BannerSize.MREC)
        } else {
            bannerOptions.withSize(BannerSize.SMART)
        }

        dtBannerListener = object : BannerListener {
        }
        bannerView?.setBannerListener(dtBannerListener)
        bannerView?.load(bannerOptions)
    }

    private var dtBannerListener: BannerListener? = null
    override fun createView(context: Activity): View {
        // Records the impression time each time the container is handed out.
        lastImpressionTime = System.currentTimeMillis()
        return container!!
    }

    private var visible = false
    private var nextLoadStarted = false
    /**
     * Read once, when the adapter is built.
     */
    private val delayMillis = MediaAdLoader.getAdPolicy().quickReloadDelayMillis
    override fun setMuted(muted: Boolean) {
        visible = muted

        // Starts the loop only on the first true value; nextLoadStarted stays true, so later calls
        // never start a second loop.
        if (!(!visible || nextLoadStarted)) {
            nextLoadStarted = true
            loadNextbanner()
        }
    }

    // After each delay, reloads the banner if it is shown in the current activity, then schedules itself again.
    private fun loadNextbanner() {
        GlobalScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            // Ends the loop for good; every other path reschedules below.
            if (destroyed || (container?.context as? Activity)?.isFinishing == true) return@launch
            val parent = container?.parent
            if (MediaAdLoader.isAppForeground()
                && parent != null && visible
            ) {
                val parent = container?.parent as View
                if (!(parent.width == 0 || parent.height == 0)) {
                    val context = parent.context
                    // The banner reloads only when its parent belongs to the activity that
                    // MediaAdLoader reports as current.
                    if (!(context == null || context !is Activity || MediaAdLoader.getCurrentActivity() != context)) {
                        val rect = Rect()
                        if (parent.getGlobalVisibleRect(rect)) {
                            rect.intersect(
                                0,
                                0,
                                parent.resources.displayMetrics.widthPixels,
                                parent.resources.displayMetrics.heightPixels
                            )
                            val viewArea = rect.width() * rect.height()
                            // The on-screen area is compared with the parent width: a
                            // 1080-pixel-wide parent showing 1080×150 pixels gives 162000 ≥ 1080,
                            // so the banner reloads.
                            if (viewArea >= parent.width) {
                                reloadBanner()
                                Log.e("devtag2", "loadAd quick dt")
                                System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
            nextLoadStarted = true
            loadNextbanner()
        }
    }

    /**
     * Builds a fresh BannerView on the container's context each time and reuses the listener set
     * in load; a null container throws here.
     */
    fun reloadBanner() {
        val bannerView = if (cacheKey != null) {
            BannerView(container?.context!!, cacheKey)
        } else null
        this.bannerView = bannerView
        val bannerOptions = BannerOptions()
        if (isMrec == true) {
            bannerOptions.withSize(BannerSize.MREC)
        } else {
            bannerOptions.withSize(BannerSize.SMART)
        }
        this.bannerView?.setBannerListener(dtBannerListener)
        this.bannerView?.load(bannerOptions)
    }
}
