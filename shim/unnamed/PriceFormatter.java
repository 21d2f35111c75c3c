// TEMPORARY integration shim, not part of the app: the member of the missing merged class
// unnamed.PriceFormatter (written by the area of VipBillingActivity, which calls it) that the
// main screen's frame offer calls, so that the main area's files compile first. Deleted when the
// real class enters the build.
package unnamed;

import com.lorberio.googlebilling.AppSkuDetails;

public final class PriceFormatter {
    public static String formatStrikePrice(AppSkuDetails details) {
        return null;
    }
}
