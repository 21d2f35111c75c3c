/*
 * Supplies field writes and compare-and-set on SyncState and waiter nodes using monitor locks
 * instead of atomic instructions. Each cas method compares the current field with expect by
 * reference identity and stores update only on a match, returning whether it did. Node writes are
 * plain assignments.
 */
package unnamed;

public final class ReferenceFieldUpdater extends AppUtils {
    @Override
    public final void onTransferState(WaiterNode waiter, WaiterNode newNext) {
        waiter.next = newNext;
    }

    @Override
    public final void onOwnerChanged(WaiterNode waiter, Thread newOwner) {
        waiter.thread = newOwner;
    }

    @Override
    public final boolean casState(SyncState sync, ThreadNode expect, ThreadNode update) {
        boolean success;
        // Locking sync makes the check and write one step, but only against other code that also
        // locks the same SyncState.
        synchronized (sync) {
            if (sync.state == expect) {
                sync.state = update;
                success = true;
            } else {
                success = false;
            }
        }
        return success;
    }

    @Override
    public final boolean casValue(SyncState sync, Object expect, Object update) {
        boolean success;
        synchronized (sync) {
            if (sync.value == expect) {
                sync.value = update;
                success = true;
            } else {
                success = false;
            }
        }
        return success;
    }

    @Override
    public final boolean casNode(SyncState sync, WaiterNode expect, WaiterNode update) {
        boolean success;
        synchronized (sync) {
            if (sync.node == expect) {
                sync.node = update;
                success = true;
            } else {
                success = false;
            }
        }
        return success;
    }
}
