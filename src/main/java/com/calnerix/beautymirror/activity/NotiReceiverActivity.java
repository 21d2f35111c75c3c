package com.calnerix.beautymirror.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calnerix.beautymirror.MainApplication;

import unnamed.Analytics;
import unnamed.gx4;
import com.calnerix.beautymirror.activity.base.VipBaseActivity;

/**
 * Handles notification taps without showing its own UI and always finishes at once.
 */
public class NotiReceiverActivity extends VipBaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("noti_type");
        getIntent().getStringExtra("noti_url");
        if ("pinreminder".equals(stringExtra)) {
            MainApplication mainApplication = MainApplication.instance;
            gx4.i(mainApplication);
            // The main screen is opened through the deep link only when the app is in the
            // background. Launch failures are swallowed.
            if (!mainApplication.inForeground) {
                String uri = new Uri.Builder().scheme("beautymirror").authority("main").build().toString();
                gx4.k(uri, "toString(...)");
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
                } catch (Exception unused) {
                }
            }
            Analytics.logEvent(null, "notibar_click");
        } else if ("pinremindercancel".equals(stringExtra)) {
            try {
                ((NotificationManager) getSystemService("notification")).cancel(1012);
            } catch (Exception unused2) {
            }
        }
        finish();
    }
}
