/*
 * Loads and renders AppLovin MAX native ads through the shared adapter base. load requires an
 * Activity: it reuses or creates one MaxNativeAdLoader for the ad unit, installs a listener,
 * starts the request, then registers listeners and starts the timeout. createAdView builds a fresh
 * MaxNativeAdView from view params, falling back to the placement's defaults, and renders the held
 * MaxAd into it. getAdSource maps the network of the held ad when there is one, otherwise reports
 * lovin.
 */
package mediation.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ej.AdListener2;

import mediation.ad.AdConfig;
import mediation.ad.AdViewParams;

public class MaxNativeAdAdapter extends BaseAdMediationAdapter implements MaxAdRevenueListener {
    /**
     * Created on the first Activity load and reused by later loads.
     */
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd maxAd;
    public MaxNativeAdView nativeAdView;

    public MaxNativeAdAdapter(Context context, String adUnitId, String networkName) {
        super(context, adUnitId, networkName);
    }

    @Override
    public String getAdType() {
        return "lovin_media";
    }

    public final MaxNativeAdView createNativeAdView(Activity activity, AdViewParams params) {
        // Looked up even when params are supplied, but used only when params is null.
        AdViewParams defaultParams = AdAdapterHelper.getViewParams(getPlacementId());
        if (params == null) {
            params = defaultParams;
        }
        MaxNativeAdViewBinder nativeAdViewBinder =
                new MaxNativeAdViewBinder.Builder(params.layoutId)
                        .setTitleTextViewId(params.titleId)
                        .setBodyTextViewId(params.bodyId)
                        .setIconImageViewId(params.iconId)
                        .setMediaContentViewGroupId(params.mediaContentId)
                        .setOptionsContentViewGroupId(params.optionsContentId)
                        .setCallToActionButtonId(params.callToActionId).build();
        // Built with no ad, as an empty shell that render fills; the field is replaced on every
        // call.
        nativeAdView = new MaxNativeAdView((MaxNativeAd) null, nativeAdViewBinder, activity);
        return nativeAdView;
    }

    @Override
    public IAdMediationAdapter.AdSource getAdSource() {
        MaxAd ad = this.maxAd;
        if (ad != null) {
            return sourceFromNetwork(ad.getNetworkName());
        }
        return IAdMediationAdapter.AdSource.lovin;
    }

    @Override
    public View createAdView(Context context, AdViewParams params) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Any failure while rendering returns null. A non-Activity context returns the last
            // built view, which may be null.
            if (params == null) {
                params = AdAdapterHelper.getViewParams(getPlacementId());
            }
            try {
                MaxNativeAdView adView = createNativeAdView(activity, params);
                nativeAdLoader.render(adView, maxAd);
                // Shows the clickable button and hides the separate CTA text; a missing id makes
                // findViewById return null, and the catch turns that into a null result.
                nativeAdView.findViewById(params.callToActionId).setVisibility(View.VISIBLE);
                nativeAdView.findViewById(params.ctaTextId).setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                return null;
            }

        }

        return nativeAdView;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void load(Context context, int timeout, AdListener2 adListener) {
        this.primaryListener = adListener;
        // Non-Activity contexts fail at once through the listener, and in debug mode also throw
        // after that callback.
        if (!(context instanceof Activity)) {
            adListener.onError("No activity context found!");
            if (AdConfig.debugMode) {
                throw new RuntimeException("applovin interstitial need activity context !");
            }
            return;
        }
        if (AdConfig.debugMode) {
            // In debug mode the view is built early with default params, so a problem in them
            // throws during load rather than at render.
            createNativeAdView((Activity) context, null);
        }
        if (nativeAdLoader == null) {
            nativeAdLoader = new MaxNativeAdLoader(adUnitId, (Activity) context);
        }
        // Each load installs a new listener, replacing any set by an earlier load.
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {

        });
        nativeAdLoader.loadAd();
        // Listener registration and the timeout start only after loadAd has been issued.
        registerListeners();
        startTimeout();
    }

}
