/*
 * Prepares and starts an InMobi native ad load for a mediation request: extras built by
 * InMobiExtras from configuration fields e and h are set on the held InMobiNative, keywords are
 * cleared, then load receives field f as bytes.
 */
package unnamed;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.inmobi.ads.InMobiNative;

import java.util.HashMap;

public final class InMobiNativeAdLoader extends InMobiNativeAdBase {
    @Override
    public final void loadNativeAd(NativeAdHolder holder) {
        MediationNativeAdConfiguration configuration = this.adConfiguration;
        HashMap extras = (HashMap) InMobiExtras.build(configuration.e, configuration.h, "c_google").parameters;
        ((InMobiNative) holder.nativeAd).setExtras(extras);
        InMobiNative nativeAd = (InMobiNative) holder.nativeAd;
        nativeAd.setKeywords("");
        // String.getBytes with no argument uses the platform default charset.
        nativeAd.load(configuration.f.getBytes());
    }

    public InMobiNativeAdLoader(MediationNativeAdConfiguration configuration, MediationAdLoadCallback callback, InMobiInitializer initializer, InMobiAdFactory adFactory) {
        super(configuration, callback, initializer, adFactory);
    }
}
