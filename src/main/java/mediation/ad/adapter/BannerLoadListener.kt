/*
 * showBanner installs this as the loader's loadListener. When onLoadFinished first finds a cached
 * ad, it calls onAdShown(null), which dispatches an AdVisibilityCallback with the weak references,
 * showOnLoad and false.
 */
package mediation.ad.adapter

import android.util.Log
import java.lang.ref.WeakReference
import unnamed.AdVisibilityCallback

class BannerLoadListener(val activityRef: WeakReference<*>, val containerRef: WeakReference<*>, val showOnLoad: Boolean): AdLoadListener() {
        override fun onAdShown(adapter: IAdMediationAdapter?) {

            Log.e("iwisun", "load success")
            val s = MediaAdLoader.lastActivity

            AdCallbackMainThreadDispatcher.dispatch(
                AdVisibilityCallback(this.activityRef, this.containerRef, showOnLoad, false)
            )
        }
    }
