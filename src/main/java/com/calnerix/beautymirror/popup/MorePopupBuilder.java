/*
 * Collects popup settings through chained setters and hands them to the owning MorePopupWindow,
 * which inflates and positions the window. There are two modes. One uses a caller-supplied layout
 * whose views are wired by id. The other is a list mode that inflates R.layout.popup_rv and fills
 * its RecyclerView with PopupItem rows. Each show method calls MorePopupWindow.show and then
 * configRv, which relies on show having inflated the layout synchronously; only the on-screen
 * display is deferred.
 */
package com.calnerix.beautymirror.popup;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.adapter.base.BaseRecyclerAdapter;
import com.calnerix.beautymirror.listener.OnItemClickListener;
import com.calnerix.beautymirror.skin.SkinManager;
import com.calnerix.beautymirror.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MorePopupBuilder {
    public MorePopupWindow morePopupWindow;

    public View.OnClickListener listener;
    public Activity activity;
    public int layoutId;
    /**
     * WRAP_CONTENT by default. Like outsideCancel, the size only takes effect the first time the
     * shared MorePopupWindow builds its window, since later shows reuse that window.
     */
    public int width = WindowManager.LayoutParams.WRAP_CONTENT;
    public int height = WindowManager.LayoutParams.WRAP_CONTENT;
    public int[] ids;
    public View anchorView;
    /**
     * Offsets relative to the anchor for showAsDropDown, or window coordinates for showAtLocation;
     * with showInViewStart the popup's measured width is subtracted from x.
     */
    public int x;
    public int y;
    /**
     * Parallel to enable: the view with id enableIds[i] gets enabled state enable[i], and ids
     * without a matching index in enable are left alone.
     */
    public int[] enableIds;
    public boolean[] enable;
    public boolean outsideCancel = true;

    public String bgSkinDrawable;

    public boolean useList = false;
    public OnItemClickListener<PopupItem> popupItemClickListener;
    public List<PopupItem> popupItemList = new ArrayList<>();
    public int itemMinWidth = 0;

    public boolean showInViewStart = false;

    public MorePopupBuilder(MorePopupWindow morePopupWindow, Activity activity, int layoutId) {
        this.morePopupWindow = morePopupWindow;
        this.activity = activity;
        this.layoutId = layoutId;
    }

    /**
     * List mode copies the given items into this builder's own list, so later changes to the
     * caller's list are not shown; a null or empty list leaves it empty.
     */
    public MorePopupBuilder(MorePopupWindow morePopupWindow, Activity activity, List<PopupItem> popupItemList) {
        this.morePopupWindow = morePopupWindow;
        this.activity = activity;
        this.layoutId = R.layout.popup_rv;
        this.useList = true;
        if (popupItemList != null && popupItemList.size() > 0) {
            this.popupItemList.addAll(popupItemList);
        }
    }

    public MorePopupBuilder setBgSkinDrawable(String bgSkinDrawable) {
        this.bgSkinDrawable = bgSkinDrawable;
        return this;
    }

    public MorePopupBuilder setItemMinWidth(int itemMinWidth) {
        this.itemMinWidth = itemMinWidth;
        return this;
    }

    public MorePopupBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public MorePopupBuilder setHeight(int height) {
        this.height = height;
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

    public MorePopupBuilder setShowInViewStart(boolean showInViewStart) {
        this.showInViewStart = showInViewStart;
        return this;
    }

    /**
     * The listener is attached to each view among ids that exists in the layout; ids equal to 0
     * are skipped.
     */
    public MorePopupBuilder setListener(View.OnClickListener listener, int... ids) {
        this.listener = listener;
        this.ids = ids;
        return this;
    }

    public MorePopupBuilder setOnItemClickListener(OnItemClickListener<PopupItem> listener) {
        this.popupItemClickListener = listener;
        return this;
    }

    public MorePopupBuilder setEnableIds(int[] enableIds, boolean[] enable) {
        this.enableIds = enableIds;
        this.enable = enable;
        return this;
    }

    public MorePopupBuilder setOutsideCancel(boolean outsideCancel) {
        this.outsideCancel = outsideCancel;
        return this;
    }

    /**
     * Nothing appears if the activity is finishing or destroyed or anchorView is null. In that
     * case show returns false without inflating, and on first use configRv finds no layout and
     * does nothing.
     */
    public void showAsDropDown() {
        morePopupWindow.show(activity, layoutId, outsideCancel, width, height, anchorView, true, x, y, showInViewStart, listener, enableIds, enable, ids);
        configRv();
    }

    public void showAtLocation() {
        morePopupWindow.show(activity, layoutId, outsideCancel, width, height, anchorView, false, x, y, showInViewStart, listener, enableIds, enable, ids);
        configRv();
    }

    /**
     * Applies the optional skin background, which SkinManager resolves from its name and which is
     * skipped when it cannot be parsed. In list mode it then expects a RecyclerView with id
     * popup_rv and gives it a fresh vertical adapter on each call, so repeated shows rebind the
     * current popupItemList.
     */
    public void configRv() {
        View view = morePopupWindow.getMoreLayout();
        if (view != null) {
            if (!StringUtils.isEmpty(bgSkinDrawable)) {
                Drawable drawable = SkinManager.getInstance().parseDrawable(activity, bgSkinDrawable);
                if (drawable != null) {
                    view.setBackground(drawable);
                }
            }
            if (useList) {
                RecyclerView rv = view.findViewById(R.id.popup_rv);
                rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                BaseRecyclerAdapter<PopupItem> adapter = new PopupAdapter(itemMinWidth);
                adapter.setDataList(popupItemList);
                rv.setAdapter(adapter);
                adapter.setOnItemClickListener(popupItemClickListener);
            }
        }
    }
}
