/*
 * Admob native adapter that differs from its parent only by reporting the name adm_media_m.
 */
package mediation.ad.adapter;

public class AdmobNativeMAdapter extends AdmobNativeAdapter {
    @Override
    public final String getName2() {
        return "adm_media_m";
    }

    public AdmobNativeMAdapter(String placementId, String lookupKey) {
        super(placementId, lookupKey);
    }
}
