/*
 * Handles the SDK's result for one banner request made by AdmobBannerQuickAdapter.load, holding
 * the adapter's lock while it changes adapter state. On success it builds the ad's view for the
 * captured activity, makes the ad the current banner and attaches event and refresh callbacks
 * bound to that ad instance. On failure it clears ready and posts the SDK's message and code.
 */
package mediation.ad.adapter

import android.app.Activity
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.BannerAd
import com.google.android.gms.ads.LoadAdError

class AdmobBannerQuickAdapterCreateLoadCallback(
    private val adapter: AdmobBannerQuickAdapter,
    private val activity: Activity,
) : AdLoadCallback<BannerAd> {
    override fun onAdLoaded(ad: BannerAd) {
        synchronized(adapter) {
            // An ad arriving after destroy or after the activity is gone is torn down at once; the
            // failure is reported only while the adapter is still alive.
            if (adapter.destroyed || activity.isDestroyed || activity.isFinishing) {
                ad.setAdEventCallback(null)
                ad.setBannerAdRefreshCallback(null)
                ad.destroy()
                if (!adapter.destroyed) adapter.postLoadFailure("ACTIVITY_REQUIRED", null)
                return
            }
            // The previous banner is released first, so its callbacks stop matching
            // adapter.bannerAd and its view leaves the layout.
            if (adapter.bannerAd !== ad) adapter.releaseBanner()
            val bannerView =
                try {
                    // If getView throws, the new ad is destroyed and the failure names the
                    // exception class, e.g. BANNER_BIND_FAILED: IllegalStateException.
                    ad.getView(activity)
                } catch (error: RuntimeException) {
                    ad.setAdEventCallback(null)
                    ad.setBannerAdRefreshCallback(null)
                    ad.destroy()
                    adapter.postLoadFailure("BANNER_BIND_FAILED: ${error::class.java.simpleName}", null)
                    return
                }
            adapter.activity = activity
            adapter.bannerAd = ad
            adapter.bannerView = bannerView
            // Only the first successful load is reported to the loader.
            if (!adapter.refreshStarted) {
                MediaAdLoader.mainHandler.post { adapter.notifyLoaded() }
                System.currentTimeMillis()
                adapter.refreshStarted = true
            }
            // ready and lastAdTime are set on every successful load, not only the first one.
            adapter.ready = true
            adapter.lastAdTime = System.currentTimeMillis()
            // Callbacks are attached after the fields point at this ad, so their identity checks
            // pass for it.
            ad.setAdEventCallback(AdmobBannerQuickAdapterLoadedAdCallback(adapter, ad))
            ad.setBannerAdRefreshCallback(AdmobBannerQuickAdapterRefreshCallback(adapter, ad))
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A failure arriving after destroy is dropped.
        if (adapter.destroyed) return
        adapter.ready = false
        val code = error.code
        adapter.postLoadFailure(error.message, code)
    }
}
