// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the main area points at (used by the frame-menu case of the shared ActionRouter), so that it
// compiles first. Deleted when the real class comes in.
package unnamed;

public final class RuntimeChecks {
    public static void throwUninitialized(String name) {
    }
}
