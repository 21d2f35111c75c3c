// TEMPORARY integration shim, not part of the app: the member that billing calls of the real
// src/main/java/app/util/NetworkUtils.java (base area). Deleted when the real class enters the build.
package app.util;

import android.content.Context;

public abstract class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        return true;
    }
}
