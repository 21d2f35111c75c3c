/*
 * Wraps a ResultFuture so that once the delegate has handled a success or a failure, the executor
 * that produced it is shut down.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Forwards each result to the delegate, then shuts the executor down.
 */
public final class ExecutorShutdownFuture extends ResultFuture {
    public final ResultFuture delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownFuture(ResultFuture pool, ThreadPoolExecutor executorService) {
        this.delegate = pool;
        this.executor = executorService;
    }

    @Override
    public final void onFailure(Throwable error) {
        ThreadPoolExecutor pool = executor;
        // The finally block shuts the executor down even if the delegate throws; shutdown lets
        // queued tasks finish but rejects any task submitted afterwards.
        try {
            delegate.onFailure(error);
        } finally {
            pool.shutdown();
        }
    }

    @Override
    public final void onSuccess(PermissionManager result) {
        ThreadPoolExecutor pool = executor;
        try {
            delegate.onSuccess(result);
        } finally {
            pool.shutdown();
        }
    }
}
