package mediation.ad.adapter

import android.app.Activity
import android.os.Bundle
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdConfig
import unnamed.AdSettings
import unnamed.AnalyticsHelper
import unnamed.AnalyticsProvider
import unnamed.AppGlobals
import unnamed.DispatchHolder
import unnamed.InitCompleteListener
import unnamed.StateUtils
import unnamed.TaggedHolder2
import unnamed.qs3
import unnamed.rs3
import unnamed.ss3
import unnamed.ts3
import unnamed.us3
import unnamed.yb1
import unnamed.yr0

/**
 * Background start-up for the mediation SDKs. Both entry points catch every exception, so a
 * failure never reaches the caller.
 */
object MediaAdLoaderKt {

    /**
     * 初始化广告SDK
     */
    private fun initAdSdk(
        context: Activity,
        config: AdConfig,
        callback: MediaAdLoader.OnInitListener?
    ) {
        val activity: Activity? = MediaAdLoader.lastActivity
        try {
            val appId = config.admobAppId
            val bundle = Bundle()
            // Child-directed, under-age and content-rating tags are all left unspecified for every
            // request.
            val childDirectedTreatment = ss3.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
            val underAgeOfConsent = ts3.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED
            val contentRating = qs3.MAX_AD_CONTENT_RATING_UNSPECIFIED
            val testIds = arrayListOf("B3EEABB8EE11C2BE770B684D95219ECB")
            val privacyState = rs3.DEFAULT
            val requestConfig = us3(contentRating, testIds, privacyState)
            val requestConfiguration = yb1(appId, requestConfig, bundle, 12, false)
            val listener = InitCompleteListener(context, callback, config)
            // Completion is reported through InitCompleteListener, which carries the caller's
            // callback.
            yr0.l(context, requestConfiguration, listener)
        } catch (e: Exception) {
            e.message
            val exceptionActivity: Activity? = MediaAdLoader.lastActivity
        }
    }

    /**
     * 异步后台初始化 SDK
     */
    fun initAsync(
        context: Activity,
        config: AdConfig,
        tags: TaggedHolder2,
        callback: MediaAdLoader.OnInitListener?
    ) {
        // This scope has no lifecycle owner, so the work keeps running even if the activity
        // finishes first.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 获取当前活动的Activity
                val currentActivity: Activity? = MediaAdLoader.lastActivity

                // 保存 Application Context
                AppGlobals.appContext = WeakReference(context.applicationContext)

                AdSettings.getInstance().refresh()

                AnalyticsProvider.getInstance()
                AnalyticsHelper.reportDailyClicks()

                // 上报网络状态
                AnalyticsProvider.getInstance().logEvent(null, "init_network_total")
                // Each "total" event is followed by exactly one yes or no event, unless the
                // network check throws.
                val networkActive = StateUtils.isNetworkAvailable(context)
                if (!networkActive) {
                    AnalyticsProvider.getInstance().logEvent(null, "init_network_no")
                } else {
                    AnalyticsProvider.getInstance().logEvent(null, "init_network_yes")
                }

                val startTime = System.currentTimeMillis()

                // 配置vip
                AppGlobals.vipHelper.init(context)
                AnalyticsProvider.getInstance().logEvent(null, "init_vip_total")
                // When this check passes, the rest of start-up is skipped: no AdMob init, no
                // MediationTask, and enabled is left unchanged.
                if (tags.isSlotEnabled("")) {
                    AnalyticsProvider.getInstance().logEvent(null, "init_vip_yes")
                    return@launch
                } else {
                    AnalyticsProvider.getInstance().logEvent(null, "init_vip_no")
                }

                // 初始化 AdMob
                if (config.isAdmobEnabled()) {
                    initAdSdk(context, config, callback)
                }

                // 配置了 AppLovin 广告源时访问 Discovery
                val loaderConfig = MediaAdLoader.adConfig
                // adSources is null-checked first so the hasSource calls only run on a configured
                // list.
                if (loaderConfig.adSources != null && (loaderConfig.hasSource("lovin_media")
                            || loaderConfig.hasSource("lovin_media_interstitial")
                            || loaderConfig.hasSource("lovin_media_banner")
                            || loaderConfig.hasSource("lovin_media_mrec")
                            || loaderConfig.hasSource("lovin_open"))
                ) {
                    // The value is discarded. Only the access matters, and it happens only when a
                    // lovin source is configured.
                    MaxAdapterProvider.Discovery.status
                }

                // 返回主线程
                withContext(Dispatchers.Main) {
                    // withContext makes the post happen on the main thread. The task then runs 500
                    // ms later.
                    MediaAdLoader.mainHandler.postDelayed(MediationTask(context, 7, callback), 500L)
                }
                // This runs back on IO right after the post, so it is normally true before the
                // delayed task runs.
                MediaAdLoader.enabled = true
                DispatchHolder.getInstance().loadDrainageConfig()
            } catch (e: Exception) {
                e.message
                val lastActivity: Activity? = MediaAdLoader.lastActivity
            }
        }
    }
}
