/*
 * Tests how owned purchases become VIP state, product lists and the ad-loading flag once
 * PurchaseHelper's query has run. They also cover how saved or locally flagged purchases count
 * while a newer refresh is still in flight. Each test starts billing on an empty store, and query
 * waits for PurchaseHelper.init to report. holdBillingThread returns a latch: the tests read the
 * in-between state before counting it down, then wait for the refresh callback so nothing is left
 * running into the next test.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.lorberio.googlebilling.BillingResultListener;
import com.lorberio.googlebilling.BillingTestSupport;
import com.lorberio.googlebilling.SubsState;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PurchaseHelper;

/**
 * Billing start-up as the app runs it (MainApplication starts billing, the home screen queries
 * through PurchaseHelper) and the VIP rules, on the Play Billing stand-in; paid only through
 * TestStore.
 */
@RunWith(RobolectricTestRunner.class)
public class VipStateTest {
    /**
     * Product ids as the store reports them; the tests own these as subscription or in-app
     * purchases.
     */
    private static final String ANNUAL = "beautymirror_annual_01";
    private static final String MONTHLY = "beautymirror_month_01";
    private static final String LIFETIME = "lifetime_pro_20210527";
    /** 2021-06-01, before the 2022-10-14 cut-off, and 2023-01-01 after it. */
    private static final long OLD = 1622505600000L;
    /**
     * Purchases that should be judged on the store's answer alone use NEW; OLD appears only in the
     * cut-off test.
     */
    private static final long NEW = 1672531200000L;

    /**
     * Same order as the app's start-up, with the store cleared first so initBilling finds no
     * purchases.
     */
    @Before
    public void startApp() throws Exception {
        TestStore.clear();
        BillingTestSupport.newProcess();
        PurchaseManager.initBilling();
    }

    @After
    public void closeStore() {
        TestStore.clear();
    }

    /** The home screen's query, as MainActivity makes it on its first resume. */
    private static void query() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        PurchaseHelper.init(success -> {
            done.set(true);
            return null;
        });
        BillingTestSupport.runUntil(done::get);
    }

    /**
     * The application instance holds the pending-ad-load flag, which the VIP state sets.
     */
    private static MainApplication app() {
        return MainApplication.instance;
    }

    /** The app's preferences, where an older version marked purchases. */
    private static SharedPreferences prefs() {
        // The file name and the purchase_buy__ key prefix used below must match what the app
        // reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_app", Context.MODE_PRIVATE);
    }

    @Test
    public void startUpUnpaidLeavesNoVipAndNoProducts() throws Exception {
        // With nothing owned there is no VIP, no pending ad load and no product details, and an
        // unoffered product's price is the empty string.
        query();
        assertFalse(PurchaseHelper.isVip());
        assertFalse(app().getHasPendingAdLoad());
        assertTrue(PurchaseHelper.getProducts().isEmpty());
        assertEquals("", PurchaseManager.getSkuPrice("lifetime_pro_show_20210604"));
    }

    @Test
    public void activeSubscriptionIsAcknowledgedAndMakesVip() throws Exception {
        // The returned Purchase itself is acknowledged after the query, so the code under test
        // handles the same objects the store holds.
        Purchase annual = TestStore.own(BillingClient.ProductType.SUBS, ANNUAL, NEW, true);
        query();
        assertTrue(annual.isAcknowledged());
        assertTrue(PurchaseHelper.isVip());
        assertTrue(app().getHasPendingAdLoad());
        assertTrue(PurchaseHelper.isAnnualSubscribed());
        assertFalse(PurchaseHelper.isMonthlySubscribed());
        assertEquals(SubsState.ACTIVE, PurchaseHelper.getAnnualSubscription());
    }

    @Test
    public void cancelledSubscriptionStaysVipWhileQueriedAgain() throws Exception {
        // With autoRenewing false the query yields CANCELLED_VALID, which still counts as
        // monthly-subscribed.
        TestStore.own(BillingClient.ProductType.SUBS, MONTHLY, NEW, false);
        query();
        assertEquals(SubsState.CANCELLED_VALID, PurchaseHelper.getMonthlySubscription());
        assertTrue(PurchaseHelper.isMonthlySubscribed());
        // While a new query runs, the saved state decides.
        app().setHasPendingAdLoad(false);
        // While the latch is held the refresh cannot answer, so both checks below read the state
        // kept from the first query.
        CountDownLatch held = BillingTestSupport.holdBillingThread();
        AtomicBoolean done = new AtomicBoolean();
        PurchaseHelper.refreshPurchases(success -> {
            done.set(true);
            return null;
        });
        assertTrue(PurchaseHelper.isMonthlySubscribed());
        assertTrue(PurchaseHelper.isVip());
        // Releasing the latch and waiting for done lets the refresh finish inside this test.
        held.countDown();
        BillingTestSupport.runUntil(done::get);
    }

    @Test
    public void lifetimePurchaseMakesVip() throws Exception {
        // The lifetime product is bought as a one-time in-app purchase, not as a subscription.
        TestStore.own(BillingClient.ProductType.INAPP, LIFETIME, NEW, false);
        query();
        assertTrue(PurchaseHelper.hasLifetimePurchase());
        assertTrue(PurchaseHelper.isVip());
    }

    @Test
    public void donationIsConsumedAndGivesNoVip() throws Exception {
        // The donation grants no VIP; after the second query it is gone from the store's in-app
        // list, which shows the app consumed it rather than keeping it.
        TestStore.own(BillingClient.ProductType.INAPP, "donate.coffee0608", NEW, false);
        query();
        assertFalse(PurchaseHelper.isVip());
        query();
        assertTrue(PurchaseManager.findPurchases(BillingClient.ProductType.INAPP, "donate.coffee0608").isEmpty());
    }

    /** In-app purchases seen before the cut-off count as lifetime until the store has answered. */
    @Test
    public void oldInAppPurchaseCountsAsLifetimeUntilStoreAnswers() throws Exception {
        // Only LIFETIME carries the OLD time. After the store is emptied and queried again,
        // lifetime reads false, yet during the next held refresh it reads true again from the kept
        // record.
        TestStore.own(BillingClient.ProductType.INAPP, LIFETIME, OLD, false);
        TestStore.own(BillingClient.ProductType.INAPP, "lifetime_pro_show_20210604", NEW, false);
        query();
        TestStore.clear();
        query();
        assertFalse(PurchaseHelper.hasLifetimePurchase());
        CountDownLatch held = BillingTestSupport.holdBillingThread();
        AtomicBoolean done = new AtomicBoolean();
        PurchaseHelper.refreshPurchases(success -> {
            done.set(true);
            return null;
        });
        assertTrue(PurchaseHelper.hasLifetimePurchase());
        // Only LIFETIME is reported, because the show product was bought at NEW and so is not kept
        // as a lifetime purchase.
        assertEquals(List.of(LIFETIME), PurchaseManager.queryInAppStatus(LIFETIME, "lifetime_pro_show_20210604").second);
        held.countDown();
        BillingTestSupport.runUntil(done::get);
        // Once the held refresh completes with an empty answer, the kept record no longer grants
        // VIP.
        assertFalse(PurchaseHelper.isVip());
    }

    @Test
    public void localPurchaseFlagCountsUntilStoreAnswers() throws Exception {
        query();
        // A raw flag written after the query does not count at once; it counts only while the next
        // refresh is in flight, and the store's empty answer then clears both VIP and the flag.
        prefs().edit().putBoolean("purchase_buy__" + LIFETIME, true).apply();
        assertFalse(PurchaseHelper.isVip());
        CountDownLatch held = BillingTestSupport.holdBillingThread();
        AtomicBoolean done = new AtomicBoolean();
        PurchaseHelper.refreshPurchases(success -> {
            done.set(true);
            return null;
        });
        assertTrue(PurchaseHelper.isVip());
        held.countDown();
        BillingTestSupport.runUntil(done::get);
        assertFalse(PurchaseHelper.isVip());
        assertFalse(prefs().getBoolean("purchase_buy__" + LIFETIME, false));
    }

    @Test
    public void purchaseEndsWithErrorWhenStoreHasNoProduct() throws Exception {
        // A plain Activity is enough to host the purchase flow and its error dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean failed = new AtomicBoolean();
        // Nothing is offered through TestStore.sell, so the product lookup fails. The no-argument
        // onPurchaseFail then fires, and the dialog shows the base query error text.
        PurchaseHelper.launchPurchase(activity, ANNUAL, PurchaseHelper.mapProductIdToSku(ANNUAL), new BillingResultListener() {
            public void onPurchaseSuccess() {
            }

            public void onPurchaseFail() {
                failed.set(true);
            }

            public void onPurchaseSuccess(List<String> productIds, String basePlanId, String tag) {
            }

            public void onPurchaseFail(List<String> productIds, String basePlanId, String tag) {
            }

            public void onPurchasePending(List<String> productIds, String basePlanId, String tag) {
            }
        });
        BillingTestSupport.runUntil(failed::get);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.error_desc);
        assertEquals(activity.getString(R.string.billing_base_query_error), text.getText().toString());
        assertFalse(PurchaseHelper.isVip());
    }
}
