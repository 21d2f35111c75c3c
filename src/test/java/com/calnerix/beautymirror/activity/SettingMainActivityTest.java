/*
 * Starts the settings screen with a plain explicit intent on a 360 by 1000 dp screen, so that
 * every row is laid out as a child of the list. Rows are found by matching each child's title text
 * against a string resource. setUp resets the consent flow, clears the billing TestStore and
 * starts a new billing process before initBilling, so a test is unsubscribed unless it owns a
 * product first. Taps go through performClick followed by a main-looper idle. Results are then
 * read from the shadow's started activities, ShadowDialog, the app's prefs and
 * NotificationManager.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.billing.PurchaseManager;
import app.better.ringtone.cancelsub.SettingSubsActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TestStore;
import com.lorberio.googlebilling.BillingTestSupport;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import com.calnerix.beautymirror.view.FiveStarView;

import unnamed.ConsentManager;
import unnamed.PurchaseHelper;

/** Settings as the drawer opens it, and what its rows do; a screen tall enough for every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SettingMainActivityTest {
    private Application app;
    private ActivityController<SettingMainActivity> controller;
    private SettingMainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The consent flow is finished before every test, so the privacy options test sees it busy
        // only after its own tap.
        ConsentManager.finishFlow();
        // The order matters: the store is emptied and billing restarted before initBilling, so
        // billing starts against an empty store.
        TestStore.clear();
        BillingTestSupport.newProcess();
        PurchaseManager.initBilling();
    }

    @After
    public void closeStore() {
        TestStore.clear();
    }

    private void startAsTheDrawerDoes() {
        // setup runs create, start and resume; idle then lets posted row building finish.
        controller = Robolectric.buildActivity(SettingMainActivity.class, new Intent(app, SettingMainActivity.class)).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView rows() {
        return activity.findViewById(R.id.settings_base_rv);
    }

    private List<String> rowTitles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = rows();
        // Only attached children are read, so the list depends on the tall screen qualifier to
        // keep every row on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.settings_item_title)).getText().toString());
        }
        return titles;
    }

    private View row(int titleRes) {
        // Child indexes match title indexes because both walk the same children. The assert fails
        // the test when no row carries the title.
        int index = rowTitles().indexOf(app.getString(titleRes));
        assertTrue(index >= 0);
        return rows().getChildAt(index);
    }

    private Intent tap(int titleRes) {
        // The result is null when the tap started no activity.
        row(titleRes).performClick();
        idle();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsInTheirOrderWithTheVersionFooterAndRebuiltOnResume() {
        startAsTheDrawerDoes();
        List<String> expected = new ArrayList<>();
        // These are the six rows of an unsubscribed user without answered consent, in screen
        // order.
        for (int res : new int[]{R.string.navigation_button_settings_title, R.string.notification_shortcut_title,
                R.string.rating_prompt_button_rate_now, R.string.settings_menu_feedback,
                R.string.settings_menu_privacy_policy, R.string.settings_language_title}) {
            expected.add(app.getString(res));
        }
        assertEquals(expected, rowTitles());
        // The footer shows the app version with a "Version " prefix; the feedback test reuses the
        // same version string.
        assertEquals("Version 1.02.48.1120", ((TextView) activity.findViewById(R.id.settings_bottom_version)).getText().toString());

        // Consent answered meanwhile: the privacy options row comes in, before the language row.
        app.getSharedPreferences("ump_consent", Context.MODE_PRIVATE).edit().putInt("consent_status", 3).commit();
        controller.pause().resume();
        idle();
        // Inserting at size - 1, that is index 5, puts privacy options before language, making
        // seven rows.
        expected.add(expected.size() - 1, app.getString(R.string.settings_menu_privacy_options));
        assertEquals(expected, rowTitles());

        // Its tap shows the consent form again.
        row(R.string.settings_menu_privacy_options).performClick();
        idle();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // The form is showing, and the consent state reports busy while it is open.
        assertTrue(ConsentManager.state.isBusy());
    }

    @Test
    public void subscriptionRowWhileSubscribedOpensItsScreen() throws Exception {
        // A monthly subscription is owned before PurchaseHelper.init. runUntil then waits for its
        // callback so the owned state is known before the screen opens.
        TestStore.own(BillingClient.ProductType.SUBS, "beautymirror_month_01", System.currentTimeMillis(), true);
        AtomicBoolean done = new AtomicBoolean();
        PurchaseHelper.init(success -> {
            done.set(true);
            return null;
        });
        BillingTestSupport.runUntil(done::get);
        startAsTheDrawerDoes();
        // The subscription row takes index 2, where the unsubscribed list has the rate row.
        assertEquals(app.getString(R.string.subscription_page_title), rowTitles().get(2));
        Intent started = tap(R.string.subscription_page_title);
        assertEquals(SettingSubsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void buttonSideRowOpensItsScreen() {
        startAsTheDrawerDoes();
        Intent started = tap(R.string.navigation_button_settings_title);
        assertEquals(ButtonNavActivity.class.getName(), started.getComponent().getClassName());
    }

    /** Opens the language dialog from its row and taps the given option. */
    private Dialog pickLanguage(int index) {
        tap(R.string.settings_language_title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.dialog_recyclerview);
        // Nothing saved yet: the first option ("default") is the selected one.
        assertTrue(((RadioButton) choices.getChildAt(0)).isChecked());
        // The scroll plus idle lays out the option at index, so findViewByPosition can return it
        // even for entries below the dialog's fold.
        choices.scrollToPosition(index);
        idle();
        RadioButton option = (RadioButton) choices.getLayoutManager().findViewByPosition(index);
        // Checking the label against the options array ties the index to the expected language.
        assertEquals(app.getResources().getStringArray(R.array.settings_language_options_array)[index], option.getText().toString());
        // The click only selects the option; the dialog stays open for the caller's confirm or
        // cancel.
        option.performClick();
        return dialog;
    }

    @Test
    public void languageChoiceIsSavedAppliedAndRestartsTheApp() {
        // Confirming a language changes the JVM default locale, so it is restored in finally for
        // the tests that follow.
        Locale before = Locale.getDefault();
        try {
            startAsTheDrawerDoes();
            // 18 is the position of this entry in the options array, and pickLanguage checks the
            // label there.
            int zhTw = 18;
            // Cancelled: nothing is stored, the language stays.
            Dialog dialog = pickLanguage(zhTw);
            dialog.findViewById(R.id.dialog_cancel).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // Cancel closes the dialog without writing "languageSelect", which is why the next
            // pickLanguage still finds option 0 checked.
            assertNull(app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getString("languageSelect", null));
            // The same language confirmed: no restart.
            dialog = pickLanguage(0);
            dialog.findViewById(R.id.dialog_confirm).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // Confirming the option that is already current starts nothing, so the restart below
            // comes only from an actual language change.
            assertNull(Shadows.shadowOf(app).getNextStartedActivity());
            assertEquals(before, Locale.getDefault());

            dialog = pickLanguage(zhTw);
            dialog.findViewById(R.id.dialog_confirm).performClick();
            idle();

            assertFalse(dialog.isShowing());
            // The choice is stored as "zh_tw" and applied at once as the default locale.
            assertEquals("zh_tw", app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getString("languageSelect", null));
            assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
            // The restart is started from the application context, not the activity, so it is read
            // from the app's shadow.
            Intent restart = Shadows.shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            assertEquals("settings", restart.getStringExtra("fromPage"));
            // assertEquals on the whole flag set means the restart carries exactly NEW_TASK and
            // CLEAR_TASK and no other flag.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void pinReminderSwitchAsksForNotificationsThenPostsAndRemovesTheReminder() {
        startAsTheDrawerDoes();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        CompoundButton pinSwitch = row(R.string.notification_shortcut_title).findViewById(R.id.settings_item_switch);
        // Stored on by default, but shown off while notifications are not allowed (API 33+).
        assertFalse(pinSwitch.isChecked());

        // While notifications are not allowed, the tap leaves the switch off and requests
        // POST_NOTIFICATIONS with request code 10086; no reminder is posted yet.
        pinSwitch.performClick();
        idle();
        assertFalse(pinSwitch.isChecked());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(10086, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(Shadows.shadowOf(notifications).getNotification(1012));

        // The grant goes into the shadow first so that any permission check the screen makes
        // agrees with the result delivered next, where 0 is PackageManager.PERMISSION_GRANTED.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(10086, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{0});
        idle();
        assertNotNull(Shadows.shadowOf(notifications).getNotification(1012));
        // The switch is looked up again because the row may have been rebound after the result.
        pinSwitch = row(R.string.notification_shortcut_title).findViewById(R.id.settings_item_switch);
        assertTrue(pinSwitch.isChecked());

        pinSwitch.performClick();
        idle();
        // Turning it off stores false under "pinReminder" and removes reminder 1012.
        assertFalse(app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getBoolean("pinReminder", true));
        assertNull(Shadows.shadowOf(notifications).getNotification(1012));

        // With the permission now granted, turning it on again posts the reminder directly.
        pinSwitch.performClick();
        idle();
        assertTrue(pinSwitch.isChecked());
        assertNotNull(Shadows.shadowOf(notifications).getNotification(1012));
    }

    /** Opens the rating dialog from its row and taps the given star. */
    private Dialog rateWith(int star) {
        tap(R.string.rating_prompt_button_rate_now);
        Dialog dialog = ShadowDialog.getLatestDialog();
        FiveStarView stars = dialog.findViewById(R.id.dialog_ratingbar);
        // Stars are numbered from 1, so star - 1 indexes the five star ids.
        View target = stars.findViewById(new int[]{R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5}[star - 1]);
        // The press lands at the star's horizontal centre; for a star at x 100 and width 40, x is
        // 120.
        float x = target.getX() + target.getWidth() / 2f;
        // Only an ACTION_DOWN is sent to the FiveStarView, and the test relies on that press alone
        // setting the rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, target.getY(), 0));
        idle();
        dialog.findViewById(R.id.dialog_confirm).performClick();
        idle();
        return dialog;
    }

    @Test
    public void rateDialogSendsFiveStarsToTheStoreAndFewerToFeedback() {
        startAsTheDrawerDoes();
        tap(R.string.rating_prompt_button_rate_now);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No star yet: confirm keeps the dialog open.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        dialog.dismiss();

        dialog = rateWith(5);
        assertFalse(dialog.isShowing());
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        // Five stars open the store's details page for this package.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        dialog = rateWith(3);
        assertFalse(dialog.isShowing());
        // Three stars lead to a mail intent instead of the store.
        assertEquals(Intent.ACTION_SENDTO, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void feedbackRowSendsAMail() {
        startAsTheDrawerDoes();
        Intent mail = tap(R.string.settings_menu_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail subject carries the same version string as the footer.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.02.48.1120"));
    }

    @Test
    public void privacyPolicyRowOpensItsPage() {
        startAsTheDrawerDoes();
        Intent page = tap(R.string.settings_menu_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The policy row opens its fixed page address with ACTION_VIEW.
        assertEquals("https://privacy.example/about-us/privacy-policy/", page.getDataString());
    }
}
