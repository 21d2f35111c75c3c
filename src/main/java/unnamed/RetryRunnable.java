/*
 * Runs one retry of a config fetch while holding the scheduler's lock. It starts a fetch and an
 * installation-ID lookup, then passes both tasks to Tasks.g and, through i on the scheduler's
 * executor, to a FetchResultHandler.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ScheduledExecutorService;

public final class RetryRunnable implements Runnable
{
    public final ConfigFetchScheduler owner;
    public final int attempt;
    public final long delay;

    public RetryRunnable(ConfigFetchScheduler scheduler, int i, long j)
    {
        owner = scheduler;
        attempt = i;
        delay = j;
    }

    @Override
    public final void run() {
        ConfigFetchScheduler scheduler = owner;
        int i = attempt;
        long j = delay;
        synchronized (scheduler) {
            ConfigFetcher fetcher = (ConfigFetcher) scheduler.fetcher;
            // The argument is 4 minus attempt. Example: attempt 3 passes 1 and attempt 1 passes 3.
            Task fetchTask = fetcher.fetch(3 - (i - 1));
            InstallationIdSource idSource = (InstallationIdSource) scheduler.idSource;
            Task idTask = idSource.getInstallationId();
            // The handler gets the delay and attempt minus one, which is the count that any later
            // retry starts from.
            Tasks.g(fetchTask, idTask).i((ScheduledExecutorService) scheduler.executor, new FetchResultHandler(scheduler, fetchTask, idTask, j, i - 1));
        }
    }
}
