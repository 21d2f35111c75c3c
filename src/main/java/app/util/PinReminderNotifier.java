/*
 * Posts and removes an ongoing notification whose taps open NotiReceiverActivity. A tap on the
 * body sends the noti_type extra pinreminder, and the exit icon sends pinremindercancel.
 * showPinReminder checks the pinReminder setting, creates the channel where needed, builds both
 * PendingIntents from the create*Intent helpers and posts under id 1012. cancel removes that same
 * id, and so does showPinReminder when the setting is off.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.activity.NotiReceiverActivity;

import app.analytics.AnalyticsTracker;

/**
 * notibar
 */
public abstract class PinReminderNotifier {

    /**
     * Intents are built on the application instance, not on a caller's context, so no context is
     * needed to create them.
     */
    public static Intent createCancelIntent() {
        Intent intent = new Intent(MainApplication.Companion.getInstance(), NotiReceiverActivity.class);
        intent.putExtra("noti_type", "pinremindercancel");
        return intent;
    }

    public static Intent createReminderIntent(String url) {
        Intent intent = new Intent(MainApplication.Companion.getInstance(), NotiReceiverActivity.class);
        intent.putExtra("noti_type", "pinreminder");
        intent.putExtra("noti_url", url);
        return intent;
    }

    public static void showPinReminder(Context context) {
        DebugLog.logMessageWithError("NotificationBar", "show", "context = " + context);
        if (context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        DebugLog.logMessageWithError("NotificationBar", "show", "notificationManager = " + notificationManager);
        if (notificationManager == null) {
            return;
        }
        boolean enable = AppPrefs.isPinReminder();
        // When the setting is off, a notification already posted is removed as well, so turning
        // the setting off takes effect on the next call.
        if (!enable) {
            DebugLog.logMessageWithError("NotificationBar", "show", "enable = " + enable);
            notificationManager.cancel(1012);
            return;
        }
        String channelId = "mirror_pin_reminder";
        final int importance;
        // From Android 8.0 a notification must post to an existing channel. Creating a channel
        // whose id already exists does not reset its user-changed settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, "PinReminder", importance);
            notificationChannel.setDescription("PinReminder");
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            notificationChannel.enableLights(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent pendingIntent = createReminderIntent("beautymirror://main");
        // The two PendingIntents target the same activity and differ only in extras, which
        // PendingIntent matching ignores. The distinct request codes 21007 and 21008 stop
        // FLAG_UPDATE_CURRENT from letting one overwrite the other. From Android 12,
        // FLAG_IMMUTABLE or FLAG_MUTABLE must be given explicitly.
        PendingIntent mainIntent = PendingIntent.getActivity(context, 21007, pendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The same RemoteViews serves as both the collapsed and the expanded layout. Only its exit
        // icon gets the cancel intent; a tap elsewhere uses the content intent.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notfication_pin_reminder);
        Intent cancelIntent = createCancelIntent();
        PendingIntent cancelPendingIntent = PendingIntent.getActivity(context, 21008, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.pr_icon_exit, cancelPendingIntent);

        // Ongoing and non-auto-cancel keep the notification until cancel runs. Sound and vibration
        // are also silenced on the builder for versions without channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setOngoing(true)
                .setSmallIcon(R.drawable.app_logo_round)
                .setContentIntent(mainIntent)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setShowWhen(true)
                .setAutoCancel(false);

        DebugLog.logMessageWithError("NotificationBar", "show", "notify = 1012");
        notificationManager.notify(1012, builder.build());
        AnalyticsTracker.getInstance().logEvent("notibar_show");
    }

    /**
     * Uses the same id as showPinReminder, so it removes exactly that notification.
     */
    public static void cancel(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(1012);
        }
    }
}
