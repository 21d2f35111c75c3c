/*
 * Base callback that collects one request's per-name results and reports a single outcome. start
 * arms it with the names awaited; setResult or onResult consumes them, and the outcome is posted
 * to the main looper once. Both start and cancel bump generation, so a posted outcome from an
 * earlier run is dropped; isAlive also drops it if the activity or fragment is gone.
 */
package com.calnerix.beautymirror.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionRequest {

  /**
   * Counter compared by the posted Runnable to detect a restart or cancel after posting.
   */
  public int generation;
  public boolean waiting;
  public final Set pendingPermissions = new HashSet<>(1);
  public Looper looper = Looper.getMainLooper();
  public boolean done;

  public WeakReference activityRef;
  public WeakReference fragmentRef;

  public abstract void onPermissionDenied(String perm);

  public abstract void onPermissionGranted(String perm);

  /**
   * When true, a NOT_FOUND name counts as granted; subclasses may override.
   */
  public synchronized boolean shouldRetry(String perm) {
    return true;
  }

  public final synchronized void cancel() {
    generation++;
    done = true;
    waiting = false;
    pendingPermissions.clear();
  }

  public final synchronized boolean isDone() {
    return done;
  }

  /**
   * Alive only while waiting and while any recorded activity is valid and any recorded fragment is
   * still attached to that activity.
   */
  public final synchronized boolean isAlive() {
    if (!waiting) {
      return false;
    } else if (activityRef == null) {
      return true;
    }

    final Activity activity = (Activity) activityRef.get();
    if (!isActivityValid(activity)) {
      return false;
    } else if (fragmentRef != null) {
      final Fragment fragment = (Fragment) fragmentRef.get();
      return fragment != null && fragment.isAdded() && !fragment.isRemoving() && fragment
          .getActivity() == activity;
    }

    return true;
  }

  public static boolean isActivityValid(Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  public final synchronized boolean isPendingPermission(String perm) {
    return !done && pendingPermissions.contains(perm);
  }

  public final synchronized boolean onResult(String perm, int resultCode) {
    // Any code other than PERMISSION_GRANTED counts as denied.
    return resultCode == PackageManager.PERMISSION_GRANTED ? this
        .setResult(perm, Permissions.GRANTED) : this.setResult(perm, Permissions.DENIED);
  }

  public final synchronized boolean setResult(final String permission, final Permissions result) {
    // A name not pending returns the current done flag. The first denial ends the request at once,
    // while grants wait for the rest: with {A, B} pending, granting A returns false, then denying
    // B posts onPermissionDenied(B).
    if (!done && pendingPermissions.remove(permission)) {
      final boolean granted = result == Permissions.GRANTED || (result == Permissions.NOT_FOUND
          && shouldRetry(permission));
      if (granted && !pendingPermissions.isEmpty()) {
        return false;
      }
      done = true;
      pendingPermissions.clear();
      final int startGeneration = generation;
      (new Handler(looper)).post(new Runnable() {
        public void run() {
          synchronized (PermissionRequest.this) {
            if (startGeneration != generation || !isAlive()) {
              return;
            }
            waiting = false;
          }
          if (granted) {
            onPermissionGranted(permission);
          } else {
            onPermissionDenied(permission);
          }
        }
      });
      return true;
    } else {
      return done;
    }
  }

  public final synchronized void start(String[] permissions, Activity activity, Fragment fragment) {
    generation++;
    // An empty names array starts already done.
    done = permissions.length == 0;
    waiting = true;
    pendingPermissions.clear();
    Collections.addAll(pendingPermissions, permissions);
    activityRef = activity == null ? null : new WeakReference<>(activity);
    fragmentRef = fragment == null ? null : new WeakReference<>(fragment);
  }

}
