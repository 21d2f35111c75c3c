/*
 * Base for an ad view that builds its content through subclass hooks and places it inside the
 * holder's ad view. The constructor fixes the unit id, format and holder, and creates an event
 * dispatcher from a second holder and a wait time. layoutAdView then asks the subclass for a view,
 * strips the close and skip controls, calls onPrepareView, and adds a hidden progress bar and the
 * content. sendEvent and sendEventWithData forward events to the dispatcher.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import net.pubnative.lite.sdk.HyBid;

public abstract class AdViewBase extends BaseAd {
    public final String adUnitId;

    public final int adFormat;

    public final AdViewHolder viewHolder;

    public final AdEventDispatcher callbackDispatcher;

    public boolean closed = false;

    public final DialogCallbackAdapter stateHandler = new DialogCallbackAdapter(this);

    /**
     * The first holder feeds the dispatcher and the chrome client, while the last one becomes
     * viewHolder, which layoutAdView fills.
     */
    public AdViewBase(AdViewHolder adViewHolder, String variant, String type, int format, long waitTime, AdViewHolder holder) {
        super();
        new DialogCallbackAdapter(this);
        adUnitId = variant;
        adFormat = format;
        viewHolder = holder;

        if (type != null && (!type.equals("hb") && !type.equals("m"))) {
            type.equals("s");
        }

        callbackDispatcher = new AdEventDispatcher(adViewHolder, waitTime);

        new WebChromeClientImpl(adViewHolder);

        new Tracker(null);

        // When the shared asset cache exists, its entry for the unit id is read while holding both
        // this object's lock and the cache's lock.
        synchronized (this) {
            AssetCache cache = HyBid.k;
            if (cache != null) {
                synchronized (cache) {
                    NullChecks.checkNotNull(cache.assets.get(variant));
                }
            }
        }
    }

    public final void layoutAdView() {
        // Reports failure through the holder without building anything when the unit id is null or
        // empty or the dispatcher's timeout is -1.
        if (TextUtils.isEmpty(adUnitId) || callbackDispatcher.timeout == -1) {
            viewHolder.fail();
            return;
        }

        View contentView = createView();

        // The close and skip controls are hidden and their listeners cleared before the null
        // check, so even a failed layout leaves them off.
        if (viewHolder.adView != null) {
            viewHolder.adView.setCloseVisible(false);
            viewHolder.adView.setOnCloseListener(null);
        }

        if (viewHolder.adView != null) {
            viewHolder.adView.setSkipVisible(false);
            viewHolder.adView.setOnSkipListener(null);
        }

        if (contentView == null) {
            viewHolder.fail();
            return;
        }

        // Runs only once a non-null view exists, and before the touch sizes and the click provider
        // are set on the ad view.
        onPrepareView();

        if (viewHolder.adView != null) {
            viewHolder.adView.setTouchSize(0);
        }

        if (viewHolder.adView != null) {
            viewHolder.adView.setInitialTouchSize(0);
        }

        ClickStateListener provider = new ClickStateListener(6, this);
        if (viewHolder.adView != null) {
            viewHolder.adView.setClickStateProvider(provider);
        }

        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fillParams.gravity = Gravity.CENTER;

        if (viewHolder.progressBar != null) {
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
        }

        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;

        // The progress bar is added first and the content second; a FrameLayout draws later
        // children on top, so the content covers the bar.
        if (viewHolder.adView != null && viewHolder.progressBar != null) {
            viewHolder.adView.addView(viewHolder.progressBar, progressParams);
        }

        if (viewHolder.adView != null) {
            viewHolder.adView.addView(contentView, fillParams);
        }
    }

    /**
     * Returning null makes layoutAdView report failure through the holder.
     */
    public abstract View createView();

    public abstract void onPrepareView();

    public abstract void onViewAttached(View view);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onShow();

    public abstract void onReset();

    public abstract void onRelease();

    public abstract void onDestroy();

    public final void sendEvent(int eventType) {
        AdEventDispatcher dispatcher = this.callbackDispatcher;
        if (dispatcher != null) {
            dispatcher.dispatch(eventType, null);
        }
    }

    public final void sendEventWithData(int eventType, Bundle data) {
        AdEventDispatcher dispatcher = this.callbackDispatcher;
        if (dispatcher != null) {
            dispatcher.dispatch(eventType, data);
        }
    }
}
