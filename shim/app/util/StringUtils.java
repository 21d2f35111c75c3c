// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package app.util;

import android.content.Context;

public abstract class StringUtils {
    public static String getStringOrEmpty(Context context, int resourceId) {
        return null;
    }

    public static boolean isBlank(String string) {
        return false;
    }
}
