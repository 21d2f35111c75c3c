/*
 * Adapts a ScheduledExecutorService to ScheduledCloseableExecutor: the delegate goes to az2 and is
 * also kept here for scheduling. Each schedule call wraps the work, hands the wrapper to the
 * delegate, and returns a bz2 pairing the wrapper with the delegate's own future. One-shot work is
 * wrapped in gr4 and periodic work in cz2.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorWrapper extends az2 implements ScheduledCloseableExecutor {
    public final ScheduledExecutorService executor;

    public ScheduledExecutorWrapper(ScheduledExecutorService scheduledExecutorService) {
        super(scheduledExecutorService);
        this.executor = scheduledExecutorService;
    }

    // scheduledExecutorService 延时 任务

    @Override
    public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // Executors.callable turns the Runnable into a Callable whose result is null, so gr4 gets
        // the same input type as in the Callable overload.
        gr4 task = new gr4(Executors.callable(command, null));
        ScheduledFuture queueFutureInternal = this.executor.schedule(task, delay, unit);
        return new bz2(task, queueFutureInternal);
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        gr4 task = new gr4(callable);
        ScheduledFuture queueFutureInternal = this.executor.schedule(task, delay, unit);
        ScheduledFuture wrapper = new bz2(task, queueFutureInternal);
        return wrapper;
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Repeating runs have no single result value, so the Runnable goes into cz2 instead of a
        // gr4 Callable.
        cz2 qFut = new cz2(command);
        ScheduledFuture future = this.executor.scheduleAtFixedRate(qFut, initialDelay, period, unit);
        return new bz2(qFut, future);
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        cz2 qFut = new cz2(command);
        ScheduledFuture future = this.executor.scheduleWithFixedDelay(qFut, initialDelay, delay, unit);
        return new bz2(qFut, future);
    }
}
