/*
 * Checks the start-up consent flow and the analytics wrappers against Robolectric's Firebase and
 * dialog shadows. The first test runs a consent info update that reports a form is needed, answers
 * the form, and then asks again as a settings screen would; the second checks that an event is
 * also logged with a newuser prefix and that reported exceptions reach the crash records. setUp
 * clears logged events and ends any flow still running from an earlier test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndAnalyticsTest {
    private FirebaseAnalytics analytics;

    @Before
    public void setUp() {
        analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        analytics.loggedEvents.clear();
        // ConsentManager.state is static, so ending the flow here keeps a busy flow from an
        // earlier test from carrying over.
        ConsentManager.finishFlow();
    }

    @Test
    public void firstStartAsksForConsentAndSettingsCanAskAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.requestConsentInfoUpdate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(analytics.loggedEvents.contains("ump_dialog_required"));
        // The flow stays busy while the form is open.
        assertTrue(ConsentManager.state.isBusy());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());

        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ConsentManager.getStatus(activity).getCode());

        // The earlier flow is finished before asking again; showForm then opens a new dialog
        // rather than the start-up form.
        ConsentManager.finishFlow();
        ConsentManager.requestConsent();
        ConsentManager.showForm();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(options != form && options.isShowing());
    }

    @Test
    public void eventsGetANewUserCopyAndExceptionsReachCrashReports() {
        AnalyticsQrHelper.getInstance();
        // The event is logged both as given and with the newuser_ prefix, and a countrymcc user
        // property is set.
        Analytics.logEvent(null, "home_menu_click");
        assertTrue(analytics.loggedEvents.contains("home_menu_click"));
        assertTrue(analytics.loggedEvents.contains("newuser_home_menu_click"));
        assertNotNull(analytics.userProperties.get("countrymcc"));

        IllegalStateException error = new IllegalStateException("camera");
        ErrorReporter.getInstance().report(error);
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.contains(error));
    }
}
