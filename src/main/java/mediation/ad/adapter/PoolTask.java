package mediation.ad.adapter;

import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.ListUtils;
import unnamed.PreloadResponse;

/**
 * Records when a preload response started loading, stored in the pool's startTimes under the
 * response id, and then runs the pool's readiness check. Nothing happens at all while the pool is
 * inactive.
 */
public final class PoolTask implements Runnable {
    public final AdmobPreloading.Pool pool;
    public final PreloadResponse response;
    public final long timestamp;

    public PoolTask(AdmobPreloading.Pool pool, PreloadResponse response, long timestamp) {
        this.pool = pool;
        this.response = response;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AdmobPreloading.Pool pool = this.pool;
        boolean isActive = pool.isActive();
        LinkedHashMap loadStartedAtById = pool.startTimes;
        if (isActive) {
            String responseId = this.response.getResponseId();
            // A response with no id is not recorded, but the pool is still polled.
            if (responseId != null) {
                loadStartedAtById.put(responseId, Long.valueOf(this.timestamp));
                // Keep only the 12 most recent entries
                if (loadStartedAtById.size() > 12) {
                    Set keys = loadStartedAtById.keySet();
                    // LinkedHashMap keeps insertion order, so the first key is the oldest entry:
                    // the 13th distinct id pushes out the first. Putting an id that is already
                    // there keeps its original position.
                    loadStartedAtById.remove(ListUtils.first((Iterable) keys));
                }
            }
            pool.pollReady();
        }
    }
}
