package unnamed;

import android.util.Log;

/**
 * The app's debug log (ad start-up and preloading).
 */
public final class AppLog {
    public static void log(String message) {
        Log.d("AppLog", message);
    }
}
