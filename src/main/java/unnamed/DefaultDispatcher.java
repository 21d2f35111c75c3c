/*
 * Provides the shared default dispatcher, a singleton backed by a WorkerScheduler built from the
 * SchedulerSettings pool sizes, keep-alive and name. It refuses to close, and every limited view
 * it hands out asks for parallelism 1, whatever the caller requested.
 */
package unnamed;

public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher DEFAULT;

    // always limited to one thread named for publisher callbacks, whatever is requested
    @Override
    public final TaskDispatcher limitedParallelism(int parallelism, String name) {
        ParallelismChecks.check(1);
        // When the core pool holds at most one thread, a BoundedDispatcher wrapping this
        // dispatcher is returned instead of the superclass view.
        if (1 >= SchedulerSettings.CORE_POOL_SIZE) {
            return new BoundedDispatcher(this, "Publisher Callback");
        } else {
            return super.limitedParallelism(1, "Publisher Callback");
        }
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        DefaultDispatcher dispatcher = new DefaultDispatcher();
        // The scheduler is assigned before DEFAULT is published, so any caller reading DEFAULT
        // gets a dispatcher that already has one.
        dispatcher.scheduler = new WorkerScheduler(SchedulerSettings.CORE_POOL_SIZE, SchedulerSettings.KEEP_ALIVE_NANOS, SchedulerSettings.MAX_POOL_SIZE, SchedulerSettings.SCHEDULER_NAME);
        DEFAULT = dispatcher;
    }
}
