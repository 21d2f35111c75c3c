package unnamed;

import android.app.Activity;
import android.content.Context;

import app.better.ringtone.cancelsub.SettingSubsActivity;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.activity.SettingMainActivity;
import com.calnerix.beautymirror.activity.VipBillingActivity;
import com.pubmatic.sdk.webrendering.mraid.POBMraidRenderer;

import java.util.Map;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import org.json.JSONObject;

/**
 * Dispatches on kind. Each kind casts the target and the argument to its own types, so pairing a
 * kind with the wrong target fails with ClassCastException only when invoke runs.
 */
public final class SwitchLambda implements cs1 {
    public final int kind;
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
            case 0:
                // An element that is the collection itself prints as a marker instead of recursing
                // into its own string form.
                return value == (j0) this.target ? "(this Collection)" : String.valueOf(value);
            case 1:
                t1 map = (t1) this.target;
                Map.Entry entry = (Map.Entry) value;
                gx4.l(entry, "it");
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                // The self-reference guard applies to key and value separately. For example, an
                // entry whose value is the map itself renders as "k=(this Map)".
                sb.append(key == map ? "(this Map)" : String.valueOf(key));
                sb.append('=');
                Object entryValue = entry.getValue();
                sb.append(entryValue != map ? String.valueOf(entryValue) : "(this Map)");
                return sb.toString();
            case 2:
                ConsentRequest request = (ConsentRequest) this.target;
                wo1 formError = (wo1) value;
                ConsentState state = ConsentManager.state;
                // The check and the clear share one lock. Only the first result for the
                // still-active request gets past it, and any stale or repeated result returns
                // early without touching callbacks or the flow.
                synchronized (state) {
                    // Only the request that is still active handles the result
                    if (!gx4.c(state.activeRequest, request)) {
                        return vt4.a;
                    }
                    // Clearing here sends a second result for the same request into the early
                    // return above.
                    state.activeRequest = null;
                }
                ConsentManager.callbacks.clear();
                // Only a result without a form error reaches yh6.G. Runtime and linkage failures
                // from it are swallowed so the flow still finishes.
                if (formError == null) {
                    Context context = MainApplication.instance;
                    if (context != null) {
                        try {
                            yh6.G(context.getApplicationContext());
                        } catch (RuntimeException | LinkageError unused) {
                        }
                    }
                }
                // Flows that were not user-triggered log events and update the stored status.
                // User-triggered flows only show a toast, and only on error.
                if (!request.userTriggered) {
                    int consentStatus = 0;
                    MainActivity.sFlagR = false;
                    if (formError != null) {
                        ConsentManager.logEvent("ump_dialog_load_error");
                    } else {
                        ConsentManager.logEvent("ump_dialog_dismiss");
                        MainApplication application = MainApplication.instance;
                        if (application != null) {
                            zzj consentInformation = ConsentManager.getConsentInformation(application);
                            if (consentInformation.b()) {
                                // The status stays 0 when consentInformation.b() is false, which
                                // logs the unknown event.
                                consentStatus = consentInformation.a.b_3.getInt("consent_status", 0);
                            }
                            // Maps 1 to not_required, 2 to required and 3 to obtained. Any other
                            // value logs the unknown event, with the names spelled as used
                            // elsewhere.
                            ConsentManager.logEvent(consentStatus != 1 ? consentStatus != 2 ? consentStatus != 3 ? "ump_dialog_dismiss_unknow" : "ump_dialog_dismiss_obtained" : "ump_dialog_dismiss_required" : "ump_dialog_dismiss_not_required");
                            ConsentManager.updateConsentStatus(application, true);
                        }
                    }
                } else if (formError != null) {
                    // A cleared weak reference or an unusable activity skips the toast without any
                    // other effect.
                    Activity currentActivity = (Activity) ConsentManager.activityRef.get();
                    if (currentActivity != null) {
                        if (ConsentManager.isUsable(currentActivity)) {
                            activity = currentActivity;
                        }
                        if (activity != null) {
                            ToastUtils.show(activity, R.string.network_error_check_connection);
                        }
                    }
                }
                // Runs on every path that passed the active-request check, whether or not there
                // was an error or a user trigger.
                ConsentManager.finishFlow();
                return vt4.a;
            case 3:
                pb0 futureHolder = (pb0) this.target;
                Void unusedResult = (Void) value;
                // The Void argument is ignored, and the holder's m field is always returned.
                return futureHolder.m;
            case 4:
                rp3 receiver = (rp3) this.target;
                // Fails fast with NullPointerException when n is null, before j runs.
                receiver.n.getClass();
                receiver.j(value);
                return vt4.a;
            case 5:
                return ((rr2) this.target).b((Integer) value);
            case 6:
                d23 completion = (d23) this.target;
                Throwable error = (Throwable) value;
                // The throwable is not used, and completion always receives null.
                completion.e(null);
                return vt4.a;
            case 7:
                SettingMainActivity settingMainActivity = (SettingMainActivity) this.target;
                ((Boolean) value).getClass();
                // The Boolean is only unboxed, so a null argument throws, but its value does not
                // affect the refresh. Finishing or destroyed activities, and those without an
                // adapter, are skipped.
                if (!settingMainActivity.isFinishing() && !settingMainActivity.isDestroyed() && settingMainActivity.adapter != null) {
                    settingMainActivity.adapter.setItems(settingMainActivity.buildItems());
                    settingMainActivity.adapter.notifyDataSetChanged();
                }
                return vt4.a;
            case 8:
                SettingSubsActivity settingSubsActivity = (SettingSubsActivity) this.target;
                ((Boolean) value).booleanValue();
                if (!settingSubsActivity.isFinishing() && !settingSubsActivity.isDestroyed()) {
                    // Without a monthly or annual subscription the screen closes; otherwise its
                    // views refresh.
                    if (!PurchaseHelper.isMonthlySubscribed() && !PurchaseHelper.isAnnualSubscribed()) {
                        settingSubsActivity.finish();
                    } else {
                        settingSubsActivity.updateSubscriptionViews();
                    }
                }
                return vt4.a;
            case 9:
                VipBillingActivity vipBillingActivity = (VipBillingActivity) this.target;
                ((Boolean) value).booleanValue();
                if (!vipBillingActivity.isFinishing() && !vipBillingActivity.isDestroyed()) {
                    vipBillingActivity.loadProducts();
                }
                return vt4.a;
            case 10:
                // From here on, target and argument are passed unchanged to static methods, so the
                // argument must match the type each case casts to.
                return POBMraidRenderer.a((POBMraidRenderer) this.target, (Boolean) value);
            case 11:
                return POBMraidRenderer.b((POBMraidRenderer.POBCTAOverlayDataListener) this.target, (JSONObject) value);
            case 12:
                return com.inmobi.media.cp.a((com.inmobi.media.cp) this.target, (com.inmobi.media.dy) value);
            case 13:
                return com.inmobi.media.d70.a((com.inmobi.media.d70) this.target, ((Boolean) value).booleanValue());
            case 14:
                return com.inmobi.media.f1.a((com.inmobi.media.f1) this.target, (com.inmobi.media.c1) value);
            case 15:
                return com.inmobi.media.lo.a((com.inmobi.media.lo) this.target, (com.inmobi.media.ze) value);
            case 16:
                return com.inmobi.media.lt.a((int[]) this.target, (com.inmobi.media.b8) value);
            case 17:
                return com.inmobi.media.nd.a((com.inmobi.media.nd) this.target, (Throwable) value);
            case 18:
                return com.inmobi.media.p6.a((com.inmobi.media.p6) this.target, (com.inmobi.media.ze) value);
            case 19:
                return com.inmobi.media.pe.a((com.inmobi.media.pe) this.target, (JSONObject) value);
            case 20:
                return com.inmobi.media.pq.a((com.inmobi.media.qq) this.target, (com.inmobi.media.c1) value);
            case 21:
                return com.inmobi.media.re0.a((com.inmobi.media.re0) this.target, (com.inmobi.media.b8) value);
            case 22:
                return com.inmobi.media.rw.a((com.inmobi.media.ix) this.target, (Short) value);
            case 23:
                return com.inmobi.media.s40.a((JSONObject) this.target, (String) value);
            case 24:
                return com.inmobi.media.s40.b((Map) this.target, (com.inmobi.media.g40) value);
            case 25:
                return com.inmobi.media.s40.c((Map) this.target, (com.inmobi.media.g40) value);
            case 26:
                return com.inmobi.media.sp.a((com.inmobi.media.sp) this.target, (com.inmobi.media.b8) value);
            case 27:
                return com.inmobi.media.te.a((com.inmobi.media.te) this.target, (String) value);
            case 28:
                return com.inmobi.media.th.a((com.inmobi.media.wz) this.target, (com.inmobi.media.d70) value);
            default:
                return com.inmobi.media.ue.a((com.inmobi.media.ue) this.target, (JSONObject) value);
        }
    }

    /**
     * The callback is not stored, and this constructor always produces kind 6.
     */
    public SwitchLambda(d23 target, c23 callback) {
        this.kind = 6;
        this.target = target;
    }
}
