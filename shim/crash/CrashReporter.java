// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package crash;

public final class CrashReporter {
    public static CrashReporter getInstance() {
        return null;
    }

    public void recordException(Throwable throwable) {
    }
}
