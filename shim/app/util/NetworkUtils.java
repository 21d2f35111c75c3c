// TEMPORARY integration shim, not part of the app: the members that billing and the VIP screen
// call of the real src/main/java/app/util/NetworkUtils.java (base area). Deleted when the real
// class enters the build.
package app.util;

import android.content.Context;

public abstract class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        return true;
    }
}
