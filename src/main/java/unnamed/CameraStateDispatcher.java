/*
 * Adapts camera device state events to one of two targets chosen by the constructor. In mode 0
 * each event is fanned out, in list order, to a private copy of the callbacks. In mode 1 the
 * source is a SessionRegistry: disconnect, error and close each snapshot the creating and open
 * sessions under the registry lock and post tasks to its executor, then empty the registry and
 * finish closing every session it held. The registry lock guards its three session sets, and each
 * session's own lock guards its pending surfaces.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Forwards camera device state changes.
 *
 * <p>In mode 0 the changes go to a list of callbacks; in mode 1 they close the sessions held by a
 * {@link SessionRegistry}.
 */
public final class CameraStateDispatcher extends CameraDevice.StateCallback {
  /**
   * Holds an ArrayList of StateCallback in mode 0 or a SessionRegistry in mode 1; every method
   * casts it according to mode.
   */
  public final Object source;
  public final int mode;

  public CameraStateDispatcher(SessionRegistry registry) {
    this.mode = 1;
    this.source = registry;
  }

  /**
   * Copies the callbacks into a new list, dropping NoOpStateCallback instances, so later changes
   * to the caller's list do not reach this dispatcher.
   */
  public CameraStateDispatcher(ArrayList<CameraDevice.StateCallback> deviceStateCallbacks) {
    this.mode = 0;
    source = new ArrayList<>();
    for (CameraDevice.StateCallback callback : deviceStateCallbacks) {
      if (!(callback instanceof NoOpStateCallback)) {
        ((ArrayList<CameraDevice.StateCallback>)source).add(callback);
      }
    }
  }

  private void ignoreDevice(CameraDevice device) {}

  @Override
  public void onOpened(CameraDevice device) {
    switch (mode) {
      case 0:
        for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>)source) {
          callback.onOpened(device);
        }
        break;
      // In mode 1 an open event needs no action; only disconnect, error and close tear sessions
      // down.
      default:
    }
  }

  @Override
  public void onDisconnected(CameraDevice device) {
    switch (mode) {
      case 0:
        for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>)source) {
          callback.onDisconnected(device);
        }
        break;
      default:
        // Notifying must come first: closeAllSessions empties the registry sets, so a snapshot
        // taken afterwards would find no sessions.
        notifyCallbacks();
        closeAllSessions();
    }
  }

  @Override
  public void onError(CameraDevice device, int errorCode) {
    switch (mode) {
      case 0:
        for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>)source) {
          callback.onError(device, errorCode);
        }
        break;
      default:
        // On error the sessions get two tasks: the generic code 21 from notifyCallbacks, then an
        // ErrorDispatchTask carrying errorCode, both posted before the registry is emptied.
        notifyCallbacks();
        AbstractCollection sessions = new LinkedHashSet<>();
        synchronized (((SessionRegistry) source).lock) {
          sessions.addAll((LinkedHashSet) ((SessionRegistry) source).creatingSessions);
          sessions.addAll((LinkedHashSet) ((SessionRegistry) source).openSessions);
        }
        ((CameraExecutor) ((SessionRegistry) source).executor).execute(new ErrorDispatchTask(errorCode, 2, sessions));
        closeAllSessions();
    }
  }

  @Override
  public void onClosed(CameraDevice device) {
    switch (mode) {
      case 0:
        for (CameraDevice.StateCallback callback : (ArrayList<CameraDevice.StateCallback>)source) {
          callback.onClosed(device);
        }
        break;
      default:
        notifyCallbacks();
        closeAllSessions();
    }
  }
  
  /**
   * Snapshots creating and then open sessions under the registry lock into a LinkedHashSet, so a
   * session in both sets appears once, in insertion order. It then posts a DispatchTask with code
   * 21 to the executor after the lock is released.
   */
  public void notifyCallbacks() {
    AbstractCollection callbacks = new LinkedHashSet<>();
    synchronized (((SessionRegistry) source).lock) {
      callbacks.addAll((LinkedHashSet) ((SessionRegistry) source).creatingSessions);
      callbacks.addAll((LinkedHashSet) ((SessionRegistry) source).openSessions);
    }

    ((CameraExecutor) ((SessionRegistry) source).executor).execute(new DispatchTask(21, callbacks));
  }
  
  /**
   * Takes the ordered session list and clears the creating, open and closing sets in a single lock
   * hold, so no other caller sees a half-emptied registry. The per-session work then runs after
   * the registry lock is released.
   */
  public void closeAllSessions() {
    List allSessions;
    synchronized (((SessionRegistry) source).lock) {
      allSessions = ((SessionRegistry) source).getSessionsInOrder();
      ((LinkedHashSet) ((SessionRegistry) source).creatingSessions).clear();
      ((LinkedHashSet) ((SessionRegistry) source).openSessions).clear();
      ((LinkedHashSet) ((SessionRegistry) source).closingSessions).clear();
    }
    for (Object item : allSessions) {
      CameraSession s = (CameraSession) item;
      // Release the surfaces still held by the session before finishing the close.
      synchronized (s.lock) {
        List surfaces = s.pendingSurfaces;
        if (surfaces != null) {
          for (SurfaceHandle surface : (List<SurfaceHandle>) surfaces) {
            surface.release();
          }
          // Nulling the list keeps a later close from releasing the same surfaces again.
          s.pendingSurfaces = null;
        }
      }
      // finishClose runs after the session lock is released.
      s.stateHandler.finishClose();
    }
  }
}
