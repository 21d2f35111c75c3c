package mediation.ad.adapter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import java.util.Locale
import unnamed.AdFallbackHandler
import unnamed.AdLoadFailHandler
import unnamed.AdLoadFailTask
import unnamed.AdLoadSuccessHandler
import unnamed.AdOpenRequestConfig
import unnamed.AdSize
import unnamed.AdSizeFactory
import unnamed.AdTimeStore
import unnamed.AnalyticsProvider
import unnamed.AppOpenAdTask
import unnamed.DispatchRunnable
import unnamed.NetworkUtils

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
    var timeoutMillis: Long = 15000L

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

    init {
        lookupKey = cacheKey
    }

    override val isReady: Boolean
    get() = true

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
    val isStale: Boolean
        get() = destroyed || System.currentTimeMillis() - this.lastAdTime > 45 * 60 * 1000

    /**
     * Cài đặt lại tác vụ chờ hết thời gian tải
     */
    fun scheduleTimeout() {
        if (destroyed) {
            return
        }
        // Removing before posting keeps at most one timeout pending, and each call restarts the
        // full timeoutMillis window.
        mainHandler.removeCallbacks(timeoutTask)
        mainHandler.postDelayed(timeoutTask, timeoutMillis)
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
            } else if (name.equals("adm_media_mrec") || name.equals("adm_media_quick_mrec")) {
                250
            } else {
                56
            }

            return AdSizeFactory.fixedSize(widthInDp, finalHeight)
        } else if (name.equals("adm_media_mrec") || name.equals("adm_media_quick_mrec") || name.equals("adm_media_norefresh_mrec")) {
            return AdSize.MEDIUM_RECTANGLE
        } else {
            val display = activity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            val widthDp = (metrics.widthPixels / metrics.density).toInt()
            // Adaptive size across the full screen width in dp.
            return AdSizeFactory.adaptiveSize(activity, widthDp, 0)
        }
    }

    /** Kiểm tra điều kiện và đánh dấu bắt đầu hiển thị quảng cáo toàn màn hình. */
    fun beginRequest(activity: Activity, adTag: String, listener: FullScreenAdListener): Boolean {
        // Shows start only on the main thread, for one request at a time, from a fresh ready ad
        // and a live activity.
        if (Looper.myLooper() != Looper.getMainLooper() ||
            destroyed ||
            loading ||
            !ready ||
            isStale ||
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
        this.adTag = adTag
        return true
    }

    /**
     * Kiểm tra quảng cáo đã hết hạn cache với thời hạn riêng biệt.
     * @return Trạng thái cache còn trống hoặc hết hạn, đúng nếu còn trống hoặc hết hạn.
     */
    val isCacheExpired: Boolean
    get() {
        val cacheEntry = MediaAdLoader.slotStates[cacheKey] ?: return true
        // Expiry is savedAt + ttlSeconds * 5000 ms. For example, ttl 60 gives 300,000 ms. A
        // missing entry counts as expired.
        val expiryTime = cacheEntry.savedAt + cacheEntry.ttlSeconds * 5000L
        return System.currentTimeMillis() > expiryTime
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

    fun notifyError(error: String) {
        AdCallbackMainThreadDispatcher.runOnMainThread(DispatchRunnable(this, 1, error))
    }

    fun notifyShowError(errorMsg: String) {
        AdCallbackMainThreadDispatcher.runOnMainThread(ErrorTask(this, 0, errorMsg))
    }

    fun requestLoad(
        config: AdOpenRequestConfig,
        builderSupplier: Class<*>,
        failCallback: AdLoadFailHandler,
        successCallback: AdLoadSuccessHandler,
        notifySuccess: AdFallbackHandler
    ) {
        logAdRequest()
        // The timeout starts before the load is posted, and loadToken is cleared for this request.
        scheduleTimeout()
        loadToken = null
        AdmobLoadGuard.postGuarded(
            AdLoadFailTask(failCallback),
            AdLoadSuccessTask(
                this,
                config,
                failCallback,
                notifySuccess,
                builderSupplier,
                successCallback
            )
        )
    }

    fun logAdRequest() {
        if (destroyed) {
            return
        }
        val latestActivity = MediaAdLoader.lastActivity
        // Khóa sự kiện được tạo nhưng không được gửi đi
        "${placementId}__${source}_adrequest"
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
                    AnalyticsProvider.getInstance().logEvent(null, "ad_" + adTag + "_adshow_" + sourceType.name)
                    AnalyticsProvider.getInstance().logEvent(null, "ad_" + adTag + "_adshow_total")
                }
                adapter.source.toString().plus("_adshow")

                val timeStore = AdTimeStore.instance
                // The cast requires every adapter passed here to extend AbstractAdAdapter, or it
                // throws ClassCastException.
                val placementId = (adapter as AbstractAdAdapter).placementId
                val now = System.currentTimeMillis()
                // First show time is written once per placement, only while the stored value is
                // still 0.
                if (!TextUtils.isEmpty(placementId) &&
                    MediaAdLoader.currentActivity != null &&
                    AdTimeStore.getFirstShowTime(placementId) == 0L
                ) {
                    AdTimeStore.saveFirstShowTime(now, placementId)
                }

                if (NetworkUtils.isNetworkConnected(MediaAdLoader.currentActivity)) {
                    AnalyticsProvider.getInstance().logEvent(null, "ad_" + adTag + "_show_with_network")
                } else {
                    AnalyticsProvider.getInstance().logEvent(null, "ad_" + adTag + "_show_no_network")
                }
            }
        }
    }
}
