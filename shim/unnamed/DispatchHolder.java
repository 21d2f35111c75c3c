// TEMPORARY integration shim, not part of the app: the members the ad start-up calls of the
// merged unnamed/DispatchHolder.java (drainage config). Deleted when the real class enters the build.
package unnamed;

public final class DispatchHolder {
    public static DispatchHolder getInstance() {
        return new DispatchHolder();
    }

    public synchronized void loadDrainageConfig() {
    }
}
