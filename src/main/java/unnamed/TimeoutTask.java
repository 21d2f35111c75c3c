package unnamed;

import com.calnerix.beautymirror.MainApplication;

/**
 * The 20 s deadline of init attempt requestId: if that attempt is still pending, it is dropped
 * as a failed start and a retry is scheduled.
 */
public final class TimeoutTask implements Runnable {
    public final int requestId;
    public final int kind;
    public final MainApplication app;

    public TimeoutTask(int requestId, int kind, MainApplication app) {
        this.requestId = requestId;
        this.kind = kind;
        this.app = app;
    }

    @Override
    public void run() {
        if (requestId == app.getInitRequestId() && app.getInitPending()) {
            MainApplication.Companion.setAdInitialized(false);
            app.setInitPending(false);
            app.setInitRequestId(app.getInitRequestId() + 1);
            app.retryAdInit();
        }
    }
}
