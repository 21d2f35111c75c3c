/*
 * Sends the app's analytics events through one shared FirebaseAnalytics client that getInstance
 * creates, so getInstance must run before any logging call, since logEvent dereferences that
 * static client. Every event goes through logEvent, which may send a second prefixed copy. The VIP
 * helpers build event names from PurchaseHelper's last product id and user tag. reportClick writes
 * preferences and logs nothing.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calnerix.beautymirror.MainApplication;

/**
 * The app's event log on Firebase Analytics. Each event is logged once more with the prefix
 * "newuser_" while the user is new. The library behaviours once merged into this class are in
 * AnalyticsQrHelper.rest.java, out of the build.
 */
public class AnalyticsQrHelper {

    // The kind this instance was made with; getInstance uses 10.
    public final int kind;

    public AnalyticsQrHelper(final int kind) {
        this.kind = kind;
    }

    public static volatile AnalyticsQrHelper instance;

    public static FirebaseAnalytics analytics;

    /**
     * A null params becomes an empty Bundle, and the same bundle is sent with both the plain and
     * the prefixed event.
     */
    public static void logEvent(final Bundle params, final String tag) {
        Bundle bundle = params;
        if(params == null)
        bundle = new Bundle();
        final FirebaseAnalytics client = AnalyticsQrHelper.analytics;
        client.getClass();
        client.logEvent(tag, bundle);

        // A missing "newUser" preference counts as true, so a fresh install logs both copies of
        // each event.
        if(AppUtils.getBooleanPrefOrDefault("newUser", true)) {
            final String newUserTag = "newuser_" + tag;
            final FirebaseAnalytics newUserClient = AnalyticsQrHelper.analytics;
            newUserClient.getClass();
            newUserClient.logEvent(newUserTag, bundle);
        }
    }

    public static void logEventWithDetail(final String eventName, final String detail) {
        final Bundle bundle = new Bundle();
        bundle.putString("detail", detail);
        logEvent(bundle, eventName);
    }

    /**
     * With tag "free", isMonthly false and product "p1", this logs "vip_click_total" and then
     * "vip_free_year_click_p1"; with tag "bgt", it logs the total and "vip_bgt_month_click", then
     * returns.
     */
    public static void logVipClick(final boolean isMonthly) {
        final String lastProductId = PurchaseHelper.lastProductId;
        final String lastUserTag = PurchaseHelper.lastUserTag;
        // Nothing is logged when no product id has been recorded.
        if (!TextUtils.isEmpty(lastProductId)) {
            logEvent(null, "vip_click_total");
            if("bgt".equals(lastUserTag)) {
                logEvent(null, "vip_bgt_month_click");
                return;
            }
            final String string = "vip_" + lastUserTag + (!isMonthly ? "_year" : "_month") + "_click_" + lastProductId;
            PurchaseHelper.lastProductId = lastProductId;
            PurchaseHelper.lastUserTag = lastUserTag;
            logEvent(null, string);
        }
    }

    public static void logVipShow() {
        final String lastProductId = PurchaseHelper.lastProductId;
        final String lastUserTag = PurchaseHelper.lastUserTag;
        if (!TextUtils.isEmpty(lastProductId)) {
            logEvent(null, "vip_show_total");
            if("bgt".equals(lastUserTag)) {
                logEvent(null, "vip_bgt_month_show");
                return;
            }
            // With tag "free" and product "p1", the event name is "vip_free_show_p1".
            final String string = "vip_" + lastUserTag + "_show_" + lastProductId;
            PurchaseHelper.lastProductId = lastProductId;
            PurchaseHelper.lastUserTag = lastUserTag;
            logEvent(null, string);
        }
    }

    public static void reportClick(final String key) {
        // Acts only while the "report_click" flag is on and the key still reads "none", so each
        // key is written once, for example "used_3" when homeCreateCount is 3.
        if(!AppUtils.getBooleanPrefOrDefault("report_click", false) || !AppUtils.getStringPrefOrNone(key).equals("none")) {
            return;
        }
        AppUtils.putStringPref(key, "used_" + AppUtils.getLongPref("homeCreateCount"));
    }

    /**
     * The client is created and its user properties are set: the country code from the
     * configuration, and both ad groups, defaulting to 0. The instance is assigned last.
     */
    public static AnalyticsQrHelper getInstance() {
        if (instance == null) {
            final AnalyticsQrHelper created = new AnalyticsQrHelper(10);
            AnalyticsQrHelper.analytics = FirebaseAnalytics.getInstance(MainApplication.instance);
            final String s = String.valueOf(MainApplication.instance.getResources().getConfiguration().mcc);
            final FirebaseAnalytics client = AnalyticsQrHelper.analytics;
            client.getClass();
            client.setUserProperty("countrymcc", s);
            final String s2 = "" + AppUtils.getIntPref(0, "ad_group");
            final FirebaseAnalytics client2 = AnalyticsQrHelper.analytics;
            client2.getClass();
            client2.setUserProperty("adgroup", s2);
            final String s3 = "" + AppUtils.getIntPref(0, "ad_group2");
            final FirebaseAnalytics client3 = AnalyticsQrHelper.analytics;
            client3.getClass();
            client3.setUserProperty("adgroup2", s3);
            instance = created;
        }
        return instance;
    }

}
