// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

public final class ErrorReporter {
    public static ErrorReporter getInstance() {
        return null;
    }

    public void report(Throwable throwable) {
    }
}
