// TEMPORARY integration shim, not part of the app: the preference helpers the analytics code calls
// of unnamed/AppUtils.kt (companion members, @JvmStatic), answering as if nothing were stored.
// Deleted when the real class enters the build.
package unnamed;

public abstract class AppUtils {
    public static boolean getBooleanPrefOrDefault(String name, boolean defaultValue) {
        return defaultValue;
    }

    public static String getStringPrefOrNone(String name) {
        return "none";
    }

    public static void putStringPref(String name, String value) {
    }

    public static long getLongPref(String name) {
        return 0L;
    }

    public static int getIntPref(int defaultValue, String name) {
        return defaultValue;
    }
}
