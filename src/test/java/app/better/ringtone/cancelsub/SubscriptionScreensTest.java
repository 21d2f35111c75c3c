/*
 * Robolectric tests of the settings subscription screen and the two cancel steps behind it. Each
 * test starts from an empty store and freshly started billing, then may place an owned
 * subscription through subscribe. subscribe waits for PurchaseHelper.init to report, so the
 * purchase state is settled before a screen is launched. Screens are built through start, and the
 * assertions read displayed text, visibility, whether the screen is finishing and the intent each
 * click starts.
 */
package app.better.ringtone.cancelsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TestStore;
import com.lorberio.googlebilling.BillingTestSupport;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.billing.PurchaseManager;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;
import unnamed.PurchaseHelper;

/**
 * Settings' subscription row and the cancel flow behind it, with the subscription bought only
 * through TestStore.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionScreensTest {
    /**
     * Every owned subscription uses this one purchase time, so the purchase tokens built from it
     * stay the same from run to run.
     */
    private static final long NOW = 1672531200000L;

    /**
     * Runs before initBilling, so billing starts against an empty store and never sees purchases
     * left over from an earlier test.
     */
    @Before
    public void startBilling() throws Exception {
        TestStore.clear();
        BillingTestSupport.newProcess();
        PurchaseManager.initBilling();
    }

    /**
     * The store's lists are static, so clearing them after each test keeps these purchases out of
     * other test classes.
     */
    @After
    public void closeStore() {
        TestStore.clear();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The start-up query that settles the purchase state. */
    private static void subscribe(String productId, boolean autoRenewing) throws InterruptedException {
        TestStore.own(BillingClient.ProductType.SUBS, productId, NOW, autoRenewing);
        AtomicBoolean done = new AtomicBoolean();
        // The callback ignores success; done is set once the query has reported, whatever its
        // outcome.
        PurchaseHelper.init(success -> {
            done.set(true);
            return null;
        });
        // Billing work runs until done is true, so the screens launched afterwards read the state
        // this query settled.
        BillingTestSupport.runUntil(done::get);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        // setup takes the activity through create, start and resume; idling the main looper then
        // runs tasks posted during those steps before any view is read.
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(app(), screen)).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        // Returns null when nothing was started, which the reason test relies on, and takes the
        // intent off the queue, so each started activity is seen only once.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void activeYearlyPlanShowsItsStatusAndCancelOpensTheQuestionnaire() throws Exception {
        // An auto-renewing annual purchase is the active case: the second row joins the status
        // label and the active word with a single space.
        subscribe("beautymirror_annual_01", true);
        SettingSubsActivity activity = start(SettingSubsActivity.class).get();
        assertEquals(activity.getString(R.string.subscription_plan_yearly_title), text(activity, R.id.settings_subs_status));
        assertEquals(activity.getString(R.string.subscription_status_label) + " " + activity.getString(R.string.subscription_status_active),
                text(activity, R.id.settings_subs_active));

        // Because renewal is on, the cancel button is shown and must start the questionnaire.
        activity.findViewById(R.id.settings_subs_button).performClick();
        assertEquals(SettingSubsFeedbackActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void cancelledMonthlyPlanHidesCancel() throws Exception {
        // With autoRenewing false the monthly plan reads as cancelled but still valid, and the
        // cancel button is GONE rather than merely invisible.
        subscribe("beautymirror_month_01", false);
        SettingSubsActivity activity = start(SettingSubsActivity.class).get();
        assertEquals(activity.getString(R.string.subscription_plan_monthly_canceled), text(activity, R.id.settings_subs_status));
        assertTrue(text(activity, R.id.settings_subs_active).endsWith(activity.getString(R.string.subscription_status_active_until_period_end)));
        assertEquals(View.GONE, activity.findViewById(R.id.settings_subs_button).getVisibility());
    }

    @Test
    public void withoutASubscriptionTheScreenCloses() {
        // With an empty store the screen finishes itself during setup.
        assertTrue(start(SettingSubsActivity.class).get().isFinishing());
    }

    /** The refresh that each visit starts closes the screen once the store has no subscription. */
    @Test
    public void screenClosesWhenTheRefreshFindsTheSubscriptionGone() throws Exception {
        // The purchase is first settled into the app's state and then removed from the store.
        // Holding the billing thread lets the screen open while that state still shows a
        // subscription; releasing the latch lets the visit's refresh find nothing.
        subscribe("beautymirror_annual_01", true);
        TestStore.clear();
        CountDownLatch held = BillingTestSupport.holdBillingThread();
        SettingSubsActivity activity = start(SettingSubsActivity.class).get();
        assertFalse(activity.isFinishing());
        held.countDown();
        BillingTestSupport.runUntil(activity::isFinishing);
    }

    @Test
    public void continueNeedsAReasonThenOpensTheRetainScreen() {
        // The questionnaire offers six reasons; pressing Continue with none picked shows the tip
        // and starts nothing.
        SettingSubsFeedbackActivity activity = start(SettingSubsFeedbackActivity.class).get();
        RecyclerView reasons = activity.findViewById(R.id.settings_subs_rv);
        assertEquals(6, reasons.getAdapter().getItemCount());
        View tip = activity.findViewById(R.id.settings_subs_feedback_tip);

        activity.findViewById(R.id.settings_subs_feedback_continue).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertNull(nextStarted(activity));

        // Picking the third row hides the tip and checks that row's rb_check view; idling runs the
        // posted updates before the check state is read.
        reasons.getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(((CompoundButton) reasons.getChildAt(2).findViewById(R.id.rb_check)).isChecked());
        activity.findViewById(R.id.settings_subs_feedback_continue).performClick();
        assertEquals(SettingSubsFinalActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void pickedReasonsSurviveRecreation() {
        // Row 1 is clicked twice, which toggles it off again, so only rows 0 and 3 should come
        // back after the activity is recreated.
        ActivityController<SettingSubsFeedbackActivity> controller = start(SettingSubsFeedbackActivity.class);
        RecyclerView reasons = controller.get().findViewById(R.id.settings_subs_rv);
        reasons.getChildAt(0).performClick();
        reasons.getChildAt(1).performClick();
        reasons.getChildAt(1).performClick();
        reasons.getChildAt(3).performClick();
        controller.recreate();
        assertEquals(Arrays.asList(0, 3), controller.get().adapter.getSelectedPositions());
    }

    @Test
    public void keepClosesTheCancelFlow() {
        // Keep on either cancel step only finishes that screen, without starting another.
        SettingSubsFeedbackActivity activity = start(SettingSubsFeedbackActivity.class).get();
        activity.findViewById(R.id.settings_subs_feedback_keep).performClick();
        assertTrue(activity.isFinishing());
        SettingSubsFinalActivity retain = start(SettingSubsFinalActivity.class).get();
        retain.findViewById(R.id.settings_subs_final_keep).performClick();
        assertTrue(retain.isFinishing());
    }

    @Test
    public void cancelOpensThePlaySubscriptionsPage() {
        // The final step opens the store's subscriptions page with a plain VIEW intent instead of
        // cancelling inside the app.
        SettingSubsFinalActivity activity = start(SettingSubsFinalActivity.class).get();
        activity.findViewById(R.id.settings_subs_final_cancel).performClick();
        Intent opened = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", opened.getDataString());
    }
}
