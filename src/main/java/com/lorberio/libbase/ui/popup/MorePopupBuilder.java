/*
 * Collects the settings for one showing of a popup and hands itself to the MorePopupWindow it was
 * created with. Setters return the builder for chaining. showAsDropDown and showAtLocation end the
 * chain by calling the window's show in drop-down or absolute mode. The window reads these values
 * through the getters. Size, layout, outside cancel and the init listener take effect only when
 * the window builds its popup for the first time.
 */
package com.lorberio.libbase.ui.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorberio.libbase.adapter.BaseViewHolder;

public class MorePopupBuilder {
    public final Activity activity;
    public final int layoutId;
    /**
     * Both sizes default to wrap content.
     */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public View anchorView;
    public MorePopupWindow.PopupViewInitListener popupViewInitListener;
    public View.OnClickListener onClickListener;
    public final MorePopupWindow morePopupWindow;
    /**
     * Paired with enable by index, so enableIds[i] is set to enable[i]. Ids past the end of enable
     * are left unchanged.
     */
    public int[] enableIds;
    public boolean[] enable;
    public int[] ids;
    /**
     * May hold the MorePopupWindow OFFSET_CONTENT_WIDTH or OFFSET_CONTENT_HEIGHT markers, with
     * their sign, to offset by the measured content size in drop-down mode.
     */
    public int x, y;
    /**
     * Added to x only in drop-down mode, while moreOffsetY is added to y in both modes.
     */
    public int moreOffsetX;
    public int moreOffsetY;
    /**
     * Zero means the drop-down is shown without a gravity argument.
     */
    public int gravity;
    /**
     * Controls focus and outside touch only when the popup is first created.
     */
    public boolean outsideCancel = true;
    /**
     * Unlike most settings, this one is applied on every showing, just before the popup appears.
     */
    public boolean clippingEnabled = true;

    public MorePopupBuilder(MorePopupWindow morePopupWindow, Activity activity, int layoutId) {
        this.morePopupWindow = morePopupWindow;
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public MorePopupBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public MorePopupBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public MorePopupBuilder setClippingEnabled(boolean clippingEnabled) {
        this.clippingEnabled = clippingEnabled;
        return this;
    }

    public MorePopupBuilder setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public MorePopupBuilder setX(int x) {
        this.x = x;
        return this;
    }

    public MorePopupBuilder setY(int y) {
        this.y = y;
        return this;
    }

    public MorePopupBuilder setMoreOffsetX(int moreOffsetX) {
        this.moreOffsetX = moreOffsetX;
        return this;
    }

    public int getMoreOffsetX() {
        return moreOffsetX;
    }

    public MorePopupBuilder setMoreOffsetY(int moreOffsetY) {
        this.moreOffsetY = moreOffsetY;
        return this;
    }

    public int getMoreOffsetY() {
        return moreOffsetY;
    }

    public MorePopupBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Ids equal to 0, or not found in the layout, are skipped. The listener and ids are applied
     * again on every show, even when the popup already exists.
     */
    public MorePopupBuilder setClickListener(View.OnClickListener listener, int... ids) {
        this.onClickListener = listener;
        this.ids = ids;
        return this;
    }

    public MorePopupBuilder setListener(MorePopupWindow.PopupViewInitListener listener) {
        this.popupViewInitListener = listener;
        return this;
    }

    public MorePopupBuilder setEnableIds(int[] ids, boolean[] enable) {
        this.enableIds = ids;
        this.enable = enable;
        return this;
    }

    public MorePopupBuilder setOutsideCancel(boolean b) {
        this.outsideCancel = b;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getGravity() {
        return gravity;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public MorePopupWindow.PopupViewInitListener getPopupViewInitListener() {
        return popupViewInitListener;
    }

    public int[] getEnableIds() {
        return enableIds;
    }

    public boolean[] getEnable() {
        return enable;
    }

    public int[] getIds() {
        return ids;
    }

    public MorePopupWindow getMorePopupWindow() {
        return morePopupWindow;
    }

    public boolean isOutsideCancel() {
        return outsideCancel;
    }

    public boolean isClippingEnabled() {
        return clippingEnabled;
    }

    public void showAsDropDown() {
        morePopupWindow.show(this, true);
    }

    public void showAtLocation() {
        morePopupWindow.show(this, false);
    }

    public interface Listener {
        void handleView(BaseViewHolder holder);
    }
}
