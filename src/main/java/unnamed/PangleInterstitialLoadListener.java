/*
 * Reports a Pangle interstitial load to the InterstitialRenderer held by the owning task. Success
 * registers the renderer with its AdMob load callback and keeps both the returned interstitial
 * callback and the loaded ad. Failure turns the code and message into an AdError and reports that
 * instead.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;

public final class PangleInterstitialLoadListener implements PAGInterstitialAdLoadListener {
 public final InterstitialLoadTask owner;

  public PangleInterstitialLoadListener(InterstitialLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void onAdLoaded(Object object) {
    PAGInterstitialAd interstitialAd = (PAGInterstitialAd) object;
    InterstitialRenderer renderer = (InterstitialRenderer) owner.renderer;

    // loadCallback is dereferenced without a check, so it must be set before the load starts;
    // onSuccess runs before pangleAd is stored.
    renderer.adCallback = (MediationInterstitialAdCallback) renderer.loadCallback.onSuccess(renderer);
    renderer.pangleAd = interstitialAd;
  }

  @Override
  public void onError(int errorCode, String errorMessage) {
    AdError adError = PangleErrors.createAdError(errorCode, errorMessage);
    String TAG = PangleMediationAdapter.TAG;

    ((InterstitialRenderer) owner.renderer).loadCallback.onFailure(adError);
  }
}
