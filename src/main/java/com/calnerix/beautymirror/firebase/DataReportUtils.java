/*
 * Sends analytics events to Firebase Analytics through one shared instance, and every
 * event-sending overload ends in report(event, params). That method logs the event, and for users
 * whom SharedPrefUtils marks as new it logs a second copy whose name is prefixed with "newuser_".
 * The constructor sets the user properties once, when getInstance first builds the object. The VIP
 * methods build event names from the page and view values held on BillingManager. The
 * feature-click pair first stores a first-use marker in shared preferences and later reports it,
 * and the other helpers sort a number into a fixed label before reporting; exceptions go to
 * Crashlytics instead.
 */
package com.calnerix.beautymirror.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import app.better.ringtone.billing.BillingManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.bean.FrameInfo;
import com.calnerix.beautymirror.utils.DeviceInfoUtils;
import com.calnerix.beautymirror.utils.SharedPrefUtils;
import com.calnerix.beautymirror.utils.StringUtils;

public class DataReportUtils {


    /**
     * Static, and set only by the constructor, so it stays null until getInstance has run once;
     * every report call reaches it through getInstance or an instance method.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;
    public volatile static DataReportUtils instance;

    public DataReportUtils() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainApplication.Companion.getInstance());
        mFirebaseAnalytics.setUserProperty("countrymcc", String.valueOf(DeviceInfoUtils.getMcc(MainApplication.Companion.getInstance())));
        mFirebaseAnalytics.setUserProperty("adgroup", SharedPrefUtils.getAdgroup() + "");
        mFirebaseAnalytics.setUserProperty("adgroup2", SharedPrefUtils.getAdgroup2() + "");
    }

    /**
     * Builds the instance lazily on the first call, which also sets the mcc and adgroup user
     * properties; later calls return the same object.
     */
    public static DataReportUtils getInstance() {
        if (instance == null) {
            instance = new DataReportUtils();
        }
        return instance;
    }

    /**
     * A null bundle becomes an empty one, so logEvent always gets a bundle, and the same bundle is
     * passed to both the plain log and the new-user log.
     */
    public void report(String event, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }
        mFirebaseAnalytics.logEvent(event, params);
        // For a new user, report("home_show") logs both "home_show" and "newuser_home_show".
        if (SharedPrefUtils.isNewUser()) {
            mFirebaseAnalytics.logEvent("newuser_" + event, params);
            String s = "newuser_" + event;
        }
    }

    public void report(String event) {
        report(event, null);
    }

    /**
     * Wraps a single string pair in a new bundle; for example, report(FRAME_CLICK, PARAMS_DETAIL,
     * "none") sends frame_click with detail=none.
     */
    public void report(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        report(event, params);
    }

    /**
     * Logs nothing when StringUtils reports the view as empty. Otherwise it logs vip_show_total
     * and then one specific event: page "bgt" always gives vip_bgt_month_show, and for page "home"
     * with view "banner" it gives "vip_home_show_banner".
     */
    public void reportVipPurchaseShow() {
        String VIP_FROM_VIEW = BillingManager.INSTANCE.getVIP_FROM_VIEW();
        String VIP_FROM_PAGE = BillingManager.INSTANCE.getVIP_FROM_PAGE();
        if (!StringUtils.isEmpty(VIP_FROM_VIEW)) {
            report("vip_show_total");
            String event;
            if ("bgt".equals(VIP_FROM_PAGE)) {
                event = "vip_bgt_month_show";
                report(event);
            } else {
                event = "vip_" + VIP_FROM_PAGE + "_show_" + VIP_FROM_VIEW;
                BillingManager.INSTANCE.setVIP_FROM_VIEW(VIP_FROM_VIEW);
                BillingManager.INSTANCE.setVIP_FROM_PAGE(VIP_FROM_PAGE);
                report(event);
            }
        }


    }

    /**
     * isMonthly picks the "_month" or "_year" part, except on page "bgt", where it is ignored;
     * page "home", view "x" and isMonthly true give "vip_home_month_click_x", after
     * vip_click_total.
     */
    public void reportVipPurchaseClick(boolean isMonthly) {
        String VIP_FROM_VIEW = BillingManager.INSTANCE.getVIP_FROM_VIEW();
        String VIP_FROM_PAGE = BillingManager.INSTANCE.getVIP_FROM_PAGE();

        if (!StringUtils.isEmpty(VIP_FROM_VIEW)) {
            report("vip_click_total");
            String event;
            if ("bgt".equals(VIP_FROM_PAGE)) {
                event = "vip_bgt_month_click";
                report(event);
            } else {
                event = "vip_" + VIP_FROM_PAGE + (isMonthly ? "_month" : "_year") + "_click_" + VIP_FROM_VIEW;
                BillingManager.INSTANCE.setVIP_FROM_VIEW(VIP_FROM_VIEW);
                BillingManager.INSTANCE.setVIP_FROM_PAGE(VIP_FROM_PAGE);
                report(event);
            }


        }


    }

    /**
     * Unlike the click event, the plan part comes from BillingManager.isYearlyAlReadyBuy(): true
     * gives "_year" and false gives "_month", so page "home" with view "x" becomes
     * "vip_home_year_suc_x".
     */
    public void reportVipPurchaseSuccess() {

        String vIP_FROM_VIEW = BillingManager.INSTANCE.getVIP_FROM_VIEW();
        String vIP_FROM_PAGE = BillingManager.INSTANCE.getVIP_FROM_PAGE();

        if (!StringUtils.isEmpty(vIP_FROM_VIEW)) {
            report("vip_success_total");
            String event;
            if ("bgt".equals(vIP_FROM_PAGE)) {
                event = "vip_bgt_month_suc";
                report(event);
            } else {
                event = "vip_" + vIP_FROM_PAGE + (BillingManager.isYearlyAlReadyBuy() ? "_year" : "_month") + "_suc_" + vIP_FROM_VIEW;
                BillingManager.INSTANCE.setVIP_FROM_VIEW(vIP_FROM_VIEW);
                BillingManager.INSTANCE.setVIP_FROM_PAGE(vIP_FROM_PAGE);
                report(event);
            }


        }


    }

    /**
     * Static, so it needs no instance; the exception is recorded as a non-fatal report and is not
     * rethrown.
     */
    public static void reportException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Keeps only the first use: the event name is itself the preference key, and once it holds
     * anything other than "none", later calls return early; with a home create count of 3 the
     * stored value is "used_3".
     */
    public void saveFeatureClick(String event) {
        if (SharedPrefUtils.isReportFeatureClickEnable() == false) {
            return;
        }
        if (SharedPrefUtils.getStringData(event, "none").equals("none") == false) {
            return;
        }
        SharedPrefUtils.saveData(event, "used_" + SharedPrefUtils.getHomeCreateCount());
    }

    /**
     * Sends the six LONGTIME_USER events, each with detail set to the marker saved by
     * saveFeatureClick, or "none" for a feature that was never used.
     */
    public void reportFeatureClickAll() {
        if (SharedPrefUtils.isReportFeatureClickEnable() == false) {
            return;
        }
        getInstance().report(Events.LONGTIME_USER_FREEZE, Events.PARAMS_DETAIL, SharedPrefUtils.getStringData(Events.LONGTIME_USER_FREEZE, "none"));
        getInstance().report(Events.LONGTIME_USER_LIGHT, Events.PARAMS_DETAIL, SharedPrefUtils.getStringData(Events.LONGTIME_USER_LIGHT, "none"));
        getInstance().report(Events.LONGTIME_USER_ZOOM, Events.PARAMS_DETAIL, SharedPrefUtils.getStringData(Events.LONGTIME_USER_ZOOM, "none"));
        getInstance().report(Events.LONGTIME_USER_SCLIGHTEN, Events.PARAMS_DETAIL, SharedPrefUtils.getStringData(Events.LONGTIME_USER_SCLIGHTEN, "none"));
        getInstance().report(Events.LONGTIME_USER_MENU, Events.PARAMS_DETAIL, SharedPrefUtils.getStringData(Events.LONGTIME_USER_MENU, "none"));
        getInstance().report(Events.LONGTIME_USER_LIGHTCHOOSE, Events.PARAMS_DETAIL, SharedPrefUtils.getStringData(Events.LONGTIME_USER_LIGHTCHOOSE, "none"));
    }

    /**
     * The detail becomes "home_frame_" + reportId, so reportId "7" gives "home_frame_7"; a null
     * frame or an empty id gives "none".
     */
    public void reportFrame(FrameInfo frameInfo) {
        String frameHasId = "none";
        if (frameInfo != null && !TextUtils.isEmpty(frameInfo.reportId)) {
            frameHasId = "home_frame_" + frameInfo.reportId;
        }
        getInstance().report(Events.FRAME_CLICK, Events.PARAMS_DETAIL, frameHasId);
    }

    /**
     * Ids 0 to 7 map to fixed names, and any other id, negatives included, falls through with
     * detail "none".
     */
    public void reportLight(int lightId) {
        String detail = "none";
        switch (lightId) {
            case 0:
                detail = "Circle";
                break;
            case 1:
                detail = "Border";
                break;
            case 2:
                detail = "Diamond";
                break;
            case 3:
                detail = "Sparkle";
                break;
            case 4:
                detail = "Flower";
                break;
            case 5:
                detail = "Heart";
                break;
            case 6:
                detail = "Star";
                break;
            case 7:
                detail = "Cloud";
                break;
        }
        getInstance().report(Events.MIRROR_LIGHT_CLICK, Events.PARAMS_DETAIL, detail);
    }

    public void reportShowBannerTime() {
        // Measures from the start time MainApplication stores. The lower edge of each bucket is
        // inclusive, so exactly 3000 ms falls in the 3s_6s bucket.
        long spend = System.currentTimeMillis() - MainApplication.Companion.getStartTime();
        if (spend < 3000) {
            //0-3s
            getInstance().report("first_show_banner_0s_3s");
        } else if (spend < 6000) {
            //3-6s
            getInstance().report("first_show_banner_3s_6s");
        } else if (spend < 10000) {
            //6-10s
            getInstance().report("first_show_banner_6s_10s");
        } else if (spend < 15000) {
            //10-15s
            getInstance().report("first_show_banner_10s_15s");
        } else {
            //15s+
            getInstance().report("first_show_banner_15s_more");
        }
    }

    /**
     * Static, yet it goes through getInstance, so it may create the instance and set the user
     * properties. The labels are in seconds while the stored time is in milliseconds: 150000 ms is
     * 150 s, which gives "use_time_120_299".
     */
    public static void reportUseTime() {
        long use = SharedPrefUtils.getUseTime();

        String timeStr = "";
        if (use < 1000 * 60) {
            timeStr = "0_59";
        } else {
            if (use < 1000 * 60 * 2) {
                timeStr = "60_119";
            } else {
                if (use < 1000 * 60 * 5) {
                    timeStr = "120_299";
                } else {
                    if (use < 1000 * 60 * 10) {
                        timeStr = "300_599";
                    } else {
                        timeStr = "600_plus";
                    }
                }
            }
        }
        getInstance().report("use_time_" + timeStr);
    }

}
