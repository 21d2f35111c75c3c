package mediation.ad.adapter

import dramerex.a42
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import mirrorapp.lightmirror.beautymirror.makeupmirror.R
import unnamed.AdCallbackTask
import unnamed.DiskCacheStrategy
import unnamed.DispatchRunnable
import unnamed.NativeAdView
import unnamed.RequestOptions
import unnamed.io
import unnamed.kc1
import unnamed.l6
import unnamed.n23
import unnamed.o23
import unnamed.w23
import unnamed.wh0
import unnamed.xh0

/**
 * Native banner adapter. Once a view is bound, a repeating refresh check can run on mainHandler
 * while refreshVisible stays true.
 */
class AdmobNativeAdapter(
    placementId: String,
    cacheKey: String
) : AbstractAdAdapter(placementId, cacheKey) {

    var nativeAd: a42? = null
    var adView: NativeAdView? = null
    var refreshVisible = false
    /**
     * Guards against posting refreshRunnable twice. It is cleared whenever the loop stops, so a
     * later start can post again.
     */
    var refreshScheduled = false
    /**
     * Read once per instance, so later config changes do not affect an adapter that already
     * exists.
     */
    val refreshMillis = MediaAdLoader.config.refreshInterval
    val refreshRunnable = AdmobNativeRefreshRunnable(this)

    override fun getSource(): IAdMediationAdapter.AdSource = IAdMediationAdapter.AdSource.admob

    override fun getName(): String = "adm_media"

    override fun load(activity: Activity, listener: IAdLoadListener) {
        loadListener = listener
        // Native ad request for this unit, AdChoices placed at the top right
        val config = w23(
            cacheKey.toString(),
            LinkedHashSet(),
            null,
            LinkedHashMap(),
            Bundle(),
            HashSet(),
            HashSet(),
            LinkedHashMap(),
            null,
            wh0.m0(xh0.s(n23.NATIVE)),
            kc1.a,
            false,
            o23.UNKNOWN,
            l6.TOP_RIGHT,
            io(true, false, false),
            null,
            false,
            false,
            null,
            kc1.a,
            false,
            false
        )
        AdmobLoadGuard.postGuarded(AdCallbackTask(this, 1), DispatchRunnable(config, 5, this))
        logAdRequest()
        // The timeout starts only after the request is posted. onAdFailed cancels it.
        scheduleTimeout()
    }

    override fun isReady(): Boolean {
        // Zero until createView binds an ad, so this is false before any view is made. With
        // refreshMillis 30000 and a view bound at t=0, this becomes true from t=30001.
        return lastImpressionTime > 0L &&
            System.currentTimeMillis() - lastImpressionTime > refreshMillis
    }

    override fun setMuted(muted: Boolean) {
        refreshVisible = muted
        if (muted) {
            // The refreshScheduled check stops a repeated setMuted(true) from stacking a second
            // runnable. The 1000 ms floor means a configured 0 or 200 still waits one second.
            if (destroyed.not() && refreshVisible && !refreshScheduled) {
                refreshScheduled = true
                mainHandler.postDelayed(refreshRunnable, refreshMillis.coerceAtLeast(1000L))
            }
        } else {
            // Cancelling the pending run first makes it safe to reset the flag.
            mainHandler.removeCallbacks(refreshRunnable)
            refreshScheduled = false
        }
    }

    override fun createView(activity: Activity): View? {
        if (destroyed.not()) {
            val views = HashMap<String, View>()
            // With a null root, the layout params on the XML root are not applied.
            val layout = LayoutInflater.from(activity).inflate(R.layout.default_banner_ad, null)
            val container = NativeAdView(activity)
            // Set even when no ad is loaded and null is returned. The refresh runnable only checks
            // whether this view has a parent.
            adView = container
            if (layout != null && nativeAd != null) {
                val iconImage = layout.findViewById<ImageView>(R.id.ad_icon_image)
                val headlineView = layout.findViewById<TextView>(R.id.ad_title)
                headlineView?.text = nativeAd?.d?.toString()
                val bodyView = layout.findViewById<TextView>(R.id.ad_subtitle_text)
                bodyView?.text = nativeAd?.f?.toString()
                val ctaView = layout.findViewById<TextView>(R.id.ad_cta_text)
                ctaView?.text = nativeAd?.g?.toString()
                container.setCallToActionView(ctaView)
                container.setHeadlineView(headlineView)
                container.setBodyView(bodyView)
                if (iconImage != null) {
                    container.setIconView(iconImage)
                    val image = nativeAd!!.m
                    // With no image, the icon is GONE so it takes no space.
                    if (image == null) {
                        iconImage.visibility = View.GONE
                    } else {
                        com.bumptech.glide.a.a(activity).e.d(activity)
                            .d(Drawable::class.java)
                            .B(image.a)
                            .b(RequestOptions().f(DiskCacheStrategy.b))
                            .A(iconImage)
                        iconImage.visibility = View.VISIBLE
                    }
                }
                container.addView(layout)
                container.a(nativeAd!!, null)
                // Binding counts as the impression time and starts the isReady countdown.
                lastImpressionTime = System.currentTimeMillis()
                return container
            }
        }
        return null
    }

    override fun destroy() {
        super.destroy()
        // Stops the refresh loop and resets both flags, so a pending run cannot post again.
        mainHandler.removeCallbacks(refreshRunnable)
        refreshScheduled = false
        refreshVisible = false
        AdCallbackMainThreadDispatcher.dispatch(AdCallbackTask(this, 0))
    }

    fun onAdFailed(message: String?, code: Int?) {
        // Code 3 with "No fill" gives "3_No fill". A null code gives "null_No fill".
        notifyFailed("${code}_$message")
        cancelTimeout()
    }

    companion object {
        const val ID = 0
    }
}
