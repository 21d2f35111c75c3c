package mediation.ad.adapter;

import android.os.Handler;
import android.os.Looper;

import unnamed.Dispatcher;

abstract class AdmobLoadGuard {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs loader on the main thread, or onUninitialized when AppModuleBase is uninitialized.
     */
    public static void postGuarded(final Runnable onUninitialized, final Runnable loader) {
        mainHandler.post(new MediationTask(new Dispatcher(9), onUninitialized, loader));
    }
}
