/*
 * Keeps one AdMob preload pool per Placement in `pools`, each pairing an AdPreloader id with
 * adapters waiting for an ad. Pool.start begins preloading and records request times, and
 * pollReady hands each polled ad to the longest waiter if the ad is fresh enough. A pool whose
 * source or interstitial type MediaAdLoader no longer allows is destroyed, and its waiters get
 * resultHandler(null, reason) on the main thread. refreshPools repeats that check every 15 seconds
 * through pollRunnable.
 */
package mediation.ad.adapter

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.ads.AdPreloader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd

/**
 * Manual preload pools for AdMob interstitials, one per placement. Each pool
 * hands its preloaded ads to the adapters waiting on it, oldest waiter first.
 */
internal object AdmobPreloading {

    /**
     * Data-class equality makes this the `pools` key, so an equal slot, type and key share one
     * pool.
     */
    data class Placement(val slot: String?, val type: String, val key: String?)

    class Waiter(
        val timeoutMillis: Long,
        val callback: (FullScreenAd, Long) -> Unit,
        val resultHandler: (FullScreenAd?, String) -> Unit,
    )

    class Pool(
        val placement: Placement,
        val provider: AdPreloader,
        val unit: String,
        val id: String,
    ) {
        /**
         * Insertion order makes first() the adapter that has waited longest.
         */
        @JvmField
        val waiters = linkedMapOf<AbstractAdAdapter, AdmobPreloading.Waiter>()
        val startTimes = linkedMapOf<String, Long>()

        /**
         * A pool that was replaced or removed from `pools` counts as inactive; a registered pool
         * whose source is no longer allowed is destroyed here.
         */
        fun isActive(): Boolean {
            val current = placement
            val type = current.type
            if (pools[current] !== this) {
                return false
            }
            if (!MediaAdLoader.canLoadSource(current.slot, type) || !MediaAdLoader.isInterstitialReady(type)) {
                destroyPool(current, "PRELOAD_DISABLED")
                return false
            }
            return true
        }

        fun start(request: AdRequest): Boolean {
            val started = provider.start(
                id,
                request,
                object : AdPreloader.PreloadCallback {
                    override fun onAdReceived(adUnitId: String, requestAdTimeMillis: Long) {
                        startTimes[adUnitId] = requestAdTimeMillis
                    }

                    override fun onAdFailedToRequest(
                        adUnitId: String,
                        message: String,
                        requestAdTimeMillis: Long,
                    ) {
                    }
                },
            )
            "AdMob preload start slot=" + placement.slot + " type=" + placement.type + " buffer=2 started=" + started
            return started
        }

        /**
         * Example: with a timeout of 5000 and an ad requested 6000 ms ago, the ad is destroyed and
         * the same waiter waits for the next one; if the ad was requested 2000 ms ago, the waiter
         * is removed and given the wall-clock time minus 2000.
         */
        fun pollReady() {
            while (waiters.isNotEmpty() && isActive()) {
                val ad = try {
                    provider.pollAd(id) ?: return
                } catch (t: RuntimeException) {
                    destroyPool(placement, "PRELOAD_POLL_FAILED: " + t::class.java.simpleName)
                    return
                }
                val entry = waiters.entries.first()
                val waiter = entry.value
                // Without a recorded time the ad counts as 0 ms old.
                val startTime = startTimes.remove(unit)
                val elapsedMillis =
                    if (startTime != null) SystemClock.elapsedRealtime() - startTime else 0L
                // Too old for this waiter: drop it and poll the next one.
                if (elapsedMillis > waiter.timeoutMillis) {
                    ad.destroy()
                    continue
                }
                waiters.remove(entry.key)
                waiter.callback(ad, System.currentTimeMillis() - elapsedMillis)
            }
        }
    }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val pools = linkedMapOf<Placement, Pool>()

    @JvmField
    var lastPollMillis = 0L
    @JvmField
    val pollRunnable = Runnable {
        lastPollMillis = SystemClock.elapsedRealtime()
        if (MediaAdLoader.inForeground) {
            refreshPools()
        }
    }

    /**
     * Waiters are copied first and a provider failure is swallowed, so every waiter still gets
     * resultHandler(null, message) on the main thread.
     */
    fun destroyPool(placement: Placement, message: String) {
        val pool = pools.remove(placement) ?: return
        val values = pool.waiters.values.toList()
        pool.waiters.clear()
        try {
            pool.provider.destroy(pool.id)
        } catch (t: RuntimeException) {
            "AdMob preload destroy failed: " + t::class.java.simpleName
        }
        for (item in values) {
            mainHandler.post { item.resultHandler(null, message) }
        }
    }

    /** Tears down the slot's pools; a null type or key matches any. */
    fun destroyPools(slot: String?, type: String?, key: String?) {
        // Copies the keys because destroyPool removes entries; the slot must match exactly.
        for (placement in pools.keys.toList()) {
            if (placement.slot == slot && (type == null || placement.type == type) && (key == null || placement.key == key)) {
                destroyPool(placement, "PRELOAD_DISABLED")
            }
        }
    }

    fun refreshPools() {
        for (placement in pools.keys.toList()) {
            if (
                !MediaAdLoader.canLoadSource(placement.slot, placement.type) ||
                !MediaAdLoader.isInterstitialReady(placement.type)
            ) {
                destroyPool(placement, "PRELOAD_DISABLED")
            }
        }
        // Removing first keeps at most one poll pending; with no pools left, polling stops.
        mainHandler.removeCallbacks(pollRunnable)
        if (pools.isNotEmpty()) {
            mainHandler.postDelayed(pollRunnable, 15_000L)
        }
    }
}
