/*
 * Static helpers for MD5 hex hashing, dp to pixel conversion, Android ID lookup and connectivity
 * checks. The ConnectivityManager is fetched lazily from the application context on first need and
 * then reused by every later call, whatever context they pass. forceOnline makes the connectivity
 * check report online without consulting the system.
 */
package mediation.ad;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class NetworkUtils {
    public static ConnectivityManager connectivityManager;
    public static boolean forceOnline;

    public static String md5Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] digest = messageDigest.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            int i = 0;
            while (i < digest.length) {
                // OR-ing with 256 forces a three-digit hex string so substring(1, 3) keeps two
                // digits with any leading zero: byte 0x0A becomes 10a, then 0a.
                stringBuffer.append(Integer.toHexString((digest[i] & 255) | 256).substring(1, 3));
                i++;
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static float dpToPx(int dp) {
        // Uses the system display density, not an Activity's resources; at density 2.0, 16 dp
        // gives 32.0 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Once cached, the manager is reused, so the context argument is ignored after the first
        // successful lookup.
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        }
        Context applicationContext = null;
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        if (applicationContext != null) {
            connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
            if (connectivityManager != null) {
                return connectivityManager.getActiveNetworkInfo();
            }
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    public static boolean isNetworkConnected(Context context) {
        if (forceOnline) {
            return true;
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // No active network, meaning null info, counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
