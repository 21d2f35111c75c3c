package unnamed

import android.content.Context
import mediation.ad.adapter.MediaAdLoader

/**
 * Three seconds after a burst: while the request that scheduled it is still the current one and
 * nothing is cached, the next source starts and another retry is scheduled.
 */
class RetryLoadTask(val loader: MediaAdLoader, val version: Long, val generation: Int, val context: Context) {
    fun invoke() {
        if (loader.version != version || loader.generation != generation || loader.adReturned) return
        if (loader.nextIndex >= loader.adConfigs.size || loader.hasCachedAd()) return
        loader.loadAt(context, loader.nextIndex)
        if (loader.version == version) loader.scheduleRetry(context)
    }
}
