// Stand-in for the Google Mobile Ads (next-gen) SDK entry point, not the real SDK: initialisation
// is recorded and reported on the main thread at once; loads made before it fail as the SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static volatile InitializationConfig config;

    public interface OnAdapterInitializationCompleteListener {
        void onAdapterInitializationComplete();
    }

    public static void initialize(Context context, InitializationConfig initConfig, OnAdapterInitializationCompleteListener listener) {
        config = initConfig;
        MAIN.post(listener::onAdapterInitializationComplete);
    }

    static void checkInitialized() {
        if (config == null) throw new IllegalStateException("MobileAds.initialize must be called before loading ads");
    }
}
