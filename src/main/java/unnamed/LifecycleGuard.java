/*
 * Collects permission results and reports the outcome once, on the main thread. onPermissionResult
 * removes each reported permission from pending. When one is denied or the last one is granted, it
 * marks the guard finished and posts a PermissionResultDispatch that carries the generation
 * current at that moment. reset increments generation, marks the guard finished and empties
 * pending, so a dispatch posted before the reset holds an older number. isReady separately checks
 * that the guard is resumed and that the activity and presenter can still be used.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashSet;

/** Tracks pending permission results and whether the activity and presenter are still usable. */
public final class LifecycleGuard {
    public final PermissionCallback callback;
    public final String[] permissions;
    /**
     * Pending must hold the permission names before results arrive, because results for names that
     * are not in it are ignored.
     */
    public final HashSet<String> pending;
    public final Looper mainLooper;
    public WeakReference<Activity> activityRef;
    public WeakReference<Presenter> ownerRef;
    public boolean resumed;
    public boolean finished;
    public int generation;

    public LifecycleGuard(PermissionCallback callback, String[] permissions) {
        this.callback = callback;
        this.permissions = permissions;
        this.pending = new HashSet<>(1);
        this.mainLooper = Looper.getMainLooper();
    }

    public final synchronized void reset() {
        generation += 1;
        finished = true;
        resumed = false;
        pending.clear();
    }

    public final synchronized boolean isReady() {
        if (!resumed) {
            return false;
        }
        Reference<Activity> activityRef;
        Activity activity;
        // With no activity reference, the guard is ready as soon as it is resumed, and the
        // presenter is not checked.
        if ((activityRef = this.activityRef) != null) {
            activity = activityRef.get();
            if (!LifecycleGuard.isActivityAlive(activity)) {
                return false;
            }
        } else {
            return true;
        }
        Reference<Presenter> ownerRef;
        if ((ownerRef = this.ownerRef) != null) {
            Presenter presenter = ownerRef.get();
            // The presenter must still exist, be attached, not be removing, and have this very
            // activity instance as its host.
            return presenter != null && presenter.isAttached() && !presenter.removing && presenter.getHost() == activity;
        }
        return true;
    }

    public final boolean onPermissionResult(int requestCode, String permission) {
        synchronized(this) {
            // A finished guard returns true, and a permission that is not pending returns false
            // without changing any state.
            if (finished || !pending.remove(permission)) {
                return finished;
            }
            // A code of 1 or 3 counts as granted, and every other code counts as denied.
            boolean granted = requestCode == 1 ? true : requestCode == 3;
            // One denial ends the request early: with pending {A, B}, a denied A finishes the
            // request, dispatches, and drops B.
            if (!granted || pending.isEmpty()) {
                finished = true;
                pending.clear();
                // The generation is read while the lock is held, so it matches the finished state
                // set just above.
                int generation = this.generation;
                new Handler(mainLooper).post(new PermissionResultDispatch(
                        this, generation, granted, permission));
                return true;
            }
            return false;
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
