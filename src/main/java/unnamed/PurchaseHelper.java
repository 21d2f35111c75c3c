package unnamed;

import android.app.Activity;

import app.billing.PurchaseManager;

import com.lorberio.googlebilling.AppSkuDetails;
import com.lorberio.googlebilling.BillingResultListener;
import com.lorberio.googlebilling.SubsState;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Static billing helper, the names the running code calls, over PurchaseManager. Cached checks are
 * used only after a refresh has loaded the purchases; until then each check queries purchase state
 * directly.
 */
public final class PurchaseHelper {

    public static String lastProductId = "";
    public static String lastUserTag = "";

    /**
     * Clears the loaded flags and starts a purchase reload on the billing executor. The handler
     * hears once whether it succeeded, at the latest after 10 seconds.
     */
    public static void refreshPurchases(Function1<? super Boolean, ?> loadHandler) {
        PurchaseManager.INSTANCE.requestQueryWithCallback(false, success -> {
            loadHandler.invoke(success);
            return Unit.INSTANCE;
        });
    }

    public static void init(Function1<? super Boolean, ?> loadHandler) {
        refreshPurchases(loadHandler);
    }

    public static void query(Function1<? super Boolean, ?> loadHandler) {
        refreshPurchases(loadHandler);
    }

    public static void refreshPurchases(boolean resetPendingFlag) {
        resetState(resetPendingFlag);
    }

    /**
     * With resetPendingFlag, a restore: its result is toasted once both product types report.
     */
    public static final void resetState(boolean resetPendingFlag) {
        PurchaseManager.requestBillingQuery(resetPendingFlag);
    }

    public static final SubsState getMonthlySubscription() {
        return PurchaseManager.getMonthlySubsState();
    }

    public static final SubsState getAnnualSubscription() {
        return PurchaseManager.getAnnualSubsState();
    }

    /**
     * Annual and monthly ids are priced with the key from mapProductIdToSku. Every other product
     * uses its one-time price. A missing price gives "", and the result is trimmed.
     */
    public static final String formatPrice(AppSkuDetails productDetail) {
        return PurchaseManager.getDisplayPrice(productDetail).trim();
    }

    /**
     * Uses cached purchases once subs are loaded, otherwise the queried state. Any exception
     * counts as not subscribed.
     */
    public static final boolean isAnnualSubscribed() {
        return PurchaseManager.isAnnualSubsPurchased();
    }

    public static final boolean isMonthlySubscribed() {
        return PurchaseManager.isMonthlySubsPurchased();
    }

    public static final boolean hasAnnualPurchase(String... productIds) {
        return PurchaseManager.isAnnualSku(productIds);
    }

    /**
     * Checks in order: the cached in-app purchases, then an ACTIVE queried state, then a stored
     * flag for any one-time sku.
     */
    public static final boolean hasLifetimePurchase() {
        return PurchaseManager.isLifetimePurchased();
    }

    /**
     * Pro if any subscription or lifetime purchase exists, otherwise the value of
     * hasPendingAdLoad. An exception gives false.
     */
    public static final boolean hasProAccess() {
        return PurchaseManager.hasRestorablePurchase();
    }

    public static boolean isVip() {
        return hasProAccess();
    }

    /**
     * Every id other than the monthly one maps to the annual key, e.g. "beautymirror_month_01"
     * gives "beautymirror-month01" and "x" gives "beautymirror-annual-01".
     */
    public static final String mapProductIdToSku(String productId) {
        return PurchaseManager.toBasePlanId(productId);
    }

    public static final ArrayList<AppSkuDetails> getSubscriptionPurchases() {
        return PurchaseManager.fetchSubsSkuDetails();
    }

    public static ArrayList getProducts() {
        return getSubscriptionPurchases();
    }

    /**
     * Checks network and Play services before launching the purchase. Only a shown resolution
     * dialog or a missing network stops the launch.
     */
    public static final void launchPurchase(Activity activity, String productId, String purTag, BillingResultListener listener, String... reasons) {
        PurchaseManager.purchaseProduct(activity, productId, purTag, listener, Arrays.copyOf(reasons, reasons.length));
    }
}
