/*
 * Abstract PermissionType that implements ReferenceCleaner and exposes NO_FLAGS, set to zero.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

public abstract class ReferenceHolderBase extends PermissionType implements ReferenceCleaner {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        new ReferenceQueue<>();
    }
}
