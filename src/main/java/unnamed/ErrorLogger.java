package unnamed;

/**
 * The app's event log under the name the exit and fill-light screens call it by: the same static
 * members as AnalyticsQrHelper, which holds them.
 */
public final class ErrorLogger extends AnalyticsQrHelper {
    private ErrorLogger() {
        super(0);
    }
}
