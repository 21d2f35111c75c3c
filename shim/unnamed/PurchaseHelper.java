// TEMPORARY integration shim, not part of the app: the members the ad and analytics code use of
// the billing area's unnamed/PurchaseHelper.java. Deleted when the real class enters the build.
package unnamed;

public final class PurchaseHelper {
    public static String lastProductId = "";
    public static String lastUserTag = "";

    public static boolean hasProAccess() {
        return false;
    }
}
