/*
 * Installed by internalShowBanner as the shown adapter's errorListener. onRefresh dispatches an
 * AdVisibilityCallback with the stored weak references, showOnLoad and true.
 */
package mediation.ad.adapter

import java.lang.ref.WeakReference
import unnamed.AdVisibilityCallback

class BannerErrorListener(val activityRef: WeakReference<*>, val containerRef: WeakReference<*>, val showOnLoad: Boolean): AdErrorListener {
    override fun onRefresh() {
        AdCallbackMainThreadDispatcher.dispatch(AdVisibilityCallback(activityRef, containerRef, showOnLoad, true))
    }
}
