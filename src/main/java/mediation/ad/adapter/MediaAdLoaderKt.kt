/*
 * Starts the ad SDK off the main thread and logs analytics events along the way. initAsync runs on
 * an IO coroutine: it logs the network state, then the vip check, which can end start-up early.
 * Otherwise it calls initAdSdk when AdMob is enabled, sets MediaAdLoader.enabled and asks
 * DispatchHolder to load the drainage config. initAdSdk builds a RequestConfiguration with an
 * unspecified content rating, one test device id and the default privacy state, then wraps it with
 * the app id. MobileAds.initialize receives that configuration with an InitCompleteListener built
 * from the activity, callback and config. Exceptions in either path are caught and not rethrown.
 */
package mediation.ad.adapter

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.ads.InitializationConfig
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediation.ad.NetworkUtils
import unnamed.AdConfig
import unnamed.AdLoaderCallback
import unnamed.AnalyticsHelper
import unnamed.DispatchHolder
import unnamed.InitCompleteListener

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
            val childDirectedTreatment = RequestConfiguration.TagForChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
            val underAgeOfConsent = RequestConfiguration.TagForUnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED
            val contentRating = RequestConfiguration.MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED
            val testIds = arrayListOf("B3EEABB8EE11C2BE770B684D95219ECB")
            val privacyState = RequestConfiguration.PublisherPrivacyPersonalizationState.DEFAULT
            // Only the content rating, the test id list and the privacy state go into the request
            // configuration.
            val requestConfig = RequestConfiguration(contentRating, testIds, privacyState)
            val requestConfiguration = InitializationConfig(appId, requestConfig)
            val listener = InitCompleteListener(context, callback, config)
            // The callback is not called here; it only reaches the SDK through
            // InitCompleteListener, so any completion signal comes from that listener.
            MobileAds.initialize(context, requestConfiguration, listener)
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
        tags: AdLoaderCallback,
        callback: MediaAdLoader.OnInitListener?
    ) {
        // A new scope on the IO dispatcher, not tied to the activity, so initAsync returns at once
        // and the work is never cancelled by the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // 获取当前活动的Activity
                val currentActivity: Activity? = MediaAdLoader.lastActivity

                AnalyticsHelper.getInstance()

                // 上报网络状态
                AnalyticsHelper.getInstance().logEvent(null, "init_network_total")
                // The network result only picks which event is logged; start-up continues offline.
                val networkActive = NetworkUtils.isNetworkConnected(context)
                if (!networkActive) {
                    AnalyticsHelper.getInstance().logEvent(null, "init_network_no")
                } else {
                    AnalyticsHelper.getInstance().logEvent(null, "init_network_yes")
                }

                val startTime = System.currentTimeMillis()

                // 配置vip
                AnalyticsHelper.getInstance().logEvent(null, "init_vip_total")
                // When this check passes, the rest of start-up is skipped: no AdMob init, and
                // enabled is left unchanged.
                if (tags.isSlotEnabled("")) {
                    AnalyticsHelper.getInstance().logEvent(null, "init_vip_yes")
                    return@launch
                } else {
                    AnalyticsHelper.getInstance().logEvent(null, "init_vip_no")
                }

                // 初始化 AdMob
                if (config.isAdmobEnabled()) {
                    initAdSdk(context, config, callback)
                }

                // Set only after initAdSdk returns, which may be before the SDK finishes
                // initializing; an exception earlier in the block leaves it unchanged.
                MediaAdLoader.enabled = true
                DispatchHolder.getInstance().loadDrainageConfig()
            } catch (e: Exception) {
                e.message
                val lastActivity: Activity? = MediaAdLoader.lastActivity
            }
        }
    }
}
