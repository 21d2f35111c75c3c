/*
 * Wraps an AppLovin MAX interstitial behind BaseAdMediationAdapter. load needs an Activity. It
 * creates one MaxInterstitialAd per adapter on first use, reuses it on later loads, and starts a
 * 20-second timeout. The MAX load callbacks cancel that timeout and hand the result to the
 * base-class hooks. load must succeed before show2, which force-unwraps the ad.
 */
package mediation.ad.adapter

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import callback.AdListener2
import mediation.ad.AdConfig

class AppLovinInterstitialAdapter(
    context: Context?,
    private val adKey: String,
    name: String?
) : BaseAdMediationAdapter(context, adKey, name),
    MaxAdListener, MaxAdRevenueListener {

    private var interstitialAd: MaxInterstitialAd? = null

    override fun getAdSource() = AdSource.lovin

    init {
        this.timeoutMillis = AD_LOAD_TIMEOUT_MILLS
    }

    companion object {
        const val AD_LOAD_TIMEOUT_MILLS = 20000L
    }

    /**
     * primaryListener is whichever listener the latest load call stored, so nothing is reported if
     * load never ran.
     */
    override fun onTimeout() {
        primaryListener?.onError("TIME_OUT")
    }


    override fun load(context: Context, type: Int, listener: AdListener2) {
        primaryListener = listener
        // Without an Activity the error is reported first, and debug builds then also throw.
        if (context !is Activity) {
            listener.onError("No activity context found!")
            if (AdConfig.isDebug) {
                throw java.lang.RuntimeException("applovin interstitial need activity context !")
            }
            return
        }
        // The SDK listener is attached once, when the ad object is created, so repeated loads do
        // not stack listeners.
        if (null == interstitialAd) {
            interstitialAd = MaxInterstitialAd(adUnitId, context)
            interstitialAd!!.setListener(this)
        }
        interstitialAd!!.loadAd()
        interstitialAd!!.setRevenueListener(this)
        registerListeners()
        startTimeout()
    }

    /**
     * This throws if no earlier load created the ad. The scene is passed to MAX as the placement,
     * and the no-argument onAdHidden runs whether or not the ad was ready.
     */
    override fun show2(activity: Activity, scenes: String) {
        onViewReady(null)
        setScene(scenes)
        if (interstitialAd!!.isReady) {
            interstitialAd!!.showAd(scenes)
        }
        onAdHidden()
    }

    override fun getAdType(): String {
        return "lovin_media_interstitial"
    }

    // unregisterListeners sends onAdLoaded, onAdShown records a click and notifyLoaded sends
    // onAdClosed (BaseAdMediationAdapter's names).
    override fun onAdLoaded(ad: MaxAd) {
        // Cancelling first keeps onTimeout from also reporting TIME_OUT after a successful load.
        cancelTimeout()
        loadTimestamp = System.currentTimeMillis()
        unregisterListeners()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        cancelTimeout()
        notifyError(error.message)
    }

    /**
     * Display is not forwarded, while clicks go through onAdShown below.
     */
    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdClicked(ad: MaxAd) {
        onAdShown()
    }

    override fun onAdHidden(ad: MaxAd) {
        notifyLoaded()
    }

    override fun onAdRevenuePaid(ad: MaxAd) {}

}
