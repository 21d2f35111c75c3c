// Stand-in for the Google Mobile Ads (next-gen) initialisation settings (the stand-in needs none).
package com.google.android.gms.ads;

public final class InitializationConfig {
    public InitializationConfig(String appId, RequestConfiguration requestConfiguration) {
    }
}
