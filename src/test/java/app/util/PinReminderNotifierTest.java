package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Shows the pin reminder with its setting at the default and checks the posted notification's
 * ongoing flag and the extras of the intent its tap sends. It then turns the setting off and
 * checks that showing the reminder again leaves no notification under the same id.
 */
@RunWith(RobolectricTestRunner.class)
public class PinReminderNotifierTest {

    @Test
    public void theReminderFollowsItsSetting() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On by default: a silent, ongoing notification whose tap opens the main screen link.
        PinReminderNotifier.showPinReminder(context);
        // The notifier posts under id 1012, which is read back through the shadow
        // NotificationManager.
        Notification notification = Shadows.shadowOf(manager).getNotification(1012);
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("pinreminder", tap.getStringExtra("noti_type"));
        assertEquals("beautymirror://main", tap.getStringExtra("noti_url"));

        AppPrefs.setPinReminder(false);
        PinReminderNotifier.showPinReminder(context);
        // The notification posted earlier is removed once the setting is off, not merely left as
        // it was.
        assertNull(Shadows.shadowOf(manager).getNotification(1012));
    }
}
