/*
 * Forwards clicks and impressions to the native adapter and logs each paid event as the analytics
 * event "ad_value_native_am". The bundle carries the value in micros under "advalue". Logging is
 * skipped when any excluded event name starts with "ad_value_".
 */
package mediation.ad.adapter

import android.os.Bundle
import com.google.android.gms.ads.AdEventCallback
import com.google.android.gms.ads.AdValue
import unnamed.AnalyticsHelper

class AdmobNativeEventCallback(private val adapter: AdmobNativeAdapter) : AdEventCallback {
    override fun onAdClicked() { adapter.notifyClicked() }

    override fun onAdImpression() { adapter.notifyImpression() }

    override fun onAdPaid(adValue: AdValue) {
        val helper = AnalyticsHelper.getInstance()
        // Micros are converted unchanged, so 1500 micros log as 1500.0.
        val value = adValue.valueMicros.toDouble()
        // Skip logging when an "ad_value_" entry is in the excluded events
        val logEnabled = AnalyticsHelper.excludedEvents.none {
            (it as String).startsWith("ad_value_")
        }
        if (logEnabled) helper.logSanitizedEvent(
            with(Bundle()) { putDouble("advalue", value); this },
            "ad_value_" + "native_am",
        )
    }
}
