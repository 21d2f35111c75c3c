/*
 * Joins scheduled executor service, ManagedExecutor and AutoCloseable into one type.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public interface ScheduledCloseableExecutor extends ScheduledExecutorService, ManagedExecutor, AutoCloseable
{
}
