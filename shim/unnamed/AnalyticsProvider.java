// TEMPORARY integration shim, not part of the app: the members the mirror and photos areas call of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

import android.graphics.Bitmap;

public final class AnalyticsProvider {
    public static boolean isUsable(Bitmap bitmap) {
        return false;
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        return false;
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return false;
    }
}
