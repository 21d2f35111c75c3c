// TEMPORARY integration shim, not part of the app: the members that billing calls of the real
// src/main/java/app/analytics/AnalyticsTracker.java (ads area). Deleted when the real class enters
// the build.
package app.analytics;

public class AnalyticsTracker {
    public static AnalyticsTracker getInstance() {
        return new AnalyticsTracker();
    }

    public static void reportError(Exception e) {
    }

    public void logEvent(String eventName) {
    }

    public void logVipSuccess() {
    }
}
