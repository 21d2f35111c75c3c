/*
 * Shows the user's current subscription plan and whether it is still renewing, and hides the
 * subscription button once the plan is cancelled. updateSubscriptionStatus reads plan state from
 * PurchaseHelper and writes it into the views. onCreate calls it once the layout is set. onResume
 * first closes the screen when the user has no pro access, so the page stays open only for
 * subscribers, and otherwise redraws the status before asking for a purchase refresh.
 */
package app.better.ringtone.cancelsub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnerix.beautymirror.MainApplication;
import com.gyf.immersionbar.ImmersionBar;
import com.lorberio.googlebilling.SubsState;

import kotlin.jvm.internal.Intrinsics;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.BaseActivity2;
import unnamed.PurchaseHelper;
import unnamed.SwitchLambda;
import unnamed.AnalyticsQrHelper;
import unnamed.ViewClickListener;

public final class SettingSubsActivity extends BaseActivity2 {
    public static final int RESULT_NONE = 0;

    /**
     * Monthly is checked before annual, so when both report subscribed, the annual title
     * overwrites the monthly one and the annual cancellation flag decides the status line and the
     * button. Only CANCELLED_VALID counts as cancelled; any other state shows the plan as active.
     */
    public final void updateSubscriptionStatus() {
        SubsState annualStatus = PurchaseHelper.getAnnualSubscription();
        SubsState monthlyStatus = PurchaseHelper.getMonthlySubscription();
        boolean isMonthly = PurchaseHelper.isMonthlySubscribed();
        boolean isCanceled = false;
        if (isMonthly) {
            boolean monthlyCanceled = monthlyStatus == SubsState.CANCELLED_VALID;
            isCanceled = monthlyCanceled;
            ((TextView) findViewById(R.id.settings_subs_status)).setText(isCanceled ? R.string.subscription_plan_monthly_canceled : R.string.subscription_plan_monthly_title);
        }
        boolean isAnnual = PurchaseHelper.isAnnualSubscribed();
        if (isAnnual) {
            boolean isCanceled2 = annualStatus == SubsState.CANCELLED_VALID;
            ((TextView) findViewById(R.id.settings_subs_status)).setText(isCanceled2 ? R.string.subscription_plan_yearly_canceled : R.string.subscription_plan_yearly_title);
            isCanceled = isCanceled2;
        }
        ((TextView) findViewById(R.id.settings_subs_active)).setText(getString(R.string.subscription_status_label) + ' ' + getString(isCanceled ? R.string.subscription_status_active_until_period_end : R.string.subscription_status_active));
        // 8 is View.GONE and 0 is View.VISIBLE, so a cancelled plan loses the button and an active
        // one shows it.
        if (isCanceled) {
            findViewById(R.id.settings_subs_button).setVisibility(8);
        } else {
            findViewById(R.id.settings_subs_button).setVisibility(0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_subs);
        // Must come after setContentView, since it looks up views in that layout.
        updateSubscriptionStatus();
        View settingsSubsButton = findViewById(R.id.settings_subs_button);
        Intrinsics.checkNotNull(settingsSubsButton);
        settingsSubsButton.setOnClickListener(new ViewClickListener(4, this));
        ImmersionBar toolbarHelper = ImmersionBar.with(this);
        toolbarHelper.statusBarDarkFont(false);
        View toolbarView = findViewById(R.id.toolbar);
        toolbarHelper.titleBar(toolbarView);
        toolbarHelper.init();
        setupToolbar(this, getString(R.string.subscription_page_title));
        AnalyticsQrHelper.getInstance().logEvent(null, "subscrip_main_show");
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainApplication application = MainApplication.instance;
        boolean proVersion = false;
        // An exception from the access check leaves proVersion false, so the screen closes instead
        // of crashing.
        try {
            proVersion = PurchaseHelper.hasProAccess();
        } catch (Exception e) {
        }
        if (!proVersion) {
            finish();
            return;
        }
        // The status is redrawn from PurchaseHelper's current state before the refresh, which is
        // handed this activity through SwitchLambda.
        updateSubscriptionStatus();
        String id = PurchaseHelper.lastProductId;
        PurchaseHelper.refreshPurchases(new SwitchLambda(8, this));
    }
}
