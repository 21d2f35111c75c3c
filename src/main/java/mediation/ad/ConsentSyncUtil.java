/*
 * Pushes one GDPR consent decision to several optional ad SDKs through reflection, so the code
 * runs whether or not each SDK is on the classpath. Each sync method loads the SDK class by name,
 * looks up its consent setter and invokes it. Every method catches Throwable, so a missing class,
 * a missing method or a failing call is silently ignored.
 */
package mediation.ad;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ConsentSyncUtil {

    public static final String TAG = "ConsentSyncUtil";

    /**
     * 同步GDPR同意状态
     */
    public static void syncGDPRConsent(Context context, boolean isConsent) {

        // The calls are independent because each one swallows its own failures, so one absent SDK
        // never stops the rest.
        syncInMobi(context, isConsent);
        syncPangle(context, isConsent);
        syncDT(context, isConsent);
        syncSmaato(context, isConsent);
        syncVerve(context, isConsent);
        syncPubMatic(context, isConsent);
    }

    public static void syncInMobi(Context context, boolean isConsent) {
        try {
            Class<?> inMobiClass = Class.forName("com.inmobi.sdk.InMobiSdk");
            // Only proceeds when the consent class is present as well
            Class.forName("com.inmobi.sdk.InMobiConsent");

            // Passes a string map holding a gdpr entry of "1" and the consent flag as "true" or
            // "false".
            Method setGDPR = inMobiClass.getMethod("updateGDPRConsent", Map.class);
            Map<String, String> gdpr = new HashMap<>();
            gdpr.put("gdpr", "1");
            gdpr.put("consent", Boolean.toString(isConsent));
            setGDPR.invoke(null, gdpr);
        } catch (Throwable t) {
        }
    }


    public static void syncPangle(Context context, boolean isConsent) {
        try {
            Class<?> pangleConfigClass = Class.forName("com.bytedance.sdk.openadsdk.api.PAGConfig");

            Method setGDPR = pangleConfigClass.getMethod("setGDPRConsent", String.class);
            // The boolean is mapped to "1" for consent and "0" otherwise.
            setGDPR.invoke(null, isConsent ? "1" : "0");
        } catch (Throwable t) {
        }
    }


    public static void syncDT(Context context, boolean isConsent) {
        try {
            Class<?> vungleClass = Class.forName("com.vungle.warren.Vungle");
            Class<?> consentClass = Class.forName("com.vungle.warren.Consent");

            Method setGDPR = vungleClass.getMethod("updateConsentStatus", consentClass, String.class);
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object dtConsent = Enum.valueOf((Class<Enum>) consentClass, isConsent ? "OPTED_IN" : "OPTED_OUT");
            setGDPR.invoke(null, dtConsent, "1");
        } catch (Throwable t) {
        }
    }

    public static void syncSmaato(Context context, boolean isConsent) {
        try {
            Class<?> smaatoClass = Class.forName("com.smaato.sdk.core.SmaatoSdk");

            Method setGDPR = smaatoClass.getMethod("setUserConsent", boolean.class);
            // getMethod is given the primitive boolean.class, and invoke unboxes the Boolean
            // argument to match it.
            setGDPR.invoke(null, isConsent);
        } catch (Throwable t) {
        }
    }


    public static void syncVerve(Context context, boolean isConsent) {
        try {
            Class<?> verveClass = Class.forName("com.verve.sdk.VerveConsentManager");

            Method setGDPR = verveClass.getMethod("setGDPRConsent", boolean.class);
            setGDPR.invoke(null, isConsent);
        } catch (Throwable t) {
        }
    }

    public static void syncPubMatic(Context context, boolean isConsent) {
        try {
            Class<?> pobClass = Class.forName("com.pubmatic.sdk.consent.POBConsentManager");

            Method getInstance = pobClass.getMethod("getInstance");
            // setGDPRConsent is an instance method here, so the singleton is fetched first and
            // used as the receiver.
            Object instance = getInstance.invoke(null);

            Method setGDPR = pobClass.getMethod("setGDPRConsent", boolean.class);
            setGDPR.invoke(instance, isConsent);
        } catch (Throwable t) {
        }
    }
}
