package com.calnerix.beautymirror.activity;

import android.os.Bundle;
import android.view.View;

import mediation.ad.adapter.AbstractAdAdapter;
import mediation.ad.adapter.IAdMediationAdapter;
import mediation.ad.adapter.MediaAdLoader;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.AdShowTask;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.ErrorLogger;
import app.util.ViewUtils;

public class AppExitActivity extends BaseActivity2 {

    public View loadAdView;
    public boolean adShown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_exit);
        loadAdView = findViewById(R.id.load_ad);
        ErrorLogger.getInstance();
        ErrorLogger.logEvent(null,"bye_show");
        ErrorLogger.getInstance();
        long mainUseTime = AppUtils.getLongPref("mainUseTime");
        String timeRange;
        // Buckets are half-open, in milliseconds: 90000 ms logs "use_time_60_119", and exactly
        // 600000 falls into "600_plus".
        if (mainUseTime < 60000) {
            timeRange = "0_59";
        } else if (mainUseTime < 120000) {
            timeRange = "60_119";
        } else if (mainUseTime < 300000) {
            timeRange = "120_299";
        } else if (mainUseTime < 600000) {
            timeRange = "300_599";
        } else {
            timeRange = "600_plus";
        }
        ErrorLogger.getInstance();
        ErrorLogger.logEvent(null,"use_time_" + timeRange);

        // Strictly greater, so exactly 60000 ms passes false here even though it logged in the
        // "60_119" bucket.
        boolean adAllowed = MediaAdLoader.checkAdAllowed("ob_home_back_inter",
                AppUtils.getLongPref("mainUseTime") > 60000);
        if (adAllowed) {
            MediaAdLoader loader = MediaAdLoader.getLoader(this,
                    "ob_home_back_inter_h_m");
            IAdMediationAdapter adapter = loader == null ? null :
                    loader.getCachedAdapter(null, "");
            if (adapter != null) {
                // Set so the first onResume after creation keeps the loading view shown instead of
                // hiding it.
                adShown = true;
                ViewUtils.setVisible(loadAdView, true);
                loadAdView.postDelayed(new AdShowTask(this, adapter, false, 2), 500);
                AbstractAdAdapter.Companion.logAdShow("ob_home_back_inter", adapter);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Closes the whole task only on real destruction, so a rotation does not end the app.
        if (!isChangingConfigurations()) {
            finishAffinity();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only the resume right after queueing an ad is skipped; every later resume hides the
        // loading view.
        if (adShown) {
            adShown = false;
        } else {
            ViewUtils.setVisibilitySafe(loadAdView, View.GONE);
        }
    }
}
