/*
 * Serves house ads that promote other apps or web links from a locally held config instead of an
 * ad network. load takes the app list from AdStorage while it was saved within the last day,
 * otherwise from DrainageConfigManager, saves it, and keeps the first entry. createAdView relies
 * on that entry: it binds its texts and images into the caller's layout and wires a click that
 * launches, downloads or opens the target. The timeout started in load is cancelled on both the
 * fill and the NO_FILL path.
 */
package mediation.ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ej.AdListener2;

import java.util.List;

import mediation.ad.AdStorage;
import mediation.ad.AdViewParams;
import mediation.ad.drainage.DrainageActions;
import mediation.ad.drainage.DrainageApp;
import mediation.ad.drainage.DrainageConfig;
import mediation.ad.drainage.DrainageConfigManager;

public class DrainageAdapter extends BaseAdMediationAdapter {
    /**
     * Set by a successful load and read by createAdView and its click handler.
     */
    public DrainageApp drainageApp;

    public DrainageAdapter(Context context, String adUnitId, String networkName) {
        super(context, adUnitId, networkName);
    }

    @Override
    public String getAdType() {
        return "drainage";
    }

    @Override
    public IAdMediationAdapter.AdSource getAdSource() {
        return IAdMediationAdapter.AdSource.drainage;
    }

    @Override
    public View createAdView(final Context context, AdViewParams params) {
        View adView = LayoutInflater.from(context).inflate(params.layoutId, null);
        TextView buttonView = adView.findViewById(params.ctaTextId);
        if (buttonView != null) {
            if (!TextUtils.isEmpty(drainageApp.getButton())) {
                buttonView.setText(drainageApp.getButton());
            } else {
                // TextUtils.isEmpty covers null too, so missing or empty button text shows GO.
                buttonView.setText("GO");
            }
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isInstalled = DrainageActions.isInstalled(context, drainageApp.getPkg());
                // Type values other than app or web do nothing on click, yet the ad is still
                // reported hidden below.
                if (drainageApp.getType().equals("app")) {
                    if (isInstalled) {
                        DrainageActions.launch(context, drainageApp.getPkg());
                    } else {
                        DrainageActions.downloadApp(context, drainageApp.getPkg(), adUnitId);
                    }
                } else if (drainageApp.getType().equals("web")) {
                    DrainageActions.openLink(context, drainageApp.getLink());
                }
                // Every click ends the ad through onAdHidden, whichever branch ran.
                onAdHidden();
            }
        });
        TextView titleView = adView.findViewById(params.titleId);
        TextView descriptionView = adView.findViewById(params.bodyId);
        View iconView = adView.findViewById(params.iconId);
        View imageView = adView.findViewById(params.imageId);
        titleView.setText(drainageApp.getTitle());
        descriptionView.setText(drainageApp.getDescription());
        // When icon and image share one positive view id, only the icon is loaded into it;
        // distinct ids or a non-positive icon id load both. For example, iconId 5 and imageId 5
        // take the else branch.
        if (params.iconId <= 0 || params.iconId != params.imageId) {
            if (imageView != null) {
                drainageApp.showInImageView((ImageView) imageView, drainageApp.getImage());
            }
            if (iconView != null) {
                drainageApp.showInImageView((ImageView) iconView, drainageApp.getIcon());
            }
        } else {
            if (iconView != null) {
                drainageApp.showInImageView((ImageView) iconView, drainageApp.getIcon());
            }
        }
        AdStorage.getInstance().saveApp(networkName, drainageApp);
        return adView;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void load(Context context, int timeout, AdListener2 adListener) {
        this.primaryListener = adListener;
        startTimeout();
        long loadTime = AdStorage.getInstance().getLoadTime(networkName);
        List<DrainageApp> apps = null;
        // Cached list is reused for up to one day
        if (AdStorage.getInstance().size() > loadTime || System.currentTimeMillis() - loadTime > 86400000) {
            DrainageConfig config = DrainageConfigManager.getInstance().getConfig();
            // With no config, apps stays null and the load ends in NO_FILL.
            if (config != null) {
                apps = config.getDrainageAppList();
                // Saving the list and the time together restarts the one-day reuse window.
                AdStorage.getInstance().saveApps(networkName, apps);
                AdStorage.getInstance().saveLoadTime(networkName, System.currentTimeMillis());
            }
        } else {
            apps = AdStorage.getInstance().getApps(networkName);
        }
        if (apps != null && apps.size() > 0) {
            // Only the first app is shown; preloads are requested for its icon and image before
            // any view is built.
            drainageApp = apps.get(0);
            drainageApp.preload(drainageApp.getIcon());
            drainageApp.preload(drainageApp.getImage());
            loadTimestamp = System.currentTimeMillis();
            unregisterListeners();
            cancelTimeout();
            return;
        }
        // Both outcomes cancel the timeout; no app reports NO_FILL.
        cancelTimeout();
        notifyError("NO_FILL");
    }
}
