/*
 * Runnable that does one of three jobs, chosen by taskType, which the constructor used fixes. Type
 * 0 records the delay and a diagnostic string through the Reactor's accessor, then finishes it
 * under the reactor's toString. Type 1 calls zzmb.A with the zzlu payload and the delay, sets its
 * f to null, and posts a MeasurementTask on the service obtained from it. Type 2 runs a
 * PeriodicTask and then schedules this same instance on the wrapped executor after delay minutes,
 * so the task repeats until a run fails.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzqi;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlu;
import com.google.android.gms.measurement.internal.zzmb;
import com.google.android.gms.measurement.internal.zznl;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DeferredTask implements Runnable {
    public final int taskType;
    public final Object owner;
    public final Object payload;
    public final long delay;

    public DeferredTask(Reactor reactor, String reactorDiagnostic, long delay) {
        this.taskType = 0;
        this.owner = reactor;
        this.payload = reactorDiagnostic;
        this.delay = delay;
    }

    public DeferredTask(zzmb zzmb, zzlu zzlu, long delay) {
        this.taskType = 1;
        this.payload = zzlu;
        this.delay = delay;
        // The null check comes before owner is assigned, so a null zzmb throws
        // NullPointerException and no task is built.
        Objects.requireNonNull(zzmb);
        this.owner = zzmb;
    }

    // 执行任务后按分钟延迟重新调度自身
    public DeferredTask(zzqi owner, PeriodicTask r, ScheduledCloseableExecutor scheduler, long delay) {
        this.taskType = 2;
        TimeUnit unit = TimeUnit.MINUTES;
        this.payload = r;
        this.owner = scheduler;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // For type 0, owner must be a Reactor and payload a String, as the first
                // constructor stores them.
                Reactor reactor = (Reactor) owner;
                Reactor.access$000(reactor).record(delay, (String) payload);
                Reactor.access$000(reactor).finish(reactor.toString());
                break;

            case 1: {
                zzmb zzmb = (zzmb) owner;
                zzmb.A((zzlu) payload, false, delay);
                // f is cleared only after A returns, so an exception from A leaves f set and posts
                // no MeasurementTask.
                zzmb.f = null;
                zznl service = ((zzic) zzmb.b).o();
                service.q();
                service.r();
                service.F(new MeasurementTask(service, null));
                break;
            }

            default: {
                // 运行任务，然后将自身再次加入调度
                ((PeriodicTask) payload).run();

                // Rescheduling happens only after the PeriodicTask returns, so an exception thrown
                // by run() ends the repetition.
                TimeUnit unit = TimeUnit.MINUTES;
                ScheduledExecutorWrapper scheduler = (ScheduledExecutorWrapper) owner;
                // Executors.callable wraps this instance with a null result, so each later run
                // enters this same branch and schedules the next one.
                final FutureTaskWrapper callableTask = new FutureTaskWrapper(Executors.callable(this, null));
                final ScheduledFuture schedule = scheduler.executor.schedule(callableTask, delay, unit);
                // The executor's ScheduledFuture and the callable wrapper are combined so that one
                // object can take the completion listener.
                final ScheduledFutureWrapper scheduleTask = new ScheduledFutureWrapper(callableTask, schedule);
                scheduleTask.addListener(new FutureListenerRunnable(scheduleTask, 1), DirectExecutor.INSTANCE);
                break;
            }
        }
    }
}
