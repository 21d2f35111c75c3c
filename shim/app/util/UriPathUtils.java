// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package app.util;

import android.content.Context;
import android.net.Uri;

public abstract class UriPathUtils {
    public static String getFilePath(final Context context, final Uri uri) {
        return null;
    }
}
