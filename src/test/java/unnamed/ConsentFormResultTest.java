/*
 * Checks how the consent form's result is handled: answering the start-up form ends the busy flow
 * and logs the dismiss events, while a SwitchLambda of kind 2 built over a request that is not the
 * active one leaves the flow busy and logs nothing.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The consent form's result (SwitchLambda kind 2), as the start-up consent flow hands it on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentFormResultTest {
    private FirebaseAnalytics analytics;

    @Before
    public void setUp() {
        AnalyticsQrHelper.getInstance();
        analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        analytics.loggedEvents.clear();
        // ConsentManager.state is static, so any flow left busy by an earlier test is ended first.
        ConsentManager.finishFlow();
    }

    @Test
    public void answeredStartUpFormEndsTheFlowAndReportsTheStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.requestConsentInfoUpdate(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConsentManager.state.isBusy());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConsentManager.state.isBusy());
        // Dismissal is logged twice, plainly and with the obtained suffix.
        assertTrue(analytics.loggedEvents.contains("ump_dialog_dismiss"));
        assertTrue(analytics.loggedEvents.contains("ump_dialog_dismiss_obtained"));
    }

    @Test
    public void resultOfAFormNoLongerActiveIsIgnored() {
        // requestConsent starts a flow of its own, so the flow is already busy when the stale
        // result arrives.
        ConsentManager.requestConsent();
        // This ConsentRequest is a new object, not the one requestConsent started, so its result
        // changes nothing; invoke is passed null.
        new SwitchLambda(2, new ConsentRequest(false)).invoke(null);
        assertTrue(ConsentManager.state.isBusy());
        assertFalse(analytics.loggedEvents.contains("ump_dialog_dismiss"));
    }
}
