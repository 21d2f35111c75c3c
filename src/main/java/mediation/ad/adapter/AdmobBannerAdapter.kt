package mediation.ad.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.BannerAd
import com.google.android.gms.ads.BannerAdRequest

/**
 * Adapter quảng cáo banner của AdMob.
 *
 * Lớp này hỗ trợ luồng tải, phát hiện khả năng hiển thị và thông báo sự kiện,
 * đồng thời tách giải phóng banner khỏi quá trình hủy ở cấp cha.
 */
open class AdmobBannerAdapter(
    activity: Activity,
    cacheKey: String,
    placementId: String,
    @JvmField val sizeSpec: String?
) : AbstractAdAdapter(cacheKey, placementId) {

    @JvmField
    var bannerAd: BannerAd? = null
    @JvmField
    var bannerView: View? = null
    @JvmField
    var hostActivity: Activity? = activity.unwrapActivity()
    @JvmField
    var viewabilityDetector: ViewabilityDetector? = null

    final override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.admob

    override fun getName2(): String = "adm_media_banner"

    /**
     * Runs only once. super.destroy sets destroyed before releaseBanner, so load callbacks holding
     * the lock see it.
     */
    @Synchronized
    final override fun destroy() {
        if (destroyed) {
            return
        }
        super.destroy()
        releaseBanner()
    }

    /**
     * Thực hiện yêu cầu tải quảng cáo banner.
     *
     * @param activity Activity dùng để tải quảng cáo.
     * @param listener Listener nhận kết quả tải.
     */
    @Synchronized
    override fun load(activity: Activity, listener: IAdLoadListener) {
        if (destroyed) {
            return
        }
        loadListener = listener

        // A load is rejected while the cached slot has not expired. The listener must be an
        // IndexAdListener or the cast throws.
        if (!isCacheExpired()) {
            (listener as MediaAdLoader.IndexAdListener).onError("LOAD_COOLDOWN")
            return
        }

        // Falls back to the construction activity when the given one cannot be unwrapped.
        val targetActivity = activity.unwrapActivity() ?: hostActivity
        if (targetActivity == null || targetActivity.isDestroyed || targetActivity.isFinishing) {
            (listener as MediaAdLoader.IndexAdListener).onError("ACTIVITY_REQUIRED")
            return
        }

        hostActivity = targetActivity
        val adSize = getAdSize(targetActivity)
        val request = BannerAdRequest(cacheKey.toString(), adSize)

        // The load is posted through AdmobLoadGuard, and the timeout then covers the whole async
        // load.
        AdmobLoadGuard.postGuarded({ reportError("ADMOB_NOT_READY", null) }, { BannerAd.load(request, AdmobBannerLoadCallback(this, targetActivity)) })
        logAdRequest()
        scheduleTimeout()
    }

    /**
     * Trả về view banner đã được tải.
     */
    final override fun createView(activity: Activity): View? {
        return bannerView
    }

    final override fun getSizeSpec(): String? {
        return sizeSpec
    }

    fun reportError(message: String, code: Int?) {
        MediaAdLoader.mainHandler.post { notifyError(message, code) }
    }

    fun releaseBanner() {
        viewabilityDetector?.stopDetection()
        viewabilityDetector = null

        val activeAd = bannerAd
        // The field is cleared before destroy, so callbacks comparing bannerAd against their own
        // ad ignore later events.
        bannerAd = null

        val activeView = bannerView
        (activeView?.parent as? ViewGroup)?.removeView(activeView)
        bannerView = null
        hostActivity = null

        activeAd?.run {
            // Callbacks are cleared before destroy so the released ad sends no further events.
            setAdEventCallback(null)
            setBannerAdRefreshCallback(null)
            destroy()
        }
    }

    companion object {
        const val INDEX_UNSET = 0
    }
}
