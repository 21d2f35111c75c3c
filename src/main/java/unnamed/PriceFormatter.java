package unnamed;

import android.app.Activity;
import app.promo.PromoDialogs;
import app.billing.PurchaseManager;
import com.android.billingclient.api.ProductDetails;
import com.lorberio.googlebilling.AppSkuDetails;
import java.util.Currency;

/**
 * The rating prompt, which is PromoDialogs' five-star dialog, with the stars last picked in it;
 * and the price texts of the VIP offers.
 */
public final class PriceFormatter {
    /** The stars picked in the rating dialog that is showing, 0 for none. */
    public static int lastStarNum;

    public static void rateApp(Activity activity) {
        PromoDialogs.showRatingDialog(activity);
    }

    /**
     * The struck-through "old" price beside the annual plan: about twice its renewing price, after
     * its currency's symbol (or the currency code where Java knows no symbol). In hundredths of a
     * unit, a price ending in 9 doubles plus one (4.99 gives 9.99), another price off a whole unit
     * doubles to whole tenths plus 0.09 (4.50 gives 9.09), a whole price just doubles (5 gives 10.0).
     */
    public static String formatStrikePrice(AppSkuDetails details) {
        ProductDetails.PricingPhase price = details.getSubsAppSkuPrice(PurchaseManager.toBasePlanId(details.sku));
        String symbol;
        try {
            symbol = Currency.getInstance(price.getPriceCurrencyCode()).getSymbol();
        } catch (Exception e) {
            symbol = price.getPriceCurrencyCode();
        }
        int amount = (int) (price.getPriceAmountMicros() / 10000);
        float doubled;
        if (amount % 10 == 9) {
            doubled = (amount * 2f + 1) / 100;
        } else if (amount % 100 != 0) {
            doubled = (amount * 2 / 10) * 0.1f + 0.09f;
        } else {
            doubled = amount * 2f / 100;
        }
        return symbol + doubled;
    }
}
