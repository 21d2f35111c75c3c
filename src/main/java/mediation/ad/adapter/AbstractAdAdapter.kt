package mediation.ad.adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import com.calnerix.beautymirror.MainApplication
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import java.util.Locale
import mediation.ad.NetworkUtils
import unnamed.AnalyticsHelper
import unnamed.AppOpenAdTask
import unnamed.FullScreenShowCallback

/**
 * Base for mediation adapters. It owns the lifecycle flags, the load timeout, the listeners and
 * the size rules that subclasses share.
 */
abstract class AbstractAdAdapter(
    @JvmField val cacheKey: String,
    @JvmField val placementId: String
) : IAdMediationAdapter {
    // Quản lý vòng đời
    @Volatile
    @JvmField
    var destroyed: Boolean = false
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    val timeoutTask: AppOpenAdTask = AppOpenAdTask(this, 3)
    @JvmField
    var loadTimeout: Long = 15000L

    // Cờ trạng thái
    @JvmField
    var loading: Boolean = false

    /**
     * Starts true so the first beginRequest can pass, and beginRequest sets it back to false.
     */
    @JvmField
    var ready: Boolean = true

    @JvmField
    var pendingShow: Boolean = false

    // Interface listener
    @JvmField
    var loadListener: IAdLoadListener? = null

    @JvmField
    var fullScreenListener: FullScreenAdListener? = null

    @JvmField
    var loadToken: Long? = null

    @JvmField
    var lastAdTime: Long = -1L

    @JvmField
    var lastImpressionTime: Long = 0L

    @JvmField
    var adTag: String = ""

    @JvmField
    var errorListener: AdErrorListener? = null

    @JvmField
    val lookupKey: String

    @JvmField
    var expireAt: Long = Long.MAX_VALUE

    /** When the ad was loaded, 0 before; the loader ages its cache from it. */
    @JvmField
    var loadTime: Long = 0L

    @JvmField
    var timeoutAt: Long = 0L

    @JvmField
    var prioritized: Boolean = false

    init {
        lookupKey = cacheKey
    }

    override fun isReady(): Boolean = true

    override fun setMuted(muted: Boolean) {}

    override fun initialize(activity: Activity) {}

    override fun createView(activity: Activity): View? {
        return null
    }

    override fun destroy() {
        // Set first, so any callback that checks destroyed stops before the listeners are cleared.
        destroyed = true
        // Pending timeout is removed so it cannot call onLoadTimeout after the adapter is torn
        // down.
        cancelTimeout()
        AdCallbackMainThreadDispatcher.runOnMainThread(DispatchTask(1, this))
        loadListener = null
        fullScreenListener = null
        errorListener = null
        loading = false
        pendingShow = false
        ready = false
    }
    fun isStale(): Boolean = destroyed || System.currentTimeMillis() - this.lastAdTime > 45 * 60 * 1000

    fun Context?.unwrapActivity(): Activity? = MediaAdLoader.findActivity(this)

    fun resolveActivity(context: Context?): Activity? = context.unwrapActivity()

    /**
     * Cài đặt lại tác vụ chờ hết thời gian tải
     */
    fun scheduleTimeout() {
        if (destroyed) {
            return
        }
        // Removing before posting keeps at most one timeout pending, and each call restarts the
        // full loadTimeout window.
        mainHandler.removeCallbacks(timeoutTask)
        mainHandler.postDelayed(timeoutTask, loadTimeout)
    }
    fun cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask)
    }

    /** Gọi khi hết thời gian chờ tải quảng cáo. */
    open fun onLoadTimeout() {
        AdCallbackMainThreadDispatcher.runOnMainThread(DispatchTask(1, this))
        // Does nothing when destroy has already cleared loadListener.
        loadListener?.onError("TIME_OUT")
    }

    /**
     * Tính kích cỡ quảng cáo từ cấu hình dạng "WxH" hoặc theo độ rộng màn hình.
     * @param activity Activity hiện tại
     */
    fun getAdSize(activity: Activity): AdSize {
        var width = 0
        var height = 0
        if (!TextUtils.isEmpty(getSizeSpec())) {
            val spec = getSizeSpec()
            if (spec == null || spec.lowercase(Locale.getDefault()).contains("x")) {
                // For a spec of "320x50", width becomes 320 and height becomes 50.
                val parts = getSizeSpec()?.lowercase(Locale.getDefault())?.split("x")
                width = parts?.get(0)?.toInt()!!
                height = parts!![1].toInt()
            }
        }

        // Only a positive part from the spec selects a fixed size. Otherwise the mrec names or the
        // adaptive size apply.
        if (width > 0 || height > 0) {
            val display = activity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            var widthInDp = (metrics.widthPixels / metrics.density).toInt()
            if (width > 0) {
                // Shrinks the screen width by the gap to 360. For example, a 411dp screen with
                // width 320 gives 411 - 40 = 371dp.
                widthInDp -= 360 - width
            }

            // Explicit height wins. Otherwise it is 250 for the mrec names and 56 for the rest.
            val finalHeight = if (height > 0) {
                height
            } else if (getName2().equals("adm_media_mrec") || getName2().equals("adm_media_quick_mrec")) {
                250
            } else {
                56
            }

            return AdSize(widthInDp, finalHeight)
        } else if (getName2().equals("adm_media_mrec") || getName2().equals("adm_media_quick_mrec") || getName2().equals("adm_media_norefresh_mrec")) {
            return AdSize.MEDIUM_RECTANGLE
        } else {
            val display = activity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            val widthDp = (metrics.widthPixels / metrics.density).toInt()
            // Adaptive size across the full screen width in dp.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)
        }
    }

    /** Kiểm tra điều kiện và đánh dấu bắt đầu hiển thị quảng cáo toàn màn hình. */
    fun beginRequest(activity: Activity, adTag: String?, listener: FullScreenAdListener?): Boolean {
        // Shows start only on the main thread, for one request at a time, from a fresh ready ad
        // and a live activity.
        if (Looper.myLooper() != Looper.getMainLooper() ||
            destroyed ||
            loading ||
            !ready ||
            isStale() ||
            activity.isFinishing ||
            activity.isDestroyed
        ) {
            return false
        }

        loading = true
        pendingShow = false
        fullScreenListener = listener
        // Consumes the ready ad, so a second call returns false until a new load sets ready again.
        ready = false
        this.adTag = adTag ?: ""
        return true
    }

    /**
     * Kiểm tra quảng cáo đã hết hạn cache với thời hạn riêng biệt.
     * @return Trạng thái cache còn trống hoặc hết hạn, đúng nếu còn trống hoặc hết hạn.
     */
    fun isCacheExpired(): Boolean {
        val cacheEntry = MediaAdLoader.slotStates[cacheKey] ?: return true
        // After n failures a new load waits n * 5000 ms from the last one. For example, 3
        // failures give 15,000 ms. No failure recorded means no wait.
        val expiryTime = cacheEntry.lastTime + cacheEntry.count * 5000L
        return System.currentTimeMillis() > expiryTime
    }

    /** The ad is ready: the timeout stops and the loader's listener caches it. */
    fun notifyLoaded() {
        AdCallbackMainThreadDispatcher.runOnMainThread {
            cancelTimeout()
            ready = true
            lastAdTime = System.currentTimeMillis()
            loadTime = lastAdTime
            loadListener?.onAdShown(this)
        }
    }

    /** The load failed: the loader's listener and the banner are told, and the failure counted. */
    fun notifyFailed(message: String) {
        cancelTimeout()
        mainHandler.post(MediationTask(this, 0, message))
    }

    open fun notifyError(message: String, code: Int?) {
        notifyFailed(if (code == null) message else "$message ($code)")
    }

    fun notifyShown() {
        AdCallbackMainThreadDispatcher.runOnMainThread(AppOpenAdTask(this, 2))
    }

    fun notifyDismissed() {
        AdCallbackMainThreadDispatcher.runOnMainThread(AppOpenAdTask(this, 1))
    }

    fun notifyClosed() {
        AdCallbackMainThreadDispatcher.runOnMainThread(AppOpenAdTask(this, 0))
    }

    fun notifyImpression() {
        AdCallbackMainThreadDispatcher.runOnMainThread(AppOpenAdTask(this, 4))
    }

    fun notifyClicked() {
        AdCallbackMainThreadDispatcher.runOnMainThread(AppOpenAdTask(this, 5))
    }

    /** A full-screen show failed: its listener is told once, and a failed app-open ad is dropped. */
    fun notifyError(error: String) {
        AdCallbackMainThreadDispatcher.runOnMainThread {
            // Acts only while a load is in progress and no show is pending.
            if (loading && !pendingShow) {
                val listener = fullScreenListener
                // The listener is cleared before it is used, so this failure is delivered at
                // most once.
                fullScreenListener = null
                loading = false
                if (listener != null) {
                    try {
                        val callback = listener as FullScreenShowCallback
                        callback.host.openAdShowing = false
                        if (MainApplication.openAdAdapter === this) {
                            MainApplication.openAdAdapter = null
                        }
                        destroy()
                    } catch (ignored: RuntimeException) {
                        // Listener failures are ignored
                    }
                }
            }
        }
    }

    fun notifyShowError(errorMsg: String) {
        notifyError(errorMsg)
    }

    fun <T> requestLoad(
        requestConfig: AdRequest,
        adClass: Class<T>,
        onLoadFailed: (Int?, String) -> Unit,
        onLoaded: (T) -> Unit,
        loader: () -> Unit
    ) {
        logAdRequest()
        // The timeout starts before the load is posted, and loadToken is cleared for this request.
        scheduleTimeout()
        loadToken = null
        AdmobLoadGuard.postGuarded({ onLoadFailed(null, "ADMOB_NOT_READY") }, { loader() })
    }

    fun logAdRequest() {
        if (destroyed) {
            return
        }
        val latestActivity = MediaAdLoader.lastActivity
        // Khóa sự kiện được tạo nhưng không được gửi đi
        "${placementId}__${getSource()}_adrequest"
        System.currentTimeMillis()
    }

    open fun getSizeSpec(): String? {
        return ""
    }

    companion object {
        /**
         * Ghi nhận sự kiện hiển thị quảng cáo
         * @param adTag Tham số nhãn quảng cáo được chuyển vào.
         * @param adapter Tham số đối tượng adapter được chuyển vào.
         */
        @JvmStatic
        fun logAdShow(adTag: String, adapter: IAdMediationAdapter?) {
            if (adapter != null) {
                val latestActivity = MediaAdLoader.lastActivity
                val sourceType = adapter.source
                if (adTag.isNotEmpty()) {
                    // Per-source and total show events are sent only when adTag is non-empty.
                    AnalyticsHelper.getInstance().logEvent(null, "ad_" + adTag + "_adshow_" + sourceType.name)
                    AnalyticsHelper.getInstance().logEvent(null, "ad_" + adTag + "_adshow_total")
                }
                adapter.source.toString().plus("_adshow")

                if (NetworkUtils.isNetworkConnected(MediaAdLoader.getCurrentActivity())) {
                    AnalyticsHelper.getInstance().logEvent(null, "ad_" + adTag + "_show_with_network")
                } else {
                    AnalyticsHelper.getInstance().logEvent(null, "ad_" + adTag + "_show_no_network")
                }
            }
        }
    }
}
