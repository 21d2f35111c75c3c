/*
 * Admob interstitial adapter that differs from its parent only by reporting the name
 * adm_media_interstitial_h.
 */
package mediation.ad.adapter;

public class AdmobInterstitialHAdapter extends AdmobInterstitialAdapter {
    @Override
    public final String getName2() {
        return "adm_media_interstitial_h";
    }

    public AdmobInterstitialHAdapter(String placementId, String lookupKey) {
        super(placementId, lookupKey);
    }
}
