package mediation.ad.adapter

import android.os.Bundle
import unnamed.AdCallbackTaskPost
import unnamed.AdValue
import unnamed.AnalyticsHelper
import unnamed.AnalyticsProvider
import unnamed.NativeAdEventCallback
import unnamed.hh4

class AdmobNativeEventCallback(private val adapter: AdmobNativeAdapter) : NativeAdEventCallback {
    override fun onAdClicked() { adapter.notifyClicked() }

    override fun onAdImpression() { adapter.notifyImpression() }

    /**
     * The ad value is logged as a double under "advalue" in event "ad_value_native_am".
     */
    override fun t(adValue: AdValue) {
        val helper = AnalyticsProvider.getHelper()
        val value = adValue.b
        // Skip logging when an "ad_value_" entry is in the excluded events
        val logEnabled = AnalyticsHelper.excludedEvents.none {
            hh4.K(it, "ad_value_", false)
        }
        if (logEnabled) helper.logSanitizedEvent(
            with(Bundle()) { putDouble("advalue", value); this },
            "ad_value_" + "native_am",
        )
        // Dispatched whether or not the event was logged.
        AdCallbackMainThreadDispatcher.dispatch(AdCallbackTaskPost(adapter))
    }
}
