// Stand-in for the Google Mobile Ads (next-gen) initialisation settings: app id and request settings.
package com.google.android.gms.ads;

public final class InitializationConfig {
    public final String appId;
    public final RequestConfiguration requestConfiguration;

    public InitializationConfig(String appId, RequestConfiguration requestConfiguration) {
        this.appId = appId;
        this.requestConfiguration = requestConfiguration;
    }
}
