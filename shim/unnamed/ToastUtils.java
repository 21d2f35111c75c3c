// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

import android.content.Context;
import android.view.View;

public final class ToastUtils {
    public static int dpToPx(int dp) {
        return dp;
    }

    public static float scaleByDensity(float value) {
        return value;
    }

    public static void setVisibility(int visibility, View view) {
    }

    public static void setAnimating(View view, boolean animating) {
    }

    public static void showToast(Context context, int resId) {
    }

    public static void show(Context context, int resId) {
    }
}
