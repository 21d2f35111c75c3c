package mediation.ad.adapter;

/**
 * Delivers a cached ad to the loader's listener, but only for the request that posted this task.
 */
public final class BurstTimeoutTask implements Runnable {
    public final MediaAdLoader loader;
    public final long token;
    public final int generation;

    public BurstTimeoutTask(MediaAdLoader mediaAdLoader, long token, int generation) {
        this.loader = mediaAdLoader;
        this.token = token;
        this.generation = generation;
    }

    @Override
    public final void run() {
        MediaAdLoader mediaAdLoader = this.loader;
        String slot = mediaAdLoader.getSlot();
        long version = mediaAdLoader.getVersion();
        long token = this.token;
        // Only the request that is still current may return the cached ad
        if (token == version && this.generation == mediaAdLoader.getGeneration()) {
            if (mediaAdLoader.getLoadListener() != null) {
                // Once adReturned is set, this task delivers nothing more.
                if (mediaAdLoader.getAdReturned()) {
                    new StringBuilder().append(slot).append(" already returned");
                    return;
                }
                new StringBuilder(slot).append(" cache return to ").append(mediaAdLoader.getLoadListener());
                // With no cached ad nothing is delivered and adReturned stays false. loadListener
                // must be a BannerLoadListener.
                if (mediaAdLoader.hasCachedAd()) {
                    mediaAdLoader.setAdReturned(true);
                    ((BannerLoadListener) mediaAdLoader.getLoadListener()).onAdShown(null);
                }
            }
        }
    }
}
