/*
 * Keeps one shared instance that forwards throwables to Firebase Crashlytics. report is a second
 * entry point that takes the same path through recordException, so both calls reach the same
 * recorder.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Sends caught exceptions to the crash reports (Firebase Crashlytics).
 */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }
}
