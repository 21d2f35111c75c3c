/*
 * Declares a single no-argument void method, getVideoLifecycleCallbacks, for implementers to
 * supply.
 */
package unnamed;

public interface VideoLifecycleListener {
    void getVideoLifecycleCallbacks();
}
