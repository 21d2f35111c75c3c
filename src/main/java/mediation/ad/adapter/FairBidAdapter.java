/*
 * Thin wrapper over the FairBid SDK: a classpath probe on its banner view class, a global mute,
 * and a start call that reports success under the dt source as soon as FairBid.start returns.
 */
package mediation.ad.adapter;

import android.app.Activity;

import com.fyber.FairBid;

public class FairBidAdapter {

    public static boolean isFairBidAvailable() {
        try {
            Class.forName("com.fyber.fairbid.ads.banner.BannerView");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void muteAll() {
        FairBid.Settings.setMuted(true);
    }

    public void initialize(Activity activity, String appId, AdAdapterHelper.AdLoadListener adLoadListener) {
        FairBid.start(appId, activity);
        // Success is reported unconditionally, right after start returns.
        adLoadListener.onResult(IAdMediationAdapter.AdSource.dt, true);
    }
}
