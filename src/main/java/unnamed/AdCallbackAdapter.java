/*
 * Adapts ad lifecycle and control-view callbacks onto the base class's sendEvent codes and its
 * viewHolder. Load, playback and render errors all send code 2, and a loaded ad sends 1.
 * Completion, close and show each send 4 and then ask the holder to close the ad; completion sends
 * 5 before that. The close and skip buttons are toggled on the holder's controlView: showing the
 * close button attaches closeListener, and hiding a button detaches its listener. Several
 * lifecycle callbacks are left empty.
 */
package unnamed;

import android.view.View;

public final class AdCallbackAdapter extends AdViewBase implements AdEventListener, AdViewListener, AdCloseListener {
    @Override
    public final void onStopped() {
    }

    @Override
    public final void onLoadError(String data) {
        sendEvent(2);
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoaded(LoadedAd view) {
        sendEvent(1);
    }

    @Override
    public final View createView() {
        return null;
    }

    @Override
    public final void onPlaybackError(String data) {
        sendEvent(2);
    }

    @Override
    public final void onAdCompleted() {
        // The 5 event goes out before the 4 event, so listeners see completion before the close.
        sendEvent(5);
        sendEvent(4);
        this.viewHolder.closeAd();
    }

    @Override
    public final void hideCloseButton() {
        AdViewHolder holder = this.viewHolder;
        // Checks both the holder and its controlView for null before touching the button.
        if (holder != null && holder.controlView != null) {
            holder.controlView.setCloseVisible(false);
            holder.controlView.setOnCloseListener(null);
        }
    }

    @Override
    public final void onRenderError(String data) {
        sendEvent(2);
    }

    @Override
    public final void onAdExpanded() {
    }

    @Override
    public final void hideSkipButton() {
        AdViewHolder holder = this.viewHolder;
        if (holder.controlView != null) {
            AdControlView controlView = holder.controlView;
            controlView.setSkipVisible(false);
            holder.controlView.setOnSkipListener(null);
        }
    }

    @Override
    public final void showCloseButton() {
        // closed is set even when the button can't be shown, because there is no controlView or
        // the holder is finishing.
        this.closed = true;
        AdViewHolder holder = this.viewHolder;
        if (holder.controlView != null && !holder.isFinishing()) {
            holder.controlView.setCloseVisible(true);
            holder.controlView.setOnCloseListener(this.closeListener);
        }
    }

    @Override
    public final void onClose() {
        sendEvent(4);
        this.viewHolder.closeAd();
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onPrepareView() {
        throw null;
    }

    @Override
    public final void onReset() {
        sendEvent(3);
        throw null;
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onShow() {
        sendEvent(4);
        this.viewHolder.closeAd();
    }

    @Override
    public final void onViewAttached(View view) {
    }

    public AdCallbackAdapter(AdViewHolder holder, String adId, String adUrl, int adType, long duration, AdViewHolder stateHandler) {
        super(holder, adId, adUrl, adType, duration, stateHandler);
    }
}
