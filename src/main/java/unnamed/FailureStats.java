package unnamed;

/**
 * Load failures of one ad unit: how many, and when the last one was.
 */
public final class FailureStats {
    public int count;
    public long lastTime;
}
