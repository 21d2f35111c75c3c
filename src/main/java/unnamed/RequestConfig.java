/*
 * Immutable value holder that exposes its tracker, format and priority through ResultBase2's
 * getters; target is stored but has no getter in this class.
 */
package unnamed;

public final class RequestConfig extends ResultBase2 {
    public final TrackerParams tracker;
    public final DispatchHolder target;
    public final ByteSequence format;
    /**
     * Boxed, so a null priority is returned as null by getPriority.
     */
    public final Integer priority;

    public RequestConfig(TrackerParams tracker, DispatchHolder target, ByteSequence format, Integer priority) {
        this.tracker = tracker;
        this.target = target;
        this.format = format;
        this.priority = priority;
    }

    @Override
    public final Integer getPriority() {
        return this.priority;
    }

    @Override
    public final ParamsBase getTracker() {
        return this.tracker;
    }

    @Override
    public final ByteSequence getFormat() {
        return this.format;
    }
}
