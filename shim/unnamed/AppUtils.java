// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

public class AppUtils {
    public static String getStringPref(String name) {
        return null;
    }

    public static int getIntPref(int def, String name) {
        return def;
    }

    public static long getLongPref(String name) {
        return 0L;
    }

    public static void putLongPref(long value, String name) {
    }
}
