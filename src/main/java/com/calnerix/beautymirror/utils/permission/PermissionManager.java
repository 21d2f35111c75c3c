/*
 * Runs runtime permission requests through one shared instance and routes the system's answers
 * back to the callbacks that asked. doRequest prunes stale entries, registers the callback through
 * trackRequest, sorts the names through filterRequestable, records a RequestRecord, marks its
 * names pending and only then calls the system. onRequestPermissionsResult must receive the
 * system's answer; it matches a record by activity, or by the activity that replaced it after a
 * configuration change, and delivers each name's result to every live tracked callback. The lists
 * requests and pendingRequests and the set pendingPermissions are shared by all these steps, and
 * cleanupRequests keeps them consistent before and after each pass.
 */
package com.calnerix.beautymirror.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;


import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppUtils;

public class PermissionManager {

  public static final String TAG = "a";

  public static PermissionManager instance;
  /**
   * Names currently out in a system request; filterRequestable skips them so no name is asked for
   * twice while a dialog is up, and removeRequest releases them.
   */
  public final Set<String> pendingPermissions = new HashSet<>(1);
  /**
   * Names read from Manifest.permission; a name outside this set is reported NOT_FOUND and counts
   * as held in hasPermission.
   */
  public final Set<String> manifestPermissions = new HashSet<>(1);
  /**
   * One entry per callback waiting on results, holding its activity and fragment weakly.
   */
  public final List<PendingRequest> requests = new ArrayList<>(1);
  /**
   * One record per system request actually issued.
   */
  public final List<RequestRecord> pendingRequests = new ArrayList<>(1);

  public PermissionManager() {
    loadManifestPermissions();
  }

  /**
   * Lazily created on first use; the constructor reads the platform permission list.
   */
  public static PermissionManager getInstance() {
    if (instance == null) {
      instance = new PermissionManager();
    }
    return instance;
  }

  public final void trackRequest(Activity activity, Fragment fragment, String[] permissions,
      PermissionRequest callback) {
    // A null callback is neither tracked nor started.
    if (callback == null) {
      return;
    }

    final Set<String> permissionSet = new HashSet<>(1);
    Collections.addAll(permissionSet, permissions);

    final Iterator iterator = requests.iterator();
    while (iterator.hasNext()) {
      final PendingRequest request = (PendingRequest) iterator.next();
      // An entry is replaced if it holds the same callback, or the same activity and fragment ask
      // for the same set of names; cancel bumps the old callback's generation so anything it
      // already posted is dropped.
      if (request.callback == callback || (request.matches(activity, fragment)
          && request.permissionSet.equals(permissionSet))) {
        request.callback.cancel();
        iterator.remove();
      }
    }

    // start resets the callback's pending names, so it must run before results can arrive for it.
    callback.start(permissions, activity, fragment);
    requests.add(new PendingRequest(activity, fragment, permissions, callback));
  }

  /**
   * Prefers the given activity when it is valid and is either the record's own activity or its
   * recreated replacement; otherwise scans tracked callbacks for a live one whose activity
   * replaced the record's, returning null when two different activities match so results are not
   * sent to the wrong one.
   */
  public final Activity findTargetActivity(RequestRecord record, Activity fallbackActivity) {
    if (PermissionRequest.isActivityValid(fallbackActivity)) {
      if (record.activity == fallbackActivity || record
          .isSameAfterRecreate(fallbackActivity)) {
        return fallbackActivity;
      }
    }

    Activity target = null;
    for (PendingRequest request : requests) {
      Activity activity = request.activityRef.get();
      if (activity == null || !request.callback.isAlive() || !record
          .isSameAfterRecreate(activity)) {
        continue;
      }
      if (target != null && target != activity) {
        return null;
      }
      target = activity;
    }
    return target;
  }

  public final RequestRecord findRequest(Activity activity, String[] permissions) {
    // An exact activity match wins; with an empty permissions array containsAny matches any
    // record.
    for (RequestRecord request : pendingRequests) {
      if (request.activity == activity && request.containsAny(permissions)) {
        return request;
      }
    }

    RequestRecord fallback = null;
    // Falls back to a record whose destroyed activity this one replaced, but gives up if matches
    // belong to more than one activity.
    for (RequestRecord request : pendingRequests) {
      if (!request.isSameAfterRecreate(activity) || !request.containsAny(permissions)) {
        continue;
      }
      if (fallback != null && fallback.activity != request.activity) {
        return null;
      }
      if (fallback == null) {
        fallback = request;
      }
    }
    return fallback;
  }

  /**
   * Per name: not in manifestPermissions reports NOT_FOUND, not granted becomes requestable unless
   * already pending or listed, granted reports GRANTED. For example two copies of the same
   * ungranted name yield one entry.
   */
  public final List<String> filterRequestable(Activity activity, String[] permissions,
      PermissionRequest callback) {
    final List<String> requestable = new ArrayList<>(permissions.length);
    for (String permission : permissions) {
      if (!manifestPermissions.contains(permission)) {
        if (callback != null) {
          callback.setResult(permission, Permissions.NOT_FOUND);
        }
      } else if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        if (!pendingPermissions.contains(permission) && !requestable.contains(permission)) {
          requestable.add(permission);
        }
      } else if (callback != null) {
        callback.setResult(permission, Permissions.GRANTED);
      }
    }
    return requestable;
  }

  /**
   * Checks if all permissions are granted.
   */
  public synchronized boolean hasAllPermissions(Context context, String[] permissions) {
    if (context == null) {
      return false;
    }

    boolean hasAllPermissions = true;
    for (String perm : permissions) {
      // Uses &= rather than an early return, so hasPermission runs for every name.
      hasAllPermissions &= hasPermission(context, perm);
    }
    return hasAllPermissions;
  }

  /**
   * Checks if given permission is granted or is unknown to the platform.
   */
  public synchronized boolean hasPermission(Context context, String perm) {
    if (context == null) {
      return false;
    }
    return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED ||
        !manifestPermissions.contains(perm);
  }

  public final synchronized void loadManifestPermissions() {
    // Public fields of Manifest.permission are the platform's permission name constants.
    Field[] permissions = Manifest.permission.class.getFields();

    for (Field permission : permissions) {
      String perm = null;
      try {
        // The permission names are static fields, so the argument passed to get is ignored; a
        // field an instrumenting host adds is not a String and is skipped.
        perm = (String) permission.get("");
      } catch (IllegalAccessException | IllegalArgumentException e) {
        Log.e(TAG, "Could not access field", e);
      }
      manifestPermissions.add(perm);
    }
  }

  public synchronized void onRequestPermissionsResult(Activity activity, String[] perms,
      int[] grantResults) {
    // Drops done or dead callbacks first so results go only to those still waiting.
    cleanupRequests();

    final RequestRecord record = findRequest(activity, perms);
    if (record == null) {
      return;
    }

    // The system answers with empty arrays when a request is interrupted; then delivery is limited
    // to callbacks on the activity findTargetActivity picks.
    final boolean fromStaleActivity = perms.length == 0 || grantResults.length == 0;
    final Activity currentActivity = fromStaleActivity
        ? findTargetActivity(record, activity) : null;
    final Map<String, Integer> updatedGrantResults = new LinkedHashMap<>(perms.length);

    // Walks to the shorter array's length; names outside the record or seen before are ignored, so
    // the first result for a name wins.
    for (int i = 0; i < Math.min(perms.length, grantResults.length); i++) {
      if (!record.permissions.contains(perms[i]) || updatedGrantResults.containsKey(perms[i])) {
        continue;
      }
      updatedGrantResults.put(perms[i], grantResults[i]);
    }

    // Removed before delivery so the names are no longer pending; the final cleanupRequests then
    // cancels callbacks still waiting on any of them.
    removeRequest(record);

    for (Map.Entry<String, Integer> entry : updatedGrantResults.entrySet()) {
      // A grant clears the stored flag; a denial sets it only when a rationale should be shown,
      // and otherwise leaves it unchanged.
      if (entry.getValue() == PackageManager.PERMISSION_GRANTED) {
        AppUtils.putBooleanPref("permission_deny_first_" + entry.getKey(), false);
      } else {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
            entry.getKey())) {
          AppUtils.putBooleanPref("permission_deny_first_" + entry.getKey(), true);
        }
      }
    }

    // Iterates a copy because dead entries are removed inside the loop.
    for (PendingRequest request : new ArrayList<>(requests)) {
      if (!request.callback.isAlive()) {
        request.callback.cancel();
        requests.remove(request);
        continue;
      }
      if (fromStaleActivity && request.activityRef.get() != currentActivity) {
        continue;
      }
      // Each name in the record is reported, and a name the system did not return counts as
      // denied; the loop stops once the callback is done.
      for (String permission : record.permissions) {
        Integer grantResult = updatedGrantResults.get(permission);
        request.callback.onResult(permission,
            grantResult != null ? grantResult : PackageManager.PERMISSION_DENIED);
        if (request.callback.isDone()) {
          break;
        }
      }
    }

    cleanupRequests();
  }

  /**
   * Removes callbacks that are done, no longer alive, or waiting on a name no request is pending
   * for. A done callback is not cancelled, since cancel would bump its generation and drop the
   * result it already posted.
   */
  public final void cleanupRequests() {
    final Iterator iterator = requests.iterator();
    while (iterator.hasNext()) {
      final PendingRequest request = (PendingRequest) iterator.next();
      boolean requestPending = false;
      for (String permission : request.permissionSet) {
        if (request.callback.isPendingPermission(permission) && !pendingPermissions
            .contains(permission)) {
          requestPending = true;
          break;
        }
      }
      if (request.callback.isDone() || !request.callback.isAlive() || requestPending) {
        if (!request.callback.isDone()) {
          request.callback.cancel();
        }
        iterator.remove();
      }
    }
  }

  /**
   * Drops records whose activity is finishing or destroyed for good; records of activities
   * destroyed for a configuration change stay so the answer can reach the replacement.
   */
  public final void removeDestroyed() {
    for (RequestRecord request : new ArrayList<>(pendingRequests)) {
      if (request.activity.isFinishing() || (request.activity.isDestroyed() && !request.activity
          .isChangingConfigurations())) {
        removeRequest(request);
      }
    }
  }

  public final void removeRequest(RequestRecord record) {
    pendingRequests.remove(record);
    pendingPermissions.removeAll(record.permissions);
  }

  /**
   * Order matters: prune, check the target, track, filter, then issue. An invalid activity or
   * detached fragment returns before the callback is started. The request code is always 1.
   */
  public final void doRequest(Activity activity, Fragment fragment, String[] permissions,
      PermissionRequest callback) {
    removeDestroyed();
    cleanupRequests();
    if (!PermissionRequest.isActivityValid(activity) || (fragment != null && (!fragment.isAdded()
        || fragment.isRemoving()))) {
      return;
    }

    trackRequest(activity, fragment, permissions, callback);

    final List<String> requestablePerms = filterRequestable(activity, permissions, callback);
    // An empty list means every name was settled in filterRequestable or is already pending in
    // another record.
    if (!requestablePerms.isEmpty()) {
      final RequestRecord record = new RequestRecord(activity, requestablePerms);
      final String[] requestable = (String[]) requestablePerms
          .toArray(new String[requestablePerms.size()]);
      pendingRequests.add(record);
      pendingPermissions.addAll(requestablePerms);
      try {
        if (fragment == null) {
          ActivityCompat.requestPermissions(activity, requestable, 1);
        } else {
          fragment.requestPermissions(requestable, 1);
        }
      } catch (RuntimeException e) {
        // Undoes the record so its names do not stay pending, then rethrows.
        removeRequest(record);
        cleanupRequests();
        throw e;
      }
    }

    cleanupRequests();
  }

  public synchronized void requestPermissions(Activity activity,
      String[] permissions, PermissionRequest callback) {
    if (activity == null) {
      return;
    }
    doRequest(activity, null, permissions, callback);
  }

  /**
   * Weak references keep tracking from holding an activity or fragment alive.
   */
  public static final class PendingRequest {

    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;
    public final Set<String> permissionSet = new HashSet<>(1);
    public final PermissionRequest callback;

    public PendingRequest(Activity activity, Fragment fragment, String[] permissions,
        PermissionRequest callback) {
      this.activityRef = new WeakReference<>(activity);
      this.fragmentRef = fragment == null ? null : new WeakReference<>(fragment);
      Collections.addAll(permissionSet, permissions);
      this.callback = callback;
    }

    /**
     * fragmentRef is null only for entries created without a fragment, which then match only a
     * null fragment.
     */
    public boolean matches(Activity activity, Fragment fragment) {
      return activityRef.get() == activity && (fragmentRef == null ?
          fragment == null :
          fragmentRef.get() == fragment);
    }
  }

  /**
   * Holds the activity strongly plus its task id and component name, captured at creation, used to
   * recognise the activity that replaces it.
   */
  public static final class RequestRecord {

    public final Activity activity;
    public final Set<String> permissions;
    public final int taskId;
    public final ComponentName componentName;

    public RequestRecord(Activity activity, List<String> permissions) {
      this.activity = activity;
      this.taskId = activity.getTaskId();
      this.componentName = activity.getComponentName();
      this.permissions = new LinkedHashSet<>(permissions);
    }

    public boolean containsAny(String[] permissionsToCheck) {
      if (permissionsToCheck.length == 0) {
        // An empty array matches any record.
        return true;
      }
      for (String permission : permissionsToCheck) {
        if (permissions.contains(permission)) {
          return true;
        }
      }
      return false;
    }

    public boolean isSameAfterRecreate(Activity otherActivity) {
      // True only when the record's activity was destroyed for a configuration change and the
      // other is a different instance in the same task with the same component.
      return activity != otherActivity && activity
          .isDestroyed() && activity.isChangingConfigurations()
          && taskId == otherActivity.getTaskId() && componentName
          .equals(otherActivity.getComponentName());
    }
  }
}
