package mediation.ad.adapter

import java.lang.ref.WeakReference

/**
 * Holds the same weak activity and container references for the adapter's error callback.
 */
class BannerErrorListener(val activityRef: WeakReference<*>, val containerRef: WeakReference<*>, val showOnLoad: Boolean): AdErrorListener
