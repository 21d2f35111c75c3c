package mediation.ad.adapter;

import unnamed.BuilderUtils;

/**
 * Delivers a cached ad to the loader's listener, but only for the request that posted this task.
 */
public final class CacheReturnTask implements Runnable {
    public final MediaAdLoader loader;
    public final long token;
    public final int generation;

    public CacheReturnTask(MediaAdLoader mediaAdLoader, long token, int generation) {
        this.loader = mediaAdLoader;
        this.token = token;
        this.generation = generation;
    }

    @Override
    public final void run() {
        MediaAdLoader mediaAdLoader = this.loader;
        String slot = mediaAdLoader.slot;
        long version = mediaAdLoader.version;
        long token = this.token;
        // Only the request that is still current may return the cached ad
        if (token == version && this.generation == mediaAdLoader.generation) {
            if (mediaAdLoader.loadListener != null) {
                // Once adReturned is set, this task delivers nothing more.
                if (mediaAdLoader.adReturned) {
                    new StringBuilder().append(slot).append(" already returned");
                    return;
                }
                BuilderUtils.builder(slot, " cache return to ").append(mediaAdLoader.loadListener);
                // With no cached ad nothing is delivered and adReturned stays false. loadListener
                // must be a MediaAdLoader$3.
                if (mediaAdLoader.hasCachedAd()) {
                    mediaAdLoader.adReturned = true;
                    ((MediaAdLoader$3) mediaAdLoader.loadListener).onAdShown(null);
                }
            }
        }
    }
}
