/*
 * Wraps an AdMob native ad as a mediation adapter. load starts a guarded request whose results
 * reach AdmobNativeLoadListener, which hands a loaded ad to acceptLoadedAd on the main thread; an
 * ad is kept only if its headline, body and call-to-action are present. createView builds a
 * NativeAdView from the default banner layout, registers the ad and stamps lastImpressionTime,
 * which isReady compares with refreshMillis. setMuted(true) starts AdmobNativeRefreshRunnable on
 * mainHandler, and setMuted(false) or destroy cancels it. The runnable and the event callbacks
 * read and write this adapter's public fields directly.
 */
package mediation.ad.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.NativeAd
import com.google.android.gms.ads.NativeAdLoader
import com.google.android.gms.ads.NativeAdRequest
import com.google.android.gms.ads.NativeAdView
import mirrorapp.lightmirror.beautymirror.makeupmirror.R

open class AdmobNativeAdapter(
    placementId: String,
    cacheKey: String
) : AbstractAdAdapter(placementId, cacheKey) {

    var nativeAd: NativeAd? = null
    var adView: NativeAdView? = null
    /**
     * Set by setMuted; once false, the refresh runnable stops reposting itself.
     */
    var refreshVisible = false
    /**
     * True while a refreshRunnable post is pending, so repeated setMuted(true) calls never queue a
     * second copy.
     */
    var refreshScheduled = false
    /**
     * Read once at construction with !!, so MediaAdLoader.adPolicy must be set before any adapter
     * is built or construction throws NullPointerException.
     */
    val refreshMillis = MediaAdLoader.adPolicy!!.refreshInterval
    val refreshRunnable = AdmobNativeRefreshRunnable(this)

    override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.admob

    override fun getName2(): String = "adm_media"

    override fun load(activity: Activity, listener: IAdLoadListener) {
        loadListener = listener
        // Native ad request for this unit
        val config = NativeAdRequest(cacheKey.toString())
        // The first lambda reports "ADMOB_NOT_READY" through onAdFailed; the second starts the
        // real load, whose results come back through AdmobNativeLoadListener.
        AdmobLoadGuard.postGuarded({ onAdFailed("ADMOB_NOT_READY", null) }, { NativeAdLoader.load(config, AdmobNativeLoadListener(this)) })
        logAdRequest()
        // onAdFailed cancels this timeout.
        scheduleTimeout()
    }

    override fun isReady(): Boolean {
        // False while lastImpressionTime is zero or below, that is before a view is stamped. With
        // refreshMillis 30000 and a view created at time t, this turns true from t + 30001 ms.
        return lastImpressionTime > 0L &&
            System.currentTimeMillis() - lastImpressionTime > refreshMillis
    }

    override fun setMuted(muted: Boolean) {
        // The muted flag doubles as the refresh switch: true starts periodic refresh, false stops
        // it.
        refreshVisible = muted
        if (muted) {
            if (destroyed.not() && refreshVisible && !refreshScheduled) {
                refreshScheduled = true
                // The delay is floored at 1000 ms, so a refreshMillis of 0 still waits one second.
                mainHandler.postDelayed(refreshRunnable, refreshMillis.coerceAtLeast(1000L))
            }
        } else {
            mainHandler.removeCallbacks(refreshRunnable)
            refreshScheduled = false
        }
    }

    override fun createView(activity: Activity): View? {
        if (destroyed.not()) {
            val views = HashMap<String, View>()
            val layout = LayoutInflater.from(activity).inflate(R.layout.default_banner_ad, null)
            // adView is replaced on every call, even when null is returned below, so the refresh
            // runnable then sees a container with no parent and skips refreshing.
            val container = NativeAdView(activity)
            adView = container
            if (layout != null && nativeAd != null) {
                val iconImage = layout.findViewById<ImageView>(R.id.ad_icon_image)
                val headlineView = layout.findViewById<TextView>(R.id.ad_title)
                headlineView?.text = nativeAd?.headline?.toString()
                val bodyView = layout.findViewById<TextView>(R.id.ad_subtitle_text)
                bodyView?.text = nativeAd?.body?.toString()
                val ctaView = layout.findViewById<TextView>(R.id.ad_cta_text)
                ctaView?.text = nativeAd?.callToAction?.toString()
                container.setCallToActionView(ctaView)
                container.setHeadlineView(headlineView)
                container.setBodyView(bodyView)
                if (iconImage != null) {
                    container.setIconView(iconImage)
                    // nativeAd was checked non-null above.
                    val image = nativeAd!!.icon
                    if (image == null) {
                        iconImage.visibility = View.GONE
                    } else {
                        Glide.with(activity)
                            .`as`(Drawable::class.java)
                            .load(image.uri)
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(iconImage)
                        iconImage.visibility = View.VISIBLE
                    }
                }
                container.addView(layout)
                container.registerNativeAd(nativeAd!!, null)
                // Starts the interval that isReady measures.
                lastImpressionTime = System.currentTimeMillis()
                return container
            }
        }
        return null
    }

    override fun destroy() {
        super.destroy()
        mainHandler.removeCallbacks(refreshRunnable)
        refreshScheduled = false
        refreshVisible = false
        // Release of the ad and clearing of nativeAd run through the main-thread dispatcher, like
        // acceptLoadedAd.
        AdCallbackMainThreadDispatcher.dispatch {
            nativeAd?.destroy()
            nativeAd = null
        }
    }

    /** A loaded ad is kept and reported only while this adapter lives and its assets are complete. */
    fun acceptLoadedAd(ad: NativeAd) {
        // A destroyed adapter releases the incoming ad and reports nothing.
        if (destroyed) {
            ad.destroy()
        } else if (nativeAd === ad) {
            return
        } else {
            // createView fills these three texts; if any is missing the ad is released and the
            // failure text is "null_INVALID_NATIVE_ASSETS", because code is null.
            if (ad.headline != null && ad.body != null && ad.callToAction != null) {
                ad.adEventCallback = AdmobNativeEventCallback(this)
                val previous = nativeAd
                // A replaced ad is released before the new one is stored.
                if (previous != null && previous !== ad) {
                    previous.destroy()
                }
                nativeAd = ad
                // loadTime is set before the loader is told.
                notifyLoaded()
            } else {
                ad.destroy()
                onAdFailed("INVALID_NATIVE_ASSETS", null)
            }
        }
    }

    fun onAdFailed(message: String?, code: Int?) {
        // Builds "code_message", for example code 3 and message "No fill" give "3_No fill".
        notifyFailed("${code}_$message")
        cancelTimeout()
    }

    companion object {
        const val ID = 0
    }
}
