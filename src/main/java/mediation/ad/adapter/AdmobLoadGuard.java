package mediation.ad.adapter;

import android.os.Handler;
import android.os.Looper;

abstract class AdmobLoadGuard {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs loader on the main thread, or onUninitialized while Admob is not initialised.
     */
    public static void postGuarded(final Runnable onUninitialized, final Runnable loader) {
        mainHandler.post(new MediationTask(onUninitialized, 1, loader));
    }
}
