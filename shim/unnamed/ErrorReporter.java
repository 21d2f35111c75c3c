// TEMPORARY integration shim, not part of the app: the members that callers use of the missing
// unnamed.ErrorReporter (a crash-report wrapper that the ads/analytics area writes), so that other
// files compile before it comes in. Deleted when the real class enters the build.
package unnamed;

public class ErrorReporter {
    public static ErrorReporter getInstance() {
        return new ErrorReporter();
    }

    public void report(Throwable throwable) {
    }
}
