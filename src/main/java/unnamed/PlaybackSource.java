package unnamed;

/**
 * A source that is prepared once and then creates and releases {@link MediaPeriod} instances.
 */
public interface PlaybackSource {

    /**
     * Returns the current {@link Playlist}.
     *
     * @return The current {@link Playlist}.
     */
    Playlist getPlaylist();

    /**
     * Returns whether this source is a single window.
     *
     * @return <code>true</code> unless an implementation says otherwise.
     */
    default boolean isSingleWindow() {
        // Single window unless an implementation overrides this.
        return true;
    }

    /**
     * Creates a {@link MediaPeriod}.
     *
     * @param period The period to create.
     * @param allocator The {@link Allocator} to use.
     * @param positionUs The start position.
     * @return A {@link MediaPeriod} with which data for the period can be obtained.
     */
    MediaPeriod createPeriod(PeriodId period, Allocator allocator, long positionUs);

    /** Prepares this source. */
    void prepare();

    /**
     * Registers a {@link Playlist}.
     *
     * @param playlist The playlist to register.
     */
    void addListener(Playlist playlist);

    /**
     * Releases a period.
     *
     * @param mediaPeriod A {@link MediaPeriod} previously obtained with {@link #createPeriod}.
     */
    void releasePeriod(MediaPeriod mediaPeriod);

    /**
     * Returns the initial {@link Timeline} of this source.
     *
     * @return A {@link Timeline} or null.
     */
    default Timeline getInitialTimeline() {
        // Null by default, so callers must handle a source that has no initial timeline.
        return null;
    }
}
