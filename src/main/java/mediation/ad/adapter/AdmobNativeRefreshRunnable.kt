/*
 * Runs on the adapter's mainHandler while refreshVisible is true. Each tick asks errorListener for
 * a refresh only when the app is in the foreground, the ad view is attached to a sized parent,
 * that parent belongs to the resumed activity and its visible area passes a threshold. The tick
 * then reposts itself after refreshMillis, at least 1000 ms, or clears refreshScheduled so
 * setMuted can post it again.
 */
package mediation.ad.adapter

import android.app.Activity
import android.graphics.Rect
import android.view.View

class AdmobNativeRefreshRunnable(private val adapter: AdmobNativeAdapter) : Runnable {
    override fun run() {
        // Clearing the flag here lets a later setMuted(true) restart the loop.
        if (adapter.destroyed || !adapter.refreshVisible) { adapter.refreshScheduled = false; return }
        if (!adapter.destroyed && MediaAdLoader.inForeground && adapter.adView?.parent != null && adapter.refreshVisible) {
            val parent = adapter.adView?.parent as View
            if (parent.width != 0 && parent.height != 0) {
                val ctx = parent.context
                if (ctx is Activity && MediaAdLoader.resumedActivity == ctx) {
                    val visibleRect = Rect()
                    if (parent.getGlobalVisibleRect(visibleRect)) {
                        // Clips the visible rectangle to the screen size in pixels.
                        visibleRect.intersect(0, 0, parent.resources.displayMetrics.widthPixels, parent.resources.displayMetrics.heightPixels)
                        // Only refresh while enough of the ad is on screen
                        if (visibleRect.width().times(visibleRect.height()) >= parent.width) {
                            adapter.errorListener?.onRefresh()
                        }
                    }
                }
            }
        }
        // Reposts on every tick, refreshed or not, until the adapter is destroyed or refresh is
        // turned off.
        if (!adapter.destroyed && adapter.refreshVisible) {
            adapter.mainHandler.postDelayed(this, adapter.refreshMillis.coerceAtLeast(1000L))
        } else {
            adapter.refreshScheduled = false
        }
    }
}
