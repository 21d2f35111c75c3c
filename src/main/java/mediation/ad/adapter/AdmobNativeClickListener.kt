/*
 * Turns the string callback of a native-ad unconfirmed-click listener into an adapter shown event,
 * ignoring exceptions.
 */
package mediation.ad.adapter

import com.google.android.gms.ads.nativead.NativeAd

class AdmobNativeClickListener(private val adapter: AdmobNativeAdapter) :
    NativeAd.UnconfirmedClickListener {
    override fun b() {}
    override fun a(s: String) {
        try {
            adapter.onAdShown()
        } catch (ignored: Exception) {
        }
    }
}
