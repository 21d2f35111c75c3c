// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

public final class ToastUtils {
    public static int dpToPx(int dp) {
        return dp;
    }

    public static float scaleByDensity(float value) {
        return value;
    }
}
