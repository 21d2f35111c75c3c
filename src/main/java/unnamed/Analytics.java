package unnamed;

/**
 * The app's event log under the name most screens call it by: the same static members as
 * AnalyticsQrHelper, which holds them.
 */
public final class Analytics extends AnalyticsQrHelper {
    private Analytics() {
        super(0);
    }
}
