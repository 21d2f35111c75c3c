/*
 * One Kotlin function object whose invoke branches on an integer kind to serve several callbacks,
 * and target holds the receiver for that branch. Kind 2 finishes a consent form request: it drops
 * results for a request that is no longer active, then either logs the outcome and refreshes
 * consent or shows a network error toast, and ends the flow. Kinds 7, 8 and 9 take a Boolean and,
 * only while their activity is alive, refresh the settings list, close or update the subscription
 * screen, or reload billing products. Any other kind does nothing and returns Unit.
 */
package unnamed;

import app.util.ViewUtils;
import android.app.Activity;

import app.better.ringtone.cancelsub.SettingSubsActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.activity.SettingMainActivity;
import com.calnerix.beautymirror.activity.VipBillingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public final class SwitchLambda implements Function1<Object, Object> {
    /**
     * Selects the branch in invoke; only 2, 7, 8 and 9 do anything.
     */
    public final int kind;
    /**
     * Cast to the receiver type of the chosen branch, so it must match kind or invoke throws
     * ClassCastException.
     */
    public final Object target;

    public SwitchLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Activity activity = null;
        switch (kind) {
            case 2:
                ConsentRequest request = (ConsentRequest) this.target;
                FormError formError = (FormError) value;
                ConsentState state = ConsentManager.state;
                synchronized (state) {
                    // Only the request that is still active handles the result
                    if (!Intrinsics.areEqual(state.activeRequest, request)) {
                        return Unit.INSTANCE;
                    }
                    // Clearing it inside the lock means a second callback for the same request
                    // fails the check above and returns early.
                    state.activeRequest = null;
                }
                ConsentManager.callbacks.clear();
                // Requests the user did not start log analytics events and refresh consent, while
                // user-started ones only report a load error as a toast.
                if (!request.userTriggered) {
                    int consentStatus = 0;
                    MainActivity.sFlagR = false;
                    if (formError != null) {
                        ConsentManager.logEvent("ump_dialog_load_error");
                    } else {
                        ConsentManager.logEvent("ump_dialog_dismiss");
                        MainApplication application = MainApplication.instance;
                        if (application != null) {
                            ConsentInformation consentInformation = ConsentManager.getConsentInformation(application);
                            if (consentInformation.canRequestAds()) {
                                // The status stays 0 when ads may not be requested yet, which
                                // logs the unknown event.
                                consentStatus = consentInformation.getConsentStatus();
                            }
                            // Maps the status to an event: 1 gives not_required, 2 gives required,
                            // 3 gives obtained, and any other value, including 0, gives the
                            // unknown event.
                            ConsentManager.logEvent(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? "ump_dialog_dismiss_unknow" : "ump_dialog_dismiss_obtained" : "ump_dialog_dismiss_required" : "ump_dialog_dismiss_not_required");
                            ConsentManager.updateConsentStatus(application, true);
                        }
                    }
                } else if (formError != null) {
                    Activity currentActivity = (Activity) ConsentManager.activityRef.get();
                    if (currentActivity != null) {
                        // The activity is kept only if it is still usable, so the toast never goes
                        // to an unusable activity.
                        if (ConsentManager.isUsable(currentActivity)) {
                            activity = currentActivity;
                        }
                        if (activity != null) {
                            ViewUtils.showToast(activity, R.string.network_error_check_connection);
                        }
                    }
                }
                // Reached by every request that passed the active check, whether it failed,
                // succeeded or was started by the user.
                ConsentManager.finishFlow();
                return Unit.INSTANCE;
            case 7:
                SettingMainActivity settingMainActivity = (SettingMainActivity) this.target;
                ((Boolean) value).getClass();
                // Skips the refresh if the activity is finishing or destroyed, or if its adapter
                // has not been set yet.
                if (!settingMainActivity.isFinishing() && !settingMainActivity.isDestroyed() && settingMainActivity.adapter != null) {
                    settingMainActivity.adapter.setItems(settingMainActivity.buildItems());
                    settingMainActivity.adapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            case 8:
                SettingSubsActivity settingSubsActivity = (SettingSubsActivity) this.target;
                ((Boolean) value).booleanValue();
                if (!settingSubsActivity.isFinishing() && !settingSubsActivity.isDestroyed()) {
                    // With neither a monthly nor an annual subscription the screen closes, and
                    // otherwise it refreshes its status.
                    if (!PurchaseHelper.isMonthlySubscribed() && !PurchaseHelper.isAnnualSubscribed()) {
                        settingSubsActivity.finish();
                    } else {
                        settingSubsActivity.updateSubscriptionStatus();
                    }
                }
                return Unit.INSTANCE;
            case 9:
                VipBillingActivity vipBillingActivity = (VipBillingActivity) this.target;
                ((Boolean) value).booleanValue();
                if (!vipBillingActivity.isFinishing() && !vipBillingActivity.isDestroyed()) {
                    vipBillingActivity.loadProducts();
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
