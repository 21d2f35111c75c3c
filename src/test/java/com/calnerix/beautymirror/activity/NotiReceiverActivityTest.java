/*
 * Posts the pin reminder through PinReminderNotifier, then delivers the intents it carries to
 * NotiReceiverActivity, idling the main looper after setup so that posted work runs. A content tap
 * opens the main-screen link only while the app is not in the foreground, and it logs the
 * "notibar_click" analytics event. The cancel intent removes the posted reminder. In all the cases
 * shown, the receiver finishes.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.calnerix.beautymirror.MainApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.util.PinReminderNotifier;

/** The pin-reminder notification's taps, as the posted notification makes them. */
@RunWith(RobolectricTestRunner.class)
public class NotiReceiverActivityTest {

    private NotiReceiverActivity receive(Intent intent) {
        NotiReceiverActivity activity = Robolectric.buildActivity(NotiReceiverActivity.class, intent).setup().get();
        // Idling runs whatever the receiver posted to the main thread before the test reads what
        // it started.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void reminderTapOpensTheMainScreenOnlyFromTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        PinReminderNotifier.showPinReminder(app);
        // After showPinReminder the reminder is found under id 1012, and the content
        // PendingIntent's saved intent is the exact tap the system would deliver.
        Notification posted = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1012);
        Intent tap = Shadows.shadowOf(posted.contentIntent).getSavedIntent();

        NotiReceiverActivity activity = receive(tap);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("beautymirror://main", opened.getDataString());
        assertTrue(activity.isFinishing());
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.contains("notibar_click"));

        // Once the foreground flag is set, the same tap starts nothing, yet the receiver still
        // finishes.
        MainApplication.instance.setInForeground(true);
        activity = receive(tap);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelTapRemovesTheReminder() {
        Application app = RuntimeEnvironment.getApplication();
        PinReminderNotifier.showPinReminder(app);
        // The cancel intent comes straight from createCancelIntent rather than from the posted
        // notification's actions.
        NotiReceiverActivity activity = receive(PinReminderNotifier.createCancelIntent());
        assertNull(Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1012));
        assertTrue(activity.isFinishing());
    }
}
