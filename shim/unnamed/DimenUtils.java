// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

public final class DimenUtils {
    public static int dpToPx(int dp) {
        return dp;
    }
}
