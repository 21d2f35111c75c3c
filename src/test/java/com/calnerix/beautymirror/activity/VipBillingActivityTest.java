/*
 * Opens the VIP purchase screen after emptying the TestStore and restarting billing. open then
 * waits until PurchaseManager reports a lifetime in-app state, which marks the screen's purchase
 * refresh as answered, and idles the main looper so the UI updates run. Products for sale and
 * owned purchases are set in TestStore before open, and some tests empty the store afterwards so
 * that a later purchase attempt has nothing to buy. Assertions read price texts, the continue
 * button, countdown digits, dialogs and toasts.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TestStore;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.view.FlipLayout;
import com.lorberio.googlebilling.BillingTestSupport;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing.PurchaseManager;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;
import unnamed.PurchaseHelper;

/**
 * The VIP screen, opened as the drawer's upgrade entry opens it, on the Play Billing stand-in;
 * products on sale and purchases only through TestStore.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBillingActivityTest {
    private static final String ANNUAL = "beautymirror_annual_01";
    private static final String MONTHLY = "beautymirror_month_01";

    @Before
    public void startBilling() throws Exception {
        // The store is emptied before the new billing process starts, so initBilling sees only
        // what the test adds later.
        TestStore.clear();
        BillingTestSupport.newProcess();
        PurchaseManager.initBilling();
        // As the application does at start: the system locale, for screens on the default language.
        MainApplication.instance.setLocale(Locale.getDefault());
    }

    @After
    public void closeStore() {
        TestStore.clear();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the screen and waits for the purchase refresh it starts to answer. */
    private static VipBillingActivity open() throws InterruptedException {
        VipBillingActivity activity = Robolectric.buildActivity(VipBillingActivity.class,
                new Intent(app(), VipBillingActivity.class)).setup().get();
        // Views checked after open depend on the refresh having answered. The condition polls
        // until the lifetime state is set, and the idle then runs the main-thread work it posted.
        BillingTestSupport.runUntil(() -> PurchaseManager.getLifetimeInAppState() != null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void offerBothPlans() {
        // Prices are in micros: 4990000 shows as $4.99 for the annual plan and 990000 as $0.99 for
        // the monthly one.
        TestStore.sell(TestStore.subscription(ANNUAL, TestStore.offer("beautymirror-annual-01", "", Collections.emptyList(), "a", 4990000)));
        TestStore.sell(TestStore.subscription(MONTHLY, TestStore.offer("beautymirror-month01", "", Collections.emptyList(), "m", 990000)));
    }

    private static String text(VipBillingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unpaidWithNoProductsDisablesContinueWithTheNetworkError() throws Exception {
        VipBillingActivity activity = open();
        // With no products on sale, the detail line shows the network error.
        assertEquals(activity.getString(R.string.network_error_check_connection), text(activity, R.id.tv_sub_detail));
        View continueButton = activity.findViewById(R.id.vip_continue);
        assertFalse(continueButton.isEnabled());
        // The disabled continue button is also dimmed to exactly half alpha.
        assertEquals(0.5f, continueButton.getAlpha(), 0f);
    }

    @Test
    public void restoreWithNothingOwnedSaysNoPurchase() throws Exception {
        VipBillingActivity activity = open();
        activity.findViewById(R.id.tv_restore).performClick();
        String expected = activity.getString(R.string.billing_restore_toast_no_purchase);
        // Restore answers asynchronously, so the test polls until the no-purchase toast text
        // appears; a timeout in runUntil fails the test.
        BillingTestSupport.runUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newUserSeesTheOneHourCountdownTick() throws Exception {
        // First shown 20.5 minutes ago: 39 and a half minutes are left.
        app().getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit()
                .putLong("new_vip_dialog", System.currentTimeMillis() - 1230000L).apply();
        VipBillingActivity activity = open();
        // A recent first-show time gives the new-user layout: the countdown is shown and the app
        // name is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lo_time).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_app_name).getVisibility());
        String shown = clock(activity);
        // Digits read as HHMMSS, so "0039" means 0 hours and 39 minutes, with about 30 seconds
        // showing.
        assertEquals("0039", shown.substring(0, 4));
        // Advancing the looper clock one second runs one tick. The seconds drop by one, which
        // holds because they are nowhere near 00.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Integer.parseInt(shown.substring(4)) - 1, Integer.parseInt(clock(activity).substring(4)));
    }

    private static String clock(VipBillingActivity activity) {
        StringBuilder digits = new StringBuilder();
        for (int id : new int[]{R.id.flip_count_down_hour1, R.id.flip_count_down_hour2, R.id.flip_count_down_min1,
                R.id.flip_count_down_min2, R.id.flip_count_down_sec1, R.id.flip_count_down_sec2}) {
            // Each FlipLayout's first child holds its digit, and the six are joined in hour,
            // minute, second order.
            digits.append(((TextView) ((FlipLayout) activity.findViewById(id)).getChildAt(0)).getText());
        }
        return digits.toString();
    }

    @Test
    public void vipUserGetsTheRegularLayout() throws Exception {
        // Owning the lifetime product and waiting for PurchaseHelper.init's callback makes the
        // user VIP before the screen opens.
        TestStore.own(BillingClient.ProductType.INAPP, "lifetime_pro_20210527", System.currentTimeMillis(), false);
        AtomicBoolean settled = new AtomicBoolean();
        PurchaseHelper.init(success -> {
            settled.set(true);
            return null;
        });
        BillingTestSupport.runUntil(settled::get);
        VipBillingActivity activity = open();
        // A VIP user gets the app name back and no countdown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_app_name).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lo_time).getVisibility());
    }

    @Test
    public void plansOnSaleShowPricesAndContinueStartsThePurchase() throws Exception {
        offerBothPlans();
        VipBillingActivity activity = open();
        // The prices arrive with the product details, which may answer after the purchases.
        BillingTestSupport.runUntil(() -> "$4.99".equals(text(activity, R.id.vip_special_year_price)));
        assertEquals("$9.99", text(activity, R.id.vip_special_year_price_old));
        assertEquals("$0.99", text(activity, R.id.vip_special_month_price));
        // The terms text is formatted with the monthly price first and the yearly price second.
        assertEquals(activity.getString(R.string.subscription_terms_detail, "$0.99", "$4.99"), text(activity, R.id.tv_sub_detail));
        assertTrue(activity.findViewById(R.id.vip_continue).isEnabled());

        // Selects the monthly plan before continue.
        activity.findViewById(R.id.vip_special_month_price_layout).performClick();
        // The store stops selling before the tap, so the purchase that the tap starts ends with
        // the error dialog.
        TestStore.clear();
        activity.findViewById(R.id.vip_continue).performClick();
        BillingTestSupport.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView error = ShadowDialog.getLatestDialog().findViewById(R.id.error_desc);
        // The purchase started by continue finds nothing on sale and shows the dialog with the
        // base query error text.
        assertEquals(activity.getString(R.string.billing_base_query_error), error.getText().toString());
    }

    @Test
    public void lifetimeOwnerStartsNoPurchase() throws Exception {
        offerBothPlans();
        TestStore.own(BillingClient.ProductType.INAPP, "lifetime_pro_20210527", System.currentTimeMillis(), false);
        VipBillingActivity activity = open();
        // The store is emptied after open, so any purchase attempt would end in the error dialog.
        TestStore.clear();
        activity.findViewById(R.id.vip_continue).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time passes with no dialog, showing that continue started no
        // purchase for the lifetime owner.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** What the billing stack reports when a purchase flow ends paid. */
    @Test
    public void paidPlanMakesVipAtOnceButADonationDoesNot() throws Exception {
        VipBillingActivity activity = open();
        // A donation id with no offer token leaves the pending ad load flag unset.
        activity.onPurchaseSuccess(Collections.singletonList("donate.coffee0608"), "", "");
        assertFalse(MainApplication.instance.getHasPendingAdLoad());
        // The monthly id with its offer token sets the flag straight away.
        activity.onPurchaseSuccess(Collections.singletonList(MONTHLY), "beautymirror-month01", "");
        assertTrue(MainApplication.instance.getHasPendingAdLoad());
    }

    @Test
    public void closeLeavesTheScreen() throws Exception {
        VipBillingActivity activity = open();
        activity.findViewById(R.id.iv_close).performClick();
        // The close icon finishes the screen directly.
        assertTrue(activity.isFinishing());
    }
}
