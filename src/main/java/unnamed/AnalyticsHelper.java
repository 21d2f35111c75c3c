/*
 * Sends analytics events to Firebase under names cleaned to fit its naming rules. getInstance
 * creates the shared helper and, once an activity is current, stores the FirebaseAnalytics
 * instance in a static field; until then the logging methods drop events without error. Both
 * logging methods skip reserved prefixes, replace odd characters with underscores, cut the name to
 * 40 characters and send it with the given bundle or an empty one.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import mediation.ad.adapter.MediaAdLoader;

public final class AnalyticsHelper {
    public static volatile AnalyticsHelper instance;
    public static FirebaseAnalytics firebaseAnalytics;
    public static final Set excludedEvents = Collections.synchronizedSet(new HashSet(Arrays.asList("ad_adrequest_total", "ad_value_banner_am", "ad_platform", "ad_click")));
    public Boolean isEnabled;

    /**
     * The shared logger. It starts sending once an activity is current, whose application gives
     * the Firebase instance.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        // Retried on each call, so a call made before any activity exists leaves the field null
        // and a later call fills it.
        if (firebaseAnalytics == null && MediaAdLoader.getCurrentActivity() != null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(MediaAdLoader.getCurrentActivity().getApplicationContext());
        }
        return instance;
    }

    /** Firebase keeps event names with these prefixes for itself. */
    public static boolean isReservedKey(String key) {
        return key.startsWith("firebase_") || key.startsWith("google_") || key.startsWith("ga_");
    }

    public final void logEvent(Bundle bundle, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Reserved names are dropped, not renamed.
        if (isReservedKey(key)) {
            return;
        }
        ArrayList arrayList = new ArrayList(key.length());
        for (int i = 0; i < key.length(); i++) {
            char charAt = key.charAt(i);
            // For example, "ad-click.2" becomes "ad_click_2"; Character.isLetterOrDigit also
            // accepts non-ASCII letters, so those stay.
            if (!Character.isLetterOrDigit(charAt) && charAt != '_') {
                charAt = '_';
            }
            arrayList.add(Character.valueOf(charAt));
        }
        String name = TextUtils.join("", arrayList);
        // A 45-character name keeps its first 40; at exactly 40 the substring changes nothing.
        if (name.length() >= 40) {
            name = name.substring(0, 40);
            Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
        }
        // Copying the static into a local makes the null check and the call use the same
        // reference.
        FirebaseAnalytics firebaseAnalytics2 = firebaseAnalytics;
        if (firebaseAnalytics2 != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            firebaseAnalytics2.logEvent(name, bundle);
        }
    }

    /**
     * Logs the event with no parameters; logEvent turns the null bundle into an empty one.
     */
    public final void logEventName(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        logEvent(null, str);
    }

    /**
     * Same steps and result as logEvent.
     */
    public final void logSanitizedEvent(Bundle bundle, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (isReservedKey(key)) {
            return;
        }
        ArrayList arrayList = new ArrayList(key.length());
        for (int i = 0; i < key.length(); i++) {
            char charAt = key.charAt(i);
            if (!Character.isLetterOrDigit(charAt) && charAt != '_') {
                charAt = '_';
            }
            arrayList.add(Character.valueOf(charAt));
        }
        String name = TextUtils.join("", arrayList);
        if (name.length() >= 40) {
            name = name.substring(0, 40);
            Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
        }
        FirebaseAnalytics firebaseAnalytics2 = firebaseAnalytics;
        if (firebaseAnalytics2 != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            firebaseAnalytics2.logEvent(name, bundle);
        }
    }
}
