/*
 * Static one-call wrappers over platform APIs. They cover notification channel settings, exported
 * broadcast receiver registration, date formatting, a special-call method handle, paint font
 * variations, and job battery and storage constraints. Each method forwards its arguments and adds
 * only fixed values, such as the pin reminder channel id, name and description.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;

import com.bytedance.sdk.openadsdk.oem.IPBroadcastReceiver;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public abstract class NotificationHelper {
    public static void disableSound(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void disableLights(NotificationChannel channel) {
        channel.enableLights(false);
    }

    public static void setLockscreenPublic(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static NotificationChannel createPinReminderChannel() {
        // The system treats later channels with the id "mirror_pin_reminder" as this same channel.
        // A new NotificationChannel has no effect until it is registered with NotificationManager.
        return new NotificationChannel("mirror_pin_reminder", "PinReminder", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * registerReceiver returns the current sticky broadcast that matches filter, or null when
     * there is none.
     */
    public static Intent registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver also accepts broadcasts from other apps.
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /**
     * ISO_LOCAL_DATE gives year, month and day joined by hyphens and drops the time of day.
     */
    public static String formatIsoDate(LocalDateTime dateTime) {
        return dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    /**
     * unreflectSpecial binds method for a non-virtual call made as DefaultMethodOwner, so
     * overrides are bypassed. It throws IllegalAccessException when lookup may not act for that
     * class.
     */
    public static MethodHandle unreflectSuper(MethodHandles.Lookup lookup, Method method) throws IllegalAccessException {
        return lookup.unreflectSpecial(method, DefaultMethodOwner.class);
    }

    public static void setPinReminderDescription(NotificationChannel channel) {
        channel.setDescription("PinReminder");
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean value) {
        // With true, the job runs only while the battery is not low.
        builder.setRequiresBatteryNotLow(value);
    }

    /**
     * Same exported registration as registerExportedReceiver, but the sticky-broadcast result is
     * dropped.
     */
    public static void registerReceiverCompat(Context context, IPBroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void setFontVariation(Paint paint, String settings) {
        // Paint.setFontVariationSettings returns false for settings it can't parse; that result is
        // discarded here.
        paint.setFontVariationSettings(settings);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }
}
