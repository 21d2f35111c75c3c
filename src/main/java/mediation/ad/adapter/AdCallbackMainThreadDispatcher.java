package mediation.ad.adapter;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs ad callbacks on the main thread: dispatch and runOnMainThread run at once when already on
 * it, post always queues.
 */
public final class AdCallbackMainThreadDispatcher {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void dispatch(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        dispatch(runnable);
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
