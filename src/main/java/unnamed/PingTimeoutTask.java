/*
 * Per-stream watchdog: on timeout it cancels the stream and has its connection send a ping.
 * checkTimeout turns an expired watchdog into a SocketTimeoutException.
 */
package unnamed;

import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends TimeoutWatchdog {
    public final StreamChannel stream;

    public PingTimeoutTask(final StreamChannel stream) {
        this.stream = stream;
    }

    @Override
    public final void timedOut() {
        this.stream.closeLater(StreamErrorCode.CANCEL);
        final MultiplexedConnection connection = this.stream.connection;
        synchronized (connection) {
            // A ping is already awaiting its pong
            if (connection.pongsReceived < connection.pingsSent) {
                return;
            }
            ++connection.pingsSent;
            // The counter and the one-second deadline change under the connection lock, and the
            // ping task is queued with no delay only after the lock is released.
            connection.pingDeadlineNanos = System.nanoTime() + 1000000000;
        }
        final ScheduledTaskQueue taskQueue = connection.taskQueue;
        final String taskName = RuntimeChecks.concat(" ping", connection.name);
        taskQueue.schedule(new ConnectionTask(taskName, connection, 1), 0L);
    }

    public final void checkTimeout() throws SocketTimeoutException {
        if (this.exit()) {
            throw new SocketTimeoutException("timeout");
        }
    }
}
