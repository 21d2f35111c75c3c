/*
 * Wraps an AdMob app-open ad. load hands the request to requestLoad along with a failure handler,
 * an accept handler and a lambda that starts the load, whose results come back through
 * AdmobOpenLoadCallback. acceptLoadedAd stores the ad on the main thread with an
 * AdmobOpenAdEventCallback bound to it. canShow shows the stored ad only when the global
 * MediaAdLoader.adLoadingFlag is clear and beginRequest agrees, and the flag stays set until the
 * event callback or an exception clears it.
 */
package mediation.ad.adapter

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AppOpenAd
import unnamed.FullScreenShowCallback

class AdmobOpenAdsAdapter(
    placementId: String,
    cacheKey: String
) : AbstractAdAdapter(placementId, cacheKey) {

    /**
     * Must be assigned before load, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var adUnitId: String

    var openAd: AppOpenAd? = null

    override fun initialize(activity: Activity) {
        // Tries to show at once with placement "ob_home_back_inter" and no callback; returns false
        // when no ad is loaded.
        canShow(activity, "ob_home_back_inter", null)
    }

    override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.admob

    override fun getName2(): String = "adm_open"

    override fun canShow(activity: Activity, placement: String?, callback: FullScreenShowCallback?): Boolean {
        val ad = openAd
        if (ad != null && !MediaAdLoader.adLoadingFlag && beginRequest(activity, placement, callback)) {
            // Set before show so a second canShow during showing returns false.
            MediaAdLoader.adLoadingFlag = true
            return try {
                ad.show(activity)
                true
            } catch (e: Exception) {
                MediaAdLoader.adLoadingFlag = false
                Log.e("AdmobOpenAds", "Failed to show app-open ad", e)
                openAd = null
                ad.destroy()
                notifyError(e.message ?: "SHOW_FAILED")
                false
            }
        }
        return false
    }

    override fun destroy() {
        if (loading) {
            MediaAdLoader.adLoadingFlag = false
        }
        super.destroy()
        val ad = openAd
        if (ad != null) {
            // Clear the ad's event callback, then release the ad
            ad.adEventCallback = null
            ad.destroy()
        }
        openAd = null
    }

    override fun load(activity: Activity, listener: IAdLoadListener) {
        loadListener = listener
        val config = AdRequest(adUnitId)
        requestLoad(
            config,
            AppOpenAd::class.java,
            this::postAdLoadFail,
            this::acceptLoadedAd,
            { AppOpenAd.load(config, AdmobOpenLoadCallback(this)) }
        )
    }

    fun postAdLoadFail(code: Int?, message: String) {
        // Posted to the main handler so the error is reported there.
        MediaAdLoader.mainHandler.post { notifyError(message, code) }
    }

    internal fun acceptLoadedAd(ad: AppOpenAd) {
        AdCallbackMainThreadDispatcher.dispatch {
            // As for native ads, a destroyed adapter destroys the incoming ad.
            if (destroyed) {
                ad.destroy()
                return@dispatch
            }
            // The callback is bound to this ad so its events can be matched against openAd.
            ad.adEventCallback = AdmobOpenAdEventCallback(this, ad)
            openAd = ad
            notifyLoaded()
        }
    }

    companion object {
        const val ID = 0
    }
}
