/*
 * Adapts an AppLovin MAX app-open ad to the mediation interface. loadAd saves the listener,
 * creates and loads a MaxAppOpenAd on the main thread and arms a timeout, and show later displays
 * the loaded ad. MAX callbacks report load, display and click both through the adapter listener
 * events and directly to the listener passed to loadAd.
 */
package mediation.ad.adapter

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.AdListener2
import mediation.ad.AdConfig

class ApplovinOpenAdsAdapter(context: Context?, key: String, network: String?) :
    BaseAdMediationAdapter(context, key, network), MaxAdListener {
    var appOpenAd: MaxAppOpenAd?=null
    var adUnitId4: String?

    init {

        adUnitId4 = key
        timeoutMillis = 20000
    }

    override fun getAdSource(): IAdMediationAdapter.AdSource {
        return IAdMediationAdapter.AdSource.lovin
    }

    override fun loadAd(context: Context, flowTag: Int, listener: AdListener2) {
        if (AdConfig.debug) {
            adUnitId4 = "ca-app-pub-3940256099942544/3419835294"
        }
        primaryListener = listener

        // The block is dispatched to the main thread, so registerListeners and startTimeout below
        // run before the ad is created. The context must be an Activity or the cast throws inside
        // the block.
        GlobalScope.launch(Dispatchers.Main) {
            if (appOpenAd == null) {
                // Built once per adapter; when AdConfig.debug is set, adUnitId4 is used instead of
                // adUnitId.
                appOpenAd = (if (AdConfig.debug) adUnitId4 else adUnitId)?.let { MaxAppOpenAd(it,context as Activity) }
            }
            appOpenAd?.setListener(this@ApplovinOpenAdsAdapter)
            appOpenAd?.loadAd()
        }

        registerListeners()
        startTimeout()
    }

    override fun getAdType(): String {
        return "lovin_open"
    }

    override fun show(activity: Activity, scenes: String) {
        onViewReady(null)
        setScene(scenes)
        // Shows nothing if appOpenAd was never created.
        appOpenAd?.showAd()
    }

    override fun onAdLoaded(ad: MaxAd) {
        sendAdLoadedEventForMAX(adapterListener,ad)
        if (timeoutRunnable != null) {
            getMainHandler().removeCallbacks(timeoutRunnable!!)
        }
        // adUnitId and adId must both be set, or the non-null assertions throw.
        primaryListener?.onAdLoaded2(this@ApplovinOpenAdsAdapter, adUnitId!!, adId!!, type)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        sendAdLoadedEvent2(adapterListener)

        primaryListener?.onAdOpened(this@ApplovinOpenAdsAdapter,adId)
    }

    override fun onAdHidden(ad: MaxAd) {

    }

    override fun onAdClicked(ad: MaxAd) {
        sendAdClickedEvent(adapterListener,ad)
        primaryListener?.onAdClick(this@ApplovinOpenAdsAdapter,adId)
    }

    override fun onAdLoadFailed(s: String, maxError: MaxError) {
        // Failures are only sent to the adapter listener, not to primaryListener, and the pending
        // timeout is removed.
        sendAdLoadFailEvent(adapterListener, maxError.message)
        if (timeoutRunnable != null) {
            getMainHandler().removeCallbacks(timeoutRunnable!!)
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, maxError: MaxError) {
    }
}
