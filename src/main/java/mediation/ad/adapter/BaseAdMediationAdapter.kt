/*
 * Base for ad-network adapters: it keeps per-unit settings such as timeout, maximum age and size
 * spec, and fans each lifecycle event out to a primary listener, a secondary listener and
 * AdApp.globalAdListener. Each event then passes to the companion's tracking helpers, which build
 * analytics event names and update persisted show counters. Load failures are recorded in the
 * shared AdApp.mAdLoadFailMap keyed by adUnitId, and shouldRetry reads that map to space out
 * retries. A subclass starts a load with registerListeners and startTimeout, and reports the
 * result with cancelTimeout plus unregisterListeners or notifyError.
 */
package mediation.ad.adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.ResponseInfo
import java.util.Locale
import listener.AdCallback
import listener.AdListener2
import mediation.ad.AdLoadFailure
import mediation.ad.AdLog
import mediation.ad.AdStorage
import mediation.ad.AdTracker
import mediation.ad.AdTracker2
import mediation.ad.AdViewParams
import mediation.ad.NetworkUtils
import mediation.ad.R

/**
 * adUnitId keys the shared failure map. networkName is what getPlacementId returns, so tracking
 * strings carry networkName rather than adUnitId. The context argument is not stored here.
 */
abstract class BaseAdMediationAdapter(context: Context?, @JvmField var adUnitId: String?, @JvmField var networkName: String?) : IAdMediationAdapter {
    @JvmField var callback: AdCallback? = null
    @JvmField var showDuration = 0L
    @JvmField var scene = ""
    @JvmField var primaryListener: AdListener2? = null
    @JvmField var secondaryListener: AdListener2? = null
    /**
     * Delay in milliseconds before timeoutRunnable fires after startTimeout; 15000 gives 15
     * seconds.
     */
    @JvmField var timeoutMillis: Long = 15000
    /**
     * Returned by getExpireTime. It stays at -1 unless a subclass assigns it, and with -1
     * isAvailable is true at once, because the elapsed time exceeds any maxAgeMillis below about
     * 2^63.
     */
    @JvmField var loadTimestamp: Long = -1
    /**
     * Bound to the main looper, so timeoutRunnable and onTimeout run on the UI thread whichever
     * thread calls startTimeout.
     */
    @JvmField var handler = Handler(Looper.getMainLooper())
    @JvmField val timeoutRunnable = Runnable { this.onTimeout() }
    @JvmField var enabled = true
    @JvmField var pauseTime = 0L
    /**
     * 2700000 ms is 45 minutes; getMaxAge returns it unless a subclass overrides.
     */
    @JvmField var maxAgeMillis: Long = 2700000L
    /**
     * Parsed by computeBannerSize as "WIDTHxHEIGHT" in dp; empty means no custom size.
     */
    @JvmField var sizeSpec: String? = ""

    override fun getPlacementId() = this.networkName

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Despite the name, it reports a successful load: all three listeners get onAdLoaded, then
     * clearLoadFailure removes this unit's entry so shouldRetry no longer delays it.
     */
    fun unregisterListeners() {
        val listener = this.primaryListener
        if (listener != null) {
            listener.onAdLoaded(this)
        }
        val listener2 = this.secondaryListener
        if (listener2 != null) {
            listener2.onAdLoaded(this)
        }
        val listener3 = AdApp.globalAdListener
        if (listener3 != null) {
            listener3.onAdLoaded(this)
        }
        clearLoadFailure()
    }

    /**
     * Announces a load request to all three listeners and the tracker, then stamps pauseTime with
     * wall-clock time. This class only writes pauseTime and never reads it.
     */
    fun registerListeners() {
        val listener = this.primaryListener
        if (listener != null) {
            listener.onAdRequest(this)
        }
        val listener2 = this.secondaryListener
        if (listener2 != null) {
            listener2.onAdRequest(this)
        }
        val listener3 = AdApp.globalAdListener
        if (listener3 != null) {
            listener3.onAdRequest(this)
        }
        trackRequest(this)
        this.pauseTime = System.currentTimeMillis()
    }

    override fun isReady() = true

    /**
     * Returns the enabled flag set by setEnabled, so a disabled adapter reports false.
     */
    override fun isLoading() = this.enabled

    /**
     * True once more than getMaxAge() ms have passed since getExpireTime(). For example, with
     * loadTimestamp 1000 and the 2700000 default, it turns true at wall time 2701001.
     */
    override fun isAvailable() = System.currentTimeMillis() - getExpireTime() > getMaxAge()

    override fun getTitle(): String? {
        return null
    }

    /**
     * Sends onAdClosed to the primary and secondary listeners only; the global listener is not
     * told.
     */
    fun notifyLoaded() {
        val listener = this.primaryListener
        if (listener != null) {
            listener.onAdClosed(this)
        }
        val listener2 = this.secondaryListener
        if (listener2 != null) {
            listener2.onAdClosed(this)
        }
    }

    override fun destroy() {
    }

    /**
     * The order is listeners, the AdCallback's onAdFailed, the global listener, then
     * recordLoadFailure and trackFailure, so the retry back-off grows on every reported error.
     */
    fun notifyError(message: String) {
        val listener = this.primaryListener
        if (listener != null) {
            listener.onError(message)
        }
        val listener2 = this.secondaryListener
        if (listener2 != null) {
            listener2.onError(message)
        }
        callback?.onAdFailed(this)
        val listener3 = AdApp.globalAdListener
        if (listener3 != null) {
            listener3.onError(message)
        }
        recordLoadFailure()
        trackFailure(this, message)
    }

    /**
     * Each failure raises retryCount by one and moves expireTime to now. The map entry is created
     * lazily, so the first failure stores retryCount 1.
     */
    open fun recordLoadFailure() {
        var recordLoadFailure = AdApp.mAdLoadFailMap[adUnitId] as AdLoadFailure?
        if (recordLoadFailure == null) {
            recordLoadFailure = AdLoadFailure()
            AdApp.mAdLoadFailMap.put(adUnitId, recordLoadFailure)
        }
        recordLoadFailure.retryCount = recordLoadFailure.retryCount + 1
        recordLoadFailure.expireTime = System.currentTimeMillis()
    }

    /**
     * The back-off grows linearly. With retryCount 3 and a retryInterval of 10000, retry is
     * allowed only 30000 ms after the last failure. With no entry, which is the state after
     * clearLoadFailure, it returns true at once.
     */
    open fun shouldRetry(): Boolean {
        val adLoadFailure = AdApp.mAdLoadFailMap[adUnitId] as AdLoadFailure?
        return if (adLoadFailure == null || System.currentTimeMillis() > adLoadFailure.expireTime + (adLoadFailure.retryCount * adLoadFailure.retryInterval)) {
            true
        } else false
    }

    open fun clearLoadFailure() {
        AdApp.mAdLoadFailMap.remove(adUnitId)
    }

    fun setShowDuration(showDuration: Long) {
        this.showDuration = showDuration
    }

    fun setScene(scene: String) {
        this.scene = scene
    }

    override fun getExpireTime() = loadTimestamp

    /**
     * Maps the fixed view ids ad_title, ad_subtitle_text, ad_icon_image, ad_cta_text and ad_flag
     * into params for the given native layout, so that layout must contain views with these ids.
     */
    fun buildNativeAdConfig(layoutResId: Int) = AdViewParams.Builder(layoutResId).titleId(R.id.ad_title).subtitleId(R.id.ad_subtitle_text).iconImageId(R.id.ad_icon_image).ctaId(R.id.ad_cta_text).adFlagId(R.id.ad_flag).build()

    /**
     * Pair with cancelTimeout. If the load finishes first and the runnable is not removed,
     * onTimeout still fires timeoutMillis later.
     */
    fun startTimeout() {
        handler.postDelayed(this.timeoutRunnable, this.timeoutMillis)
    }

    /**
     * Only the primary listener hears the timeout, as the message "TIME_OUT"; no failure is
     * recorded and nothing is tracked.
     */
    open fun onTimeout() {
        val listener = this.primaryListener
        listener?.onError("TIME_OUT")
    }

    fun cancelTimeout() {
        handler.removeCallbacks(this.timeoutRunnable)
    }

    override fun createAdView(context: Context?, adConfig: AdViewParams?): View? {
        return null
    }

    // Uses a "WIDTHxHEIGHT" size spec when set, otherwise an adaptive banner or a medium rectangle
    fun computeBannerSize(activity: Activity): AdSize {
        // Take "320x50" on a display 411 dp wide: width 320 and height 50 give widthPixels 411 -
        // (360 - 320) = 371, so the result is an inline adaptive 371x50. A width above 360 widens
        // it instead. A spec with no "x" leaves both at 0, which selects the anchored adaptive
        // banner, or MEDIUM_RECTANGLE for the three mrec types.
        var height = 0
        var width = 0
        if (!TextUtils.isEmpty(getSizeSpec())) {
            if (getSizeSpec()?.lowercase(Locale.getDefault())?.contains("x") != false) {
                val splitStr = getSizeSpec()?.lowercase(Locale.getDefault())?.split("x")
                width = splitStr?.get(0)?.toInt()!!
                height = splitStr!![1].toInt()
            }
        }
        return if (height > 0 || width > 0) {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            var widthPixels = (metrics.widthPixels / metrics.density).toInt()
            if (width > 0) {
                widthPixels -= 360 - width
            }
            // A spec with only a width, such as "320x0", falls back to 56 dp, or to 250 dp for the
            // mrec types, matching the height of a medium rectangle.
            if (height <= 0) {
                height = (if (getAdType() != "adm_media_mrec" && getAdType() != "adm_media_quick_mrec" && getAdType() != "adm_media_norefresh_mrec") 56 else 250)
            }
            AdSize.getInlineAdaptiveBannerAdSize(widthPixels, height)
        } else if (getAdType() != "adm_media_mrec" && getAdType() != "adm_media_quick_mrec" && getAdType() != "adm_media_norefresh_mrec") {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (metrics.widthPixels / metrics.density).toInt())
        } else AdSize.MEDIUM_RECTANGLE
    }

    open fun getSizeSpec(): String? {
        return this.sizeSpec
    }

    open fun getMaxAge() = this.maxAgeMillis

    override fun setMuted(isMuted: Boolean) {
    }

    override fun setCallback(callback: AdCallback?) {
        this.callback = callback
    }

    override fun show(activity: Activity, scenes: String) {
    }

    fun getCallback() = this.callback

    fun getShowDuration() = this.showDuration

    fun getScene() = this.scene

    open fun onViewReady(containerView: View?) {
    }

    /**
     * Despite the name, it records a click in AdTracker2 keyed "networkName-adUnitId" with the
     * current scene, notifies onAdClicked on all three listeners, and calls trackClick.
     */
    fun onAdShown() {
        AdTracker2.getInstance().recordClick("${this.networkName}-${this.adUnitId}", getAdType(), getScene())
        val listener = this.primaryListener
        if (listener != null) {
            listener.onAdClicked(this)
        }
        val listener2 = this.secondaryListener
        if (listener2 != null) {
            listener2.onAdClicked(this)
        }
        val listener3 = AdApp.globalAdListener
        if (listener3 != null) {
            listener3.onAdClicked(this)
        }
        trackClick(this)
    }

    /**
     * Despite the name, it records an impression, without the scene, and sends onAdImpression to
     * all three listeners before trackImpression updates the per-type counters.
     */
    fun onAdHidden() {
        AdTracker2.getInstance().recordImpression("${this.networkName}-${this.adUnitId}", getAdType())
        val listener = this.primaryListener
        if (listener != null) {
            listener.onAdImpression(this)
        }
        val listener2 = this.secondaryListener
        if (listener2 != null) {
            listener2.onAdImpression(this)
        }
        val listener4 = AdApp.globalAdListener
        if (listener4 != null) {
            listener4.onAdImpression(this)
        }
        trackImpression(this)
    }

    abstract override fun getAdType(): String

    companion object {
        /**
         * Identifies the serving network by comparing mediationAdapterClassName with the AdMob and
         * Facebook adapter class names. Any other network, or a null response, gives null.
         */
        fun sourceFromResponse(responseInfo: ResponseInfo?): IAdMediationAdapter.AdSource? {
            if (responseInfo != null) {
                val adapterResponses = responseInfo.adapterResponses
                AdLog.log("adapterResponses = " + adapterResponses)
                val responseClassName = responseInfo.mediationAdapterClassName
                if (AdMobAdapter::class.java.name == responseClassName) {
                    return IAdMediationAdapter.AdSource.admob
                }
                if (FacebookMediationAdapter::class.java.name == responseClassName) {
                    return IAdMediationAdapter.AdSource.fb
                }
            }
            return null
        }

        @JvmStatic
        fun sourceFromNetwork(networkName: String): IAdMediationAdapter.AdSource {
            try {
                return if (networkName.lowercase(Locale.getDefault()).contains("meta")) {
                    IAdMediationAdapter.AdSource.fb
                } else {
                    if (!networkName.lowercase(Locale.getDefault()).contains("facebook")) {
                        if (!networkName.lowercase(Locale.getDefault()).contains("fb")) {
                            return IAdMediationAdapter.AdSource.lovin
                        }
                    }
                    IAdMediationAdapter.AdSource.fb
                }
            } catch (e: Exception) {
            }
            return IAdMediationAdapter.AdSource.lovin
        }

        /**
         * Produces names such as "placement__admob_adrequest", with getPlacementId() then the
         * AdSource and a suffix.
         */
        fun trackRequest(adapter: IAdMediationAdapter?) {
            if (adapter != null) {
                AdLog.track(adapter.getPlacementId() + "__" + adapter.getAdSource() + "_adrequest")
            }
        }

        fun trackFailure(adapter: IAdMediationAdapter?, failureReason: String) {
            if (adapter != null) {
                AdLog.track(adapter.getPlacementId() + "__" + adapter.getAdSource() + "_adFail_" + failureReason)
            }
        }

        /**
         * Records elapsedRealtime in AdApp.lastAdShowTime only when AdApp.shouldRecordShowTime
         * allows it for this type. It also stores a wall-clock last-show time per placement and
         * logs whether a network connection was present.
         */
        fun trackShow(adType: String?, adapter: IAdMediationAdapter?) {
            if (adapter != null) {
                if (AdApp.shouldRecordShowTime(adType)) {
                    AdApp.lastAdShowTime = SystemClock.elapsedRealtime()
                }
                trackEvent(adType, "adshow", adapter.getAdSource())
                AdLog.track("" + adapter.getAdSource() + "_adshow")
                AdStorage.getInstance().setLastShowTime(adapter.getPlacementId(), System.currentTimeMillis())
                if (NetworkUtils.isNetworkConnected(AdApp.appContext)) {
                    AdTracker.getInstance().logEvent("ad_" + adType + "_show_with_network")
                } else {
                    AdTracker.getInstance().logEvent("ad_" + adType + "_show_no_network")
                }
            }
        }

        fun trackClick(adapter: IAdMediationAdapter?) {
            if (adapter != null) {
                AdLog.track(adapter.getPlacementId() + "__" + adapter.getAdSource() + "_adclick")
                AdApp.notifyAdClicked(adapter)
            }
        }

        fun trackImpression(adapter: IAdMediationAdapter?) {
            if (adapter != null) {
                trackImpressionByType(adapter.getAdType())
                AdLog.track(adapter.getPlacementId() + "__" + adapter.getAdSource() + "_adimp")
            }
        }

        /**
         * With name "inter", action "adshow" and source admob, it logs "ad_inter_adshow_admob" and
         * "ad_inter_adshow_total". A null source drops the suffix, and an empty or null name or
         * action logs nothing.
         */
        fun trackEvent(name: String?, action: String?, source: IAdMediationAdapter.AdSource?) {
            if (name != null && name.isNotEmpty() && action != null && action.isNotEmpty()) {
                if (source != null) {
                    AdTracker.getInstance().logEvent("ad_" + name + "_" + action + "_" + source.name)
                } else {
                    AdTracker.getInstance().logEvent("ad_" + name + "_" + action)
                }
                AdTracker.getInstance().logEvent("ad_" + name + "_" + action + "_total")
            }
        }

        /**
         * Interstitial and open-ad impressions update counters persisted in AdStorage, and the
         * full-screen total is their sum. With 4 interstitials and 2 opens stored, a new
         * interstitial saves 5 and reports a full-screen count of 7.
         */
        fun trackImpressionByType(adType: String) {
            when (adType) {
                "adm_media_interstitial", "dt_media_interstitial", "adm_media_interstitial_h", "adm_media_interstitial_m", "lovin_media_interstitial" -> {
                    AdTracker.getInstance().logEvent("ad_adimp_inter")
                    val incrementAndGet = AdStorage.getInstance().getLong("ad_inter_show_num") + 1
                    AdStorage.getInstance().putLong("ad_inter_show_num", incrementAndGet)
                    val openShowNum = AdStorage.getInstance().getLong("ad_open_show_num")
                    AdTracker.getInstance().setInterShowNum(incrementAndGet)
                    AdTracker.getInstance().setFullScreenShowNum(incrementAndGet + openShowNum)
                }

                "adm_media_banner_h", "dt_media_banner", "adm_media_quick_banner", "adm_media_banner", "adm_media_banner_one", "lovin_media_banner" ->
                    AdTracker.getInstance().logEvent("ad_adimp_banner")

                "adm_media_h", "adm_media_m", "adm_media", "lovin_media" ->
                    AdTracker.getInstance().logEvent("ad_adimp_native")

                "adm_media_mrec", "adm_media_quick_mrec", "adm_media_norefresh_mrec", "lovin_media_mrec", "lovin_media_norefresh_mrec", "dt_media_mrec" ->
                    AdTracker.getInstance().logEvent("ad_adimp_mrec")

                "adm_open", "lovin_open" -> {
                    AdTracker.getInstance().logEvent("ad_adimp_openads")
                    val incrementAndGet2 = AdStorage.getInstance().getLong("ad_open_show_num") + 1
                    AdStorage.getInstance().putLong("ad_open_show_num", incrementAndGet2)
                    val interShowNum = AdStorage.getInstance().getLong("ad_inter_show_num")
                    AdTracker.getInstance().setOpenShowNum(incrementAndGet2)
                    AdTracker.getInstance().setFullScreenShowNum(incrementAndGet2 + interShowNum)
                }
            }
            // Logged for every call, including ad types that match no branch.
            AdTracker.getInstance().logEvent("ad_adimp_total")
        }
    }
}
