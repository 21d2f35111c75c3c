/*
 * Adapts a PAGNativeAd to the Google Mobile Ads UnifiedNativeAdMapper by registering the views of
 * a rendered native ad with it. The constructor stores the load callback, configuration, tracker
 * and options. nativeAd must be assigned before c runs.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PangleNativeAdMapper extends UnifiedNativeAdMapper {
    public final MediationAdLoadCallback loadCallback;
    public final NativeAdConfig config;
    public final AdTracker tracker;
    public final AdOptions options;
    public PAGNativeAd nativeAd;
    public MediationNativeAdCallback callback;

    public PangleNativeAdMapper(MediationAdLoadCallback adLoader, NativeAdConfig adParams, AdTracker adLoaded, AdOptions unusedData) {
        this.loadCallback = adLoader;
        this.config = adParams;
        this.tracker = adLoaded;
        this.options = unusedData;
    }

    @Override
    public final void c(ViewContainer nativeAdView, Map assetMap) {
        // Copies the map so the removals below leave the caller's map unchanged; the views under
        // keys 3011 and 3012 are not registered.
        HashMap assetViewMap = new HashMap(assetMap);
        assetViewMap.remove("3011");
        assetViewMap.remove("3012");
        View headlineView = (View) assetViewMap.get("3002");
        // Only the view under key 3002, when present, goes in the second list; all remaining asset
        // views, including that one, form the first list.
        ArrayList<View> secondaryClickViews = new ArrayList<>();
        if (headlineView != null) {
            secondaryClickViews.add(headlineView);
        }
        ArrayList<View> assetViews = new ArrayList<>(assetViewMap.values());
        nativeAd.registerViewForInteraction(nativeAdView, assetViews, secondaryClickViews, null, new AppOpenAdWrapper(19, this));
        j.setOnClickListener(new SwitchClickListener(3, this));
    }
}
