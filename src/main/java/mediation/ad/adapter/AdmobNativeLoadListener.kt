package mediation.ad.adapter

import dramerex.a42
import unnamed.DispatchRunnable
import unnamed.LoadAdError
import unnamed.u23

class AdmobNativeLoadListener(private val adapter: AdmobNativeAdapter) : u23 {
    override fun C(ad: a42) {
        // The loaded ad reaches the adapter through the main-thread dispatcher.
        AdCallbackMainThreadDispatcher.dispatch(DispatchRunnable(adapter, 6, ad))
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The code may be null. Failures call the adapter directly without a dispatch.
        val code: Int? = error.T().a
        val message = error.U()
        adapter.onAdFailed(message, code)
    }
}
