// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

import android.os.Bundle;

public class AnalyticsQrHelper {
    public static AnalyticsQrHelper getInstance() {
        return null;
    }

    public static void logEvent(Bundle params, String tag) {
    }

    public static void logEventWithDetail(String eventName, String detail) {
    }
}
