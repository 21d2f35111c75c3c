package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calnerix.beautymirror.MainApplication;

import app.util.AppPrefs;
import app.util.MccUtils;
import app.util.StringUtils;
import app.billing.PurchaseManager;
import com.calnerix.beautymirror.bean.FrameInfo;
import unnamed.ErrorReporter;

/**
 * AnalyticsTracker - Wrapper para Firebase Analytics
 * 
 * Centraliza todos los eventos de tracking de la aplicación.
 * Usa el patrón Singleton para acceso global.
 */
public class AnalyticsTracker {

    public static volatile AnalyticsTracker instance;
    /**
     * Static, but assigned only in the constructor, so it stays null until the first getInstance()
     * call.
     */
    public static FirebaseAnalytics analytics;

    public AnalyticsTracker() {
        MainApplication.Companion companion = MainApplication.Companion;
        analytics = FirebaseAnalytics.getInstance(companion.getApplication());
        analytics.setUserProperty("countrymcc", String.valueOf(MccUtils.getMcc(companion.getApplication())));
        // Concatenating with "" makes a string of any value; a null value is sent as the text
        // "null".
        analytics.setUserProperty("adgroup", "" + AppPrefs.getAdGroup());
        analytics.setUserProperty("adgroup2", "" + AppPrefs.getAdGroup2());
    }

    public static AnalyticsTracker getInstance() {
        if (null == instance) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Registra un error en el reportador de fallos.
     * 
     * @param e Excepción a registrar
     */
    public static void reportError(Exception e) {
        ErrorReporter cr = ErrorReporter.getInstance();
        cr.recordException(e);
    }

    /**
     * Reporta el tiempo de uso principal de la app.
     * Categoriza el tiempo en rangos para análisis.
     */
    public static void reportUseTime() {
        // The stored time is in milliseconds and the labels are in seconds. For example, 150000 ms
        // is 150 s, which logs "use_time_120_299". Upper bounds are exclusive, so exactly 60000 ms
        // falls in "60_119".
        long time = AppPrefs.getMainUseTime();
        String timeStr;
        if (time < 1000 * 60) {
            timeStr = "0_59";
        } else if (time < 1000 * 60 * 2) {
            timeStr = "60_119";
        } else if (time < 1000 * 60 * 5) {
            timeStr = "120_299";
        } else if (time < 1000 * 60 * 10) {
            timeStr = "300_599";
        } else {
            timeStr = "600_plus";
        }
        AnalyticsTracker.getInstance().logEvent("use_time_" + timeStr);
    }

    /**
     * Registra un evento simple en Firebase Analytics.
     * 
     * @param eventName Nombre del evento
     */
    public void logEvent(String eventName) {
        logEventWithBundle(eventName, null);
    }

    /**
     * Registra un evento con parámetros adicionales.
     * También registra un evento especial para nuevos usuarios.
     * 
     * @param eventName Nombre del evento
     * @param bundle Parámetros adicionales (puede ser null)
     */
    public void logEventWithBundle(String eventName, Bundle bundle) {
        // A null bundle becomes an empty one, so both logged events always receive a non-null
        // bundle.
        if (null == bundle) {
            bundle = new Bundle();
        }
        analytics.logEvent(eventName, bundle);
        // New users produce two events: the plain one and a copy prefixed "newuser_" with the same
        // parameters.
        if (AppPrefs.isNewUser()) {
            analytics.logEvent("newuser_" + eventName, bundle);
        }
    }

    /**
     * Registra un evento con un único parámetro.
     * 
     * @param eventName Nombre del evento
     * @param paramName Nombre del parámetro
     * @param value Valor del parámetro
     */
    public void logEventWithDetail(String eventName, String paramName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(paramName, value);
        logEventWithBundle(eventName, bundle);
    }

    /**
     * Reporta eventos de usuarios de larga duración.
     * Solo reporta si AppPrefs.isReportClick() es true.
     */
    public void logLongTimeUsers() {
        if (!AppPrefs.isReportClick()) {
            return;
        }
        // Keys that were never written report "none". logFeatureUsedOnce fills them with
        // "used_<count>".
        getInstance().logEventWithDetail("longtime_user_freeze", "detail",
                AppPrefs.getPrefStringDefault("longtime_user_freeze", "none"));
        getInstance().logEventWithDetail("longtime_user_light", "detail",
                AppPrefs.getPrefStringDefault("longtime_user_light", "none"));
        getInstance().logEventWithDetail("longtime_user_zoom", "detail", AppPrefs.getPrefStringDefault("longtime_user_zoom", "none"));
        getInstance().logEventWithDetail("longtime_user_sclighten", "detail",
                AppPrefs.getPrefStringDefault("longtime_user_sclighten", "none"));
        getInstance().logEventWithDetail("longtime_user_menu", "detail", AppPrefs.getPrefStringDefault("longtime_user_menu", "none"));
        getInstance().logEventWithDetail("longtime_user_lightchoose", "detail",
                AppPrefs.getPrefStringDefault("longtime_user_lightchoose", "none"));
    }

    public void logFrameClick(FrameInfo frameInfo) {
        String name = "none";
        // A null frame or an empty name reports "none"; otherwise the name is prefixed, as in
        // "home_frame_x".
        if (frameInfo != null && !TextUtils.isEmpty(frameInfo.name)) {
            name = "home_frame_" + frameInfo.name;
        }
        getInstance().logEventWithDetail("frame_click", "detail", name);
    }

    public void logMirrorLightClick(int type) {
        String name = "none";
        // Types 0 to 7 map to shape names. Any other value reports "none".
        switch (type) {
            case 0:
                name = "Circle";
                break;
            case 1:
                name = "Border";
                break;
            case 2:
                name = "Diamond";
                break;
            case 3:
                name = "Sparkle";
                break;
            case 4:
                name = "Flower";
                break;
            case 5:
                name = "Heart";
                break;
            case 6:
                name = "Star";
                break;
            case 7:
                name = "Cloud";
                break;
            default:
                break;
        }
        getInstance().logEventWithDetail("mirror_light_click", "detail", name);
    }

    public void logVipClick(boolean isMonthly) {
        PurchaseManager pm = PurchaseManager.INSTANCE;
        String tag = pm.getLastPurchaseTag();
        String phase = pm.getLastPurchaseSource();
        // With a blank tag nothing is logged, not even the total event.
        if (StringUtils.isBlank(tag)) {
            return;
        }
        logEvent("vip_click_total");
        // The "bgt" source logs one fixed event with no tag or plan in the name.
        if ("bgt".equals(phase)) {
            logEvent("vip_bgt_month_click");
        } else {
            String name = "vip_" + phase + (!isMonthly ? "_year" : "_month") + "_click_" + tag;
            pm.setLastPurchaseTag(tag);
            pm.setPurchaseSourceId(phase);
            logEvent(name);
        }
    }

    public void logVipShow() {
        PurchaseManager pm = PurchaseManager.INSTANCE;
        String tag = pm.getLastPurchaseTag();
        String phase = pm.getLastPurchaseSource();
        if (StringUtils.isBlank(tag)) {
            return;
        }
        logEvent("vip_show_total");
        if ("bgt".equals(phase)) {
            logEvent("vip_bgt_month_show");
        } else {
            // For example, source "home" and tag "a" give "vip_home_show_a". A null source is
            // concatenated as "null".
            String name = "vip_" + phase + "_show_" + tag;
            pm.setLastPurchaseTag(tag);
            pm.setPurchaseSourceId(phase);
            logEvent(name);
        }
    }

    public void logVipSuccess() {
        PurchaseManager pm = PurchaseManager.INSTANCE;
        String tag = pm.getLastPurchaseTag();
        String phase = pm.getLastPurchaseSource();
        if (StringUtils.isBlank(tag)) {
            return;
        }
        logEvent("vip_success_total");
        if ("bgt".equals(phase)) {
            logEvent("vip_bgt_month_suc");
        } else {
            // The plan suffix comes from whether an annual subscription is already purchased, not
            // from the caller.
            String name = "vip_" + phase + (PurchaseManager.isAnnualSubsPurchased() ? "_year" : "_month") + "_suc_" + tag;
            pm.setLastPurchaseTag(tag);
            pm.setPurchaseSourceId(phase);
            logEvent(name);
        }
    }

    /**
     * Registra la primera vez que el usuario utiliza una feature.
     * Solo reporta la primera vez (cuando el valor actual es "none").
     * 
     * @param propName Nombre de la propiedad a trackear
     */
    public void logFeatureUsedOnce(String propName) {
        if (!AppPrefs.isReportClick()) {
            return;
        }
        // Only the first use is recorded. Once a value other than "none" is stored, later calls
        // return without writing.
        if (!AppPrefs.getPrefStringDefault(propName, "none").equals("none")) {
            return;
        }
        // The stored value carries the home creation count at first use, for example "used_3".
        AppPrefs.putPrefString(propName, "used_" + AppPrefs.getHomeCreateCount());
    }

}
