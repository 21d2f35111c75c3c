// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class SkinColorParser {
    public SkinColorResolver defaultResolver;

    public static SkinColorParser getInstance() {
        return null;
    }

    public static Drawable getSkinDrawable(Context context, SkinColorResolver resolver, String value) {
        return null;
    }
}
