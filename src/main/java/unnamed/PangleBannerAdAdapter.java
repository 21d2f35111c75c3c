/*
 * Exposes a banner view to the mediation layer and relays Pangle banner events to it, reporting
 * each show as an impression and each click as a click. The load callback, config and factory are
 * kept as given, while adView and adCallback start null.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;

/** Banner ad callback for Pangle mediation adapter. */
public final class PangleBannerAdAdapter
    implements MediationBannerAd, PAGBannerAdInteractionListener {

  public final MediationAdLoadCallback loadCallback;

  public final AdFactory adFactory;

  public final BannerConfig bannerConfig;

  public MediationBannerAdCallback adCallback;

  public FrameLayout adView;

  public PangleBannerAdAdapter(
      MediationAdLoadCallback loadCallback,
      BannerContext context,
      BannerConfig bannerConfig,
      AdFactory adFactory) {
    this.loadCallback = loadCallback;
    this.bannerConfig = bannerConfig;
    this.adFactory = adFactory;
  }

  @Override
  public View getView() {
    // May return null until adView is assigned.
    return adView;
  }

  @Override
  public void onAdShowed() {
    MediationAdCallback adCallback = this.adCallback;
    // Events arriving while adCallback is null are dropped, not queued.
    if (adCallback != null) {
      adCallback.reportAdImpression();
    }
  }

  @Override
  public void onAdClicked() {
    MediationAdCallback adCallback = this.adCallback;
    if (adCallback != null) {
      adCallback.reportAdClicked();
    }
  }

  @Override
  public void onAdDismissed() {
  }
}
