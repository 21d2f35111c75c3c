package mediation.ad;

import android.util.Log;

/**
 * The ad library's debug log.
 */
public final class AdLog {
    public static void e(String message) {
        Log.e("AdLog", message);
    }
}
