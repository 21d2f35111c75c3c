// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

import android.graphics.RectF;

public final class StringUtils2 {
    public static boolean isEmpty(String value) {
        return false;
    }

    public static Integer toColor(String value) {
        return null;
    }

    public static RectF toRectF(String value) {
        return null;
    }

    public static float toFloat(String value, float def) {
        return def;
    }
}
