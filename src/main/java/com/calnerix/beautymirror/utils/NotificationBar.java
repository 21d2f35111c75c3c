/*
 * Posts or removes a persistent "pin reminder" notification under id 1012, depending on a saved
 * preference. When the preference is on, show creates a silent channel on Android 8 and later,
 * then builds two PendingIntents to NotiReceiverActivity. One fires when the notification is
 * tapped and the other when the exit icon in the custom layout is tapped. It posts an ongoing
 * notification and reports "notibar_show". NotiReceiverActivity tells the two intents apart by
 * their "noti_type" extra.
 */
package com.calnerix.beautymirror.utils;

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
import com.calnerix.beautymirror.firebase.DataReportUtils;

public class NotificationBar {

    /**
     * On Android 8 and later, a channel's importance, sound and vibration are fixed once it is
     * created, so changes to the settings below take effect only under a new channel id.
     */
    private final static String CHANNEL_ID = "mirror_pin_reminder";
    private final static String NOTIFY_NAMW = "PinReminder";

    /**
     * Repeated calls replace the same notification because id 1012 is reused. A disabled
     * preference cancels that id instead of posting.
     */
    public static void show(Context context) {
        MyLog.e("NotificationBar", "show", "context = " + context);
        if (context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        MyLog.e("NotificationBar", "show", "notificationManager = " + notificationManager);
        if (notificationManager == null) {
            return;
        }
        if (!SharedPrefUtils.getPinReminderEnable()) {
            MyLog.e("NotificationBar", "show", "enable = false");
            // Uses the same id 1012 as the notify call below; the two must stay in sync, or the
            // cancel would miss the posted notification.
            notificationManager.cancel(1012);
            return;
        }
        // 创建 channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, NOTIFY_NAMW, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(NOTIFY_NAMW);
            channel.enableVibration(false);// 禁止震动
            channel.setSound(null, null);// 声音设置为空
            channel.setShowBadge(false); // 是否会有角标（显示在Launcher桌面上）
            channel.enableLights(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);// 是否在锁屏上显示
            notificationManager.createNotificationChannel(channel);
        }

        Intent launchIntent = createHomeIntent("beautymirror://main");
        // The request codes 21007 and 21008 must differ. Both intents target the same activity and
        // differ only in extras, and PendingIntent matching ignores extras, so one shared code
        // would let FLAG_UPDATE_CURRENT overwrite the first intent. FLAG_IMMUTABLE is required
        // when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 21007, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews layout = new RemoteViews(context.getPackageName(), R.layout.layout_notfication_pin_reminder);
        Intent cancelIntent = createCancelIntent();
        PendingIntent cancelPendingIntent = PendingIntent.getActivity(context, 21008, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same layout serves as both the collapsed and the expanded view, so the exit icon is
        // tappable in either one.
        layout.setOnClickPendingIntent(R.id.pr_icon_exit, cancelPendingIntent);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setOngoing(true) //添加该通知后任务栏是否一直有该图标
                .setSmallIcon(R.drawable.app_logo_round)
                .setContentIntent(pendingIntent)
                .setCustomContentView(layout)
                .setCustomBigContentView(layout)
                .setPriority(NotificationCompat.PRIORITY_MAX).setSound(null) //静音
                .setVibrate(new long[]{0L}) // 振动0秒
                .setShowWhen(true)
                .setAutoCancel(false); //点击通知栏是否取消通知

        MyLog.e("NotificationBar", "show", "notify = " + 1012);
        notificationManager.notify(1012, builder.build());
        DataReportUtils.getInstance().report("notibar_show");
    }

    /**
     * Builds an explicit intent from the application instance, tagged "pinreminder", with the deep
     * link in "noti_url".
     */
    public static Intent createHomeIntent(String uri) {
        Intent intent = new Intent(MainApplication.Companion.getInstance(), NotiReceiverActivity.class);
        intent.putExtra("noti_type", "pinreminder");
        intent.putExtra("noti_url", uri);
        return intent;
    }

    /**
     * Targets the same activity, tagged "pinremindercancel", and carries no URL.
     */
    public static Intent createCancelIntent() {
        Intent intent = new Intent(MainApplication.Companion.getInstance(), NotiReceiverActivity.class);
        intent.putExtra("noti_type", "pinremindercancel");
        return intent;
    }
}
