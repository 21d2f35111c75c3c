// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the main area writes (used by the photo-save case of the shared ActionRunnable), so that it
// compiles first. Deleted when the real class comes in.
package unnamed;

public final class BuilderUtils {
    public static String concat(long value, String prefix) {
        return null;
    }
}
