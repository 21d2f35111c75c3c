/*
 * Keeps static billing state and answers purchase, subscription and price questions over
 * BillingManager's purchase queue. refreshPurchases and resetState clear the shared volatile
 * loaded flags and run a BillingTask on the manager's executor. While subsLoaded or inappLoaded is
 * false, the checks build a state from the queue's purchases and records instead of scanning
 * purchases with hasPurchase. onQueryResult gathers two query results under the resultsReceived
 * lock before posting one PostRunnable. updateProState stores a combined answer in
 * MainApplication.hasPendingAdLoad, which hasProAccess falls back on.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.lorberio.googlebilling.bean.AppPurchase;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.calnerix.beautymirror.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseHelper {

    /**
     * Volatile so a set or clear made on one thread is seen by checks on another; refreshPurchases
     * and resetState reset all three before starting a query.
     */
    public static volatile boolean queryDone = false;
    public static volatile boolean inappLoaded = false;
    public static volatile boolean subsLoaded = false;
    /**
     * One slot per query index reported to onQueryResult; this array is also the lock guarding
     * itself and pendingFlag.
     */
    public static final boolean[] resultsReceived = {false, false};
    /**
     * True once any recorded result in the current round had a nonzero code; cleared when a round
     * completes or a reset with resetPendingFlag starts.
     */
    public static boolean pendingFlag = false;

    public static final List donateSkus = Arrays.asList("donate.chocolatebar0608", "donate.coffee0608", "donate.hamburger0608", "donate.meal0608");
    /**
     * One-time ids checked for lifetime access; annualSkus and monthlySkus together make up
     * getAllSubscriptionSkus.
     */
    public static final List onetimeSkus = Arrays.asList("lifetime_pro_20210527", "lifetime_pro_show_20210604");
    public static final List annualSkus = Arrays.asList("beautymirror_annual_01");
    public static final List monthlySkus = Arrays.asList("beautymirror_month_01");

    public static String lastProductId = "";
    public static String lastUserTag = "";

    /**
     * Every post in this class goes through this handler, so the posted callbacks and result
     * runnables run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void refreshPurchases(AdLoadSuccessHandler loadHandler) {
        queryDone = false;
        inappLoaded = false;
        subsLoaded = false;
        // The delayed runnable and RefreshCallback get the same AtomicBoolean, the guard
        // notifyRefreshResult tests with compareAndSet, so whichever path reports second after the
        // 10000 ms delay is dropped.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        mainHandler.postDelayed(new DispatchRunnable(atomicBoolean, 17, loadHandler), 10000L);
        BillingManager instance = BillingManager.getInstance(null);
        RefreshCallback callback = new RefreshCallback(atomicBoolean, loadHandler);
        // The task gets false where resetState passes resetPendingFlag, so this refresh does not
        // clear the result slots.
        instance.executor.execute(new BillingTask(instance, callback, false, 0));
    }


    /**
     * Same flag reset as refreshPurchases but with no timeout or handler. With resetPendingFlag,
     * both result slots and pendingFlag are cleared under the resultsReceived lock first, so a
     * slot left from an earlier round cannot complete the new round after a single reply.
     */
    public static final void resetState(boolean resetPendingFlag) {
        queryDone = false;
        inappLoaded = false;
        subsLoaded = false;
        if (resetPendingFlag) {
            synchronized (resultsReceived) {
                Arrays.fill(resultsReceived, 0, 2, false);
                pendingFlag = false;
            }
        }
        BillingManager instance = BillingManager.getInstance(null);
        instance.executor.execute(new BillingTask(instance, null, resetPendingFlag, 0));
    }

    // Delivers the refresh result once; later calls are ignored.
    public static final void notifyRefreshResult(AtomicBoolean handled, AdLoadSuccessHandler loadHandler, boolean success) {
        if (handled.compareAndSet(false, true)) {
            // Only the caller that flips the flag from false to true posts CallbackRunnable with
            // the result.
            CallbackRunnable runnable = new CallbackRunnable(loadHandler, success, 2);
            mainHandler.post(runnable);
        }
    }

    /**
     * A round finishes when indexes 0 and 1 have both reported success; an unsuccessful result
     * returns before touching any slot, and an index outside 0..1 throws. Example: index 0 with
     * code 0, then index 1 with code 7, sets pendingFlag true, resets both slots and posts one
     * PostRunnable(true).
     */
    public static final void onQueryResult(int index, fz billingResult, boolean success) {
        if (!success) {
            return;
        }
        synchronized (resultsReceived) {
            resultsReceived[index] = true;
            // Sticky OR: one nonzero billing code in the round keeps the flag true until the round
            // ends.
            pendingFlag = pendingFlag || billingResult.a != 0;
            for (int i = 0; i < 2; i++) {
                if (!resultsReceived[i]) {
                    return;
                }
            }
            // Copied before the reset below clears pendingFlag, so the posted runnable still gets
            // the round's value.
            boolean pending = pendingFlag;
            Arrays.fill(resultsReceived, 0, 2, false);
            pendingFlag = false;
            
            PostRunnable runnable = new PostRunnable(pending);
            mainHandler.post(runnable);
        }
    }

    /**
     * Does nothing until both product types have loaded; then any purchased subscription id or
     * one-time id sets hasPendingAdLoad true, otherwise false. A null MainApplication.instance
     * skips the write.
     */
    public static final void updateProState() {
        if (!subsLoaded || !inappLoaded) {
            return;
        }
        boolean subSubscribed = hasPurchase("subs", getAllSubscriptionSkus());
        boolean inappSubscribed = hasPurchase("inapp", onetimeSkus);
        MainApplication instance = MainApplication.instance;
        if (instance != null) {
            instance.hasPendingAdLoad = subSubscribed || inappSubscribed;
        }
    }

    /**
     * Returns null when the manager has no purchase queue. With no ids, the state comes from every
     * cached subscription purchase and record; with ids, only from those matching them. Callers
     * read the SubscriptionState from first of the pair.
     */
    public static final Pair querySubscriptions(String... skus) {
        BillingClientWrapper _queue;
        gx4.l(skus, "productIds");
        _queue = BillingManager.getInstance(null).getPurchaseQueue();
        if (_queue != null) {
            if (Arrays.copyOf(skus, skus.length).length == 0) {
                PurchaseCache subsCache = _queue.getPurchaseCache("subs");
                ConcurrentHashMap subDetailsMap = (ConcurrentHashMap) subsCache.purchaseMap;
                Collection collection = subDetailsMap.values();
                ConcurrentHashMap subStatesMap = (ConcurrentHashMap) subsCache.recordMap;
                Collection collection2 = subStatesMap.values();
                return BillingClientWrapper.toSubscriptionState(collection, collection2);
            }
            List subDetails = _queue.getPurchases("subs", Arrays.copyOf(skus, skus.length));
            List subStates = _queue.getPurchaseRecords("subs", Arrays.copyOf(skus, skus.length));
            return BillingClientWrapper.toSubscriptionState(subDetails, subStates);
        }
        return null;
    }

    public static final SubscriptionState getMonthlySubscription() {
        List list = monthlySkus;
        gx4.i(list);
        // The list is copied to a String[] for the varargs call; a null pair, meaning no queue,
        // gives null, which isActiveState counts as inactive.
        Pair r0 = querySubscriptions(Arrays.copyOf((String[])new ArrayList(list).toArray(new String[0]), list.size()));
        if (r0 != null) {
            return (SubscriptionState)r0.first;
        }
        return null;
    }

    public static final SubscriptionState getAnnualSubscription() {
        List list = annualSkus;
        Pair r0 = querySubscriptions(Arrays.copyOf((String[])new ArrayList(list).toArray(new String[0]), list.size()));
        if (r0 != null) {
            return (SubscriptionState)r0.first;
        }
        return null;
    }

    /**
     * Searches only in-app product details. An empty id gives "", and a failing lookup, for
     * example with a null queue, leaves an empty list, so the result is also "". A found product
     * is priced through formatPrice.
     */
    public static final String getProductPrice(String productId) {
        if (StringUtils3.isEmpty(productId)) {
            return "";
        }

        ArrayList inAppProducts;
        try {
            inAppProducts = BillingManager.getInstance(null).getPurchaseQueue().getProductDetails("inapp");
        } catch (Exception e) {
            inAppProducts = new ArrayList();
        }

        ProductDetail productDetail = findProductDetail(productId, inAppProducts);
        if (productDetail != null) {
            return formatPrice(productDetail);
        }

        return "";
    }

    /**
     * New list on each call, monthly ids first, then annual ids.
     */
    public static final ArrayList getAllSubscriptionSkus() {
        ArrayList resultSkus = new ArrayList();
        resultSkus.addAll(monthlySkus);
        resultSkus.addAll(annualSkus);
        return resultSkus;
    }

    /**
     * Linear scan returning the first detail whose sku equals productId; an empty id or no match
     * gives null.
     */
    public static ProductDetail findProductDetail(String productId, ArrayList productList) {
        if (StringUtils3.isEmpty(productId)) {
            return null;
        }

        Iterator productIter = productList.iterator();
        while (productIter.hasNext()) {
            ProductDetail productDetail = (ProductDetail)productIter.next();
            if (productId.equals(productDetail.sku)) {
                return productDetail;
            }
        }

        return null;
    }

    /**
     * Ids in annualSkus or monthlySkus are priced by the base plan key from mapProductIdToSku; any
     * other id uses defaultPrice. A missing PriceInfo or empty formattedPrice yields "", and
     * surrounding whitespace is trimmed, so " $1.99 " becomes "$1.99".
     */
    public static final String formatPrice(ProductDetail productDetail) {
        String productId = productDetail.sku;
        gx4.k(productId, "getSku(...)");
        // hasAnyPurchase here tests only whether the id is in either subscription list, not
        // purchase state.
        if (hasAnyPurchase(productId)) {
            PriceInfo price = productDetail.getPrice(mapProductIdToSku(productId));
            String localPrice = "";
            if (price != null) {
                String priceStr = price.formattedPrice;
                if (StringUtils3.isEmpty(priceStr)) {
                    priceStr = "";
                }

                localPrice = priceStr;
            }

            String localPrice1 = localPrice.trim();
            gx4.i(localPrice1);
            return localPrice1;
        }

        PriceInfo price = productDetail.defaultPrice;
        String localPrice2 = "";
        if (price != null) {
            String priceStr = price.formattedPrice;
            if (StringUtils3.isEmpty(priceStr)) {
                priceStr = "";
            }

            localPrice2 = priceStr;
        }

        localPrice2 = localPrice2.trim();
        gx4.i(localPrice2);
        return localPrice2;
    }

    /**
     * After subsLoaded, scans annual purchases; before that, reads the queue-built
     * SubscriptionState, where ACTIVE and CANCELLED_VALID count. Any exception gives false.
     */
    public static final boolean isAnnualSubscribed() {
        try {
            if (subsLoaded) {
                return hasPurchase("subs", annualSkus);
            }

            return isActiveState(getAnnualSubscription());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same order as isAnnualSubscribed, over the monthly ids.
     */
    public static final boolean isMonthlySubscribed() {
        boolean result;
        try {
            if (subsLoaded) {
                result = hasPurchase("subs", monthlySkus);
            } else {
                result = isActiveState(getMonthlySubscription());
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * True when any given id is in annualSkus; no purchase data is read, and empty input gives
     * false.
     */
    public static final boolean hasAnnualPurchase(String... productIds) {
        gx4.l(productIds, "productIds");
        return containsAny(annualSkus, Arrays.copyOf(productIds, productIds.length));
    }

    /**
     * Membership test against monthlySkus, the same way hasAnnualPurchase tests annualSkus.
     */
    public static final boolean hasMonthlyPurchase(String... productIds) {
        gx4.l(productIds, "productIds");
        return containsAny(monthlySkus, (String[])Arrays.copyOf(productIds, productIds.length));
    }

    /**
     * Three tiers: after inappLoaded, a purchase scan over the one-time ids; otherwise an ACTIVE
     * state built from the queue; failing that, any true boolean preference named "purchase_buy__"
     * plus a one-time id.
     */
    public static final boolean hasLifetimePurchase() {
        if (inappLoaded) {
            return hasPurchase("inapp", onetimeSkus);
        }

        String[] skus = (String[]) onetimeSkus.toArray(new String[0]);
        BillingClientWrapper _queue = BillingManager.getInstance(null).getPurchaseQueue();
        PurchaseState purchaseState = null;

        Pair pair;
        if (_queue != null) {
            String[] productIds = Arrays.copyOf(skus, skus.length);
            // onetimeSkus has two entries, so this id-filtered branch is the one taken.
            if (productIds.length != 0) {
                pair = _queue.toPurchaseState(_queue.getPurchases("inapp", productIds), _queue.getPurchaseRecords("inapp", productIds), productIds);
            } else {
                PurchaseCache inappCache = _queue.getPurchaseCache("inapp");
                pair = _queue.toPurchaseState(((ConcurrentHashMap) inappCache.purchaseMap).values(), ((ConcurrentHashMap) inappCache.recordMap).values());
            }
        } else {
            pair = null;
        }

        if (pair != null) {
            purchaseState = (PurchaseState) pair.first;
        }

        // A null queue or a state other than ACTIVE falls through to the preference check.
        if (purchaseState == PurchaseState.ACTIVE) {
            return true;
        }
        Iterator iterator = onetimeSkus.iterator();

        String productId;
        // Returns true at the first one-time id with a stored true preference, and false after the
        // last id.
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            productId = (String)iterator.next();
            gx4.l(productId, "productId");
        } while(!AppUtils.getBooleanPref("purchase_buy__" + productId));

        return true;
    }

    /**
     * Before subsLoaded, querySubscriptions with no ids builds one state from every cached
     * subscription, not only the listed ids.
     */
    public static final boolean hasSubscription() {
        if (subsLoaded) {
            return hasPurchase("subs", getAllSubscriptionSkus());
        }

        Pair pair = querySubscriptions();
        SubscriptionState subscriptionState = null;
        if (pair != null) {
            subscriptionState = (SubscriptionState)pair.first;
        }

        return isActiveState(subscriptionState);
    }

    /**
     * Checked in order: subscription, then lifetime purchase, then the hasPendingAdLoad value from
     * updateProState. An exception in any check gives false, even if a later check would pass.
     */
    public static final boolean hasProAccess() {
        boolean result;
        try {
            if (!hasSubscription() && !hasLifetimePurchase()) {
                result = MainApplication.instance != null && MainApplication.instance.hasPendingAdLoad;
            } else {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * The monthly id maps to its own base plan id and the annual id to the annual one; every other
     * id, one-time ids included, falls back to the annual base plan id.
     */
    public static final String mapProductIdToSku(String productId) {
        gx4.l(productId, "productId");
        if (productId.equals("beautymirror_annual_01")) {
            return "beautymirror-annual-01";
        } else if (productId.equals("beautymirror_month_01")) {
            return "beautymirror-month01";
        } else {
            return "beautymirror-annual-01";
        }
    }

    /**
     * Null items or no targets give false; otherwise the result is true at the first target that
     * items contains.
     */
    public static boolean containsAny(List items, String... targets) {
        gx4.l(targets, "productIds");
        if (items != null) {
            if (targets.length == 0) {
                return false;
            } else {
                String[] targetArray = targets;
                int count = targets.length;

                for (int index = 0; index < count; ++index) {
                    String target = targetArray[index];
                    if (items.contains(target)) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * List membership only: true when any id belongs to annualSkus or monthlySkus.
     */
    public static final boolean hasAnyPurchase(String... productIds) {
        return hasAnnualPurchase(Arrays.copyOf(productIds, productIds.length)) || hasMonthlyPurchase(Arrays.copyOf(productIds, productIds.length));
    }

    /**
     * True when any purchase the queue returns for this type and these ids has d() equal to 1. A
     * null queue or null purchase list counts as empty, so the answer is false.
     */
    public static boolean hasPurchase(String type, List skus) {
        String[] productIds = (String[])(new ArrayList(skus)).toArray(new String[0]);
        Object purchases = null;
        BillingClientWrapper _queue = BillingManager.getInstance(null).getPurchaseQueue();
        if (_queue != null) {
            purchases = _queue.getPurchases(type, Arrays.copyOf(productIds, productIds.length));
        }
        Iterable purchaseList = (Iterable) (purchases == null ? AdTargeting.a : purchases);
        if (!(purchaseList instanceof Collection) || !((Collection)purchaseList).isEmpty()) {
            Iterator iterator = purchaseList.iterator();

            while(iterator.hasNext()) {
                AppPurchase purchase = (AppPurchase)iterator.next();
                if (purchase.d() == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Any exception, such as a missing purchase queue, gives an empty list instead of propagating.
     */
    public static final ArrayList getSubscriptionPurchases() {
        try {
            return BillingManager.getInstance(null).getPurchaseQueue().getProductDetails("subs");
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Null, or any state other than these two, counts as not subscribed.
     */
    public static final boolean isActiveState(SubscriptionState subscriptionState) {
        return subscriptionState == SubscriptionState.ACTIVE || subscriptionState == SubscriptionState.CANCELLED_VALID;
    }

    /**
     * The network and Play services checks run only while the activity is neither finishing nor
     * destroyed; the reasons are copied into tags for LaunchPurchaseTask.
     */
    public static final void launchPurchase(Activity activity, String productId, String purTag, PurchaseListener listener, String... reasons) {
        gx4.l(reasons, "useTags");
        BillingManager instance = BillingManager.getInstance(null);
        String[] tags = Arrays.copyOf(reasons, reasons.length);
        instance.billingHelper.getClass();
        {

            if (!activity.isFinishing() && !activity.isDestroyed()) {
                instance.billingHelper.getClass();
                Context context = MainApplication.instance;
                boolean networkOk;
                // NetworkFlags.skipNetworkCheck bypasses the test; otherwise a null context, a
                // missing ConnectivityManager, or an absent or disconnected active network counts
                // as offline.
                if (NetworkFlags.skipNetworkCheck) {
                    networkOk = true;
                } else {
                    boolean connected;
                    checkConnection: {
                        NetworkInfo info = null;
                        if (context != null) {
                            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService("connectivity");
                            if (connMgr != null) {
                                info = connMgr.getActiveNetworkInfo();
                            }
                        }

                        if (info != null && info.isConnected()) {
                            connected = true;
                        } else {
                            connected = false;
                            break checkConnection;
                        }
                        break checkConnection;
                    }

                    if (connected) {
                        networkOk = true;
                    } else {
                        networkOk = false;
                    }
                }

                // Offline shows the error dialog with -1 and abandons the launch.
                if (!networkOk) {
                    instance.showErrorDialog(activity, null, -1);
                    return;
                }

                instance.billingHelper.getClass();
                GoogleApiAvailability googleAvailability = GoogleApiAvailability.d;
                gx4.k(googleAvailability, "getInstance(...)");
                int resultCode = googleAvailability.b(activity, GoogleApiAvailabilityLight.a);
                // 0: available, 1: resolution dialog shown, 2: unavailable
                int availability = 0;
                // A nonzero code starts as unavailable (2); for the listed codes, a dialog that
                // can be built is shown and the state becomes 1.
                if (resultCode != 0) {
                    AtomicBoolean playServicesFlag = GooglePlayServicesUtilLight.a;
                    availability = 2;
                    if (resultCode == 1 || resultCode == 2 || resultCode == 3 || resultCode == 9) {
                        Dialog dialog = googleAvailability.d(activity, resultCode, 2404, null);
                        if (dialog != null) {
                            dialog.show();
                            availability = 1;
                        }
                    }
                }

                int result = availability;
                if (result != 0) {
                    // A shown dialog ends the call; an unavailable result shows the error dialog
                    // with 0 and then goes on to queue the launch.
                    if (result == 1) {
                        return;
                    }

                    instance.showErrorDialog(activity, null, 0);
                }
            }

            // The launch is queued through executeWhenReady with the copied tags rather than run
            // on this thread.
            LaunchPurchaseTask runnable = new LaunchPurchaseTask(instance, productId, listener, activity, purTag, tags);
            instance.executeWhenReady(3, runnable);
        }
    }
}
