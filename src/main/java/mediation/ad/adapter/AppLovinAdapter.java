/*
 * Wraps the AppLovin SDK: a classpath probe tells whether the SDK is present, initialize2 starts
 * it with the max mediation provider and passes an AppLovinInitListener, built from the activity
 * and caller's listener, as the initialization callback, and muteAll mutes its ads.
 */
package mediation.ad.adapter;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import ej.AppLovinInitListener;

public class AppLovinAdapter {
    public static boolean isAppLovinAvailable() {
        try {
            // Probing by name lets callers check for the SDK before invoking methods here that
            // reference its classes directly.
            Class.forName("com.applovin.sdk.AppLovinSdk");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void initialize2(Activity activity, AdAdapterHelper.AdLoadListener adLoadListener) {
        AppLovinSdk.getInstance(activity).initialize(AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY").setMediationProvider("max").build(), new AppLovinInitListener(activity, adLoadListener));
    }


    public void muteAll(Context context) {
        AppLovinSdk.getInstance(context).getSettings().setMuted(true);
    }
}
