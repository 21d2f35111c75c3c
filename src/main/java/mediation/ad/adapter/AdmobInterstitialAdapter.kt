/*
 * Loads and shows an interstitial from the Google Mobile Ads SDK, using the adapter key as the
 * unit id. load gives requestLoad an AdRequest and the SDK call, with postAdLoadFail and
 * acceptLoadedAd as the failure and success paths; the SDK load callback also calls these two.
 * acceptLoadedAd stores the ad through the main-thread dispatcher and attaches its event callback.
 * canShow presents a stored ad at most once.
 */
package mediation.ad.adapter

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import unnamed.FullScreenShowCallback

open class AdmobInterstitialAdapter(
    key: String,
    s: String,
) : AbstractAdAdapter(key, s) {
    override fun getName2(): String {
        return "adm_media_interstitial"
    }

    final override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.admob

    var interstitialAd: InterstitialAd? = null

    val unitId = key

    var shown: Boolean = false

    init {
        // Sets the load timeout to 20000 ms, that is 20 seconds.
        loadTimeout = 20000L
    }

    final override fun initialize(activity: Activity) {
        canShow(activity, "ob_home_back_inter", null)
    }

    final override fun destroy() {
        super.destroy()
        // The reference is cleared through the dispatcher, the same path acceptLoadedAd uses to
        // assign it.
        AdCallbackMainThreadDispatcher.dispatch {
            interstitialAd = null
        }
    }

    final override fun load(
        activity: Activity,
        listener: IAdLoadListener,
    ) {
        loadListener = listener
        val adRequestConfig = AdRequest(unitId)
        requestLoad(
            requestConfig = adRequestConfig,
            adClass = InterstitialAd::class.java,
            onLoadFailed = ::postAdLoadFail,
            onLoaded = ::acceptLoadedAd,
            loader = {
                InterstitialAd.load(adRequestConfig, AdmobInterstitialAdapterLoadCallback(this))
            },
        )
    }

    fun postAdLoadFail(code: Int?, message: String) {
        MediaAdLoader.mainHandler.post { notifyError(message = message, code = code) }
    }

    internal fun acceptLoadedAd(ad: InterstitialAd) {
        AdCallbackMainThreadDispatcher.dispatch {
            interstitialAd = ad
            // A newly accepted ad resets shown, so canShow can present it once.
            shown = false
            ad.setAdEventCallback(AdmobInterstitialAdapterAcceptCallback(this, ad))
            notifyLoaded()
        }
    }

    final override fun canShow(activity: Activity, placement: String?, callback: FullScreenShowCallback?): Boolean {
        val ad = interstitialAd ?: return false
        // shown blocks a second show of the same ad, and beginRequest must also agree before show
        // is called.
        if (shown || !beginRequest(activity, placement, callback)) return false
        return try {
            // shown is set before show, so it stays true even if show throws; the catch then drops
            // the ad only if it is still the stored one and reports the exception message, or
            // SHOW_FAILED when there is none.
            shown = true
            ad.show(activity)
            true
        } catch (e: Exception) {
            Log.e("AdmobInterstitial", "Failed to show interstitial", e)
            AdCallbackMainThreadDispatcher.dispatch {
                if (interstitialAd === ad) interstitialAd = null
            }
            notifyError(e.message ?: "SHOW_FAILED")
            false
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
