/*
 * Relays native load results to the adapter: a loaded ad goes through the main-thread dispatcher
 * to acceptLoadedAd, while a failure calls onAdFailed directly on the calling thread.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.NativeAd
import com.google.android.gms.ads.NativeAdLoader

class AdmobNativeLoadListener(private val adapter: AdmobNativeAdapter) : NativeAdLoader.NativeAdLoaderCallback {
    override fun onNativeAdLoaded(ad: NativeAd) {
        AdCallbackMainThreadDispatcher.dispatch { adapter.acceptLoadedAd(ad) }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Typed Int? to match onAdFailed, which formats it into "code_message".
        val code: Int? = error.code
        val message = error.message
        adapter.onAdFailed(message, code)
    }
}
