/*
 * Owns one lazily built PopupWindowImpl and its inflated content view, shared by every builder
 * obtained from prepare or prepareList. show checks the activity and anchor, builds or reuses the
 * window and binds listeners at once, then posts the actual display to the anchor's queue. The
 * window is built only on the first call, so later layoutId, size and outsideCancel values have no
 * effect.
 */
package com.calnerix.beautymirror.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public class MorePopupWindow {

    public PopupWindowImpl mMorePopupWindow;
    public View moreLayout;

    public MorePopupWindow() {
    }

    /**
     * Outside touches are always allowed, but focusable and touchable are set only when
     * outsideCancel is true. Listener and enable-state binding runs on every call, so later calls
     * rebind the same reused views.
     */
    public final void createPopupWindow(Activity activity, int layoutId, boolean outsideCancel, int width, int height, View.OnClickListener listener, int[] enableIds, boolean[] enable, int... ids) {
        if (mMorePopupWindow == null) {
            moreLayout = LayoutInflater.from(activity).inflate(layoutId, null, false);
            mMorePopupWindow = new PopupWindowImpl(moreLayout);
            mMorePopupWindow.setWidth(width);
            mMorePopupWindow.setHeight(height);
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setContentView(moreLayout);
            if (outsideCancel) {
                mMorePopupWindow.setFocusable(true);
                mMorePopupWindow.setTouchable(true);
            }
        }

        if (listener != null && ids != null) {
            for (int id : ids) {
                if (moreLayout != null && id != 0) {
                    View view = moreLayout.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(listener);
                    }
                }
            }
        }

        if (enableIds != null) {
            for (int i = 0; i < enableIds.length; i++) {
                int id = enableIds[i];
                if (moreLayout != null && id != 0 && enable != null && i < enable.length) {
                    View view = moreLayout.findViewById(id);
                    if (view != null) {
                        view.setEnabled(enable[i]);
                    }
                }
            }
        }
    }

    public MorePopupBuilder prepareList(Activity activity, List<PopupItem> popupItemList) {
        return new MorePopupBuilder(this, activity, popupItemList);
    }

    public MorePopupBuilder prepare(Activity activity, int layoutId) {
        return new MorePopupBuilder(this, activity, layoutId);
    }

    public boolean show(Activity activity, int layoutId, boolean outsideCancel, int width, int height, View anchorView, boolean dropDown, int x, int y, boolean showInViewStart, View.OnClickListener listener, int[] enableIds, boolean[] enable, int... ids) {
        // Returns false without creating anything when the activity is finishing or destroyed or
        // there is no anchor; true only means the display was scheduled.
        if (activity.isFinishing() || (activity.isDestroyed()) || anchorView == null) {
            return false;
        }

        createPopupWindow(activity, layoutId, outsideCancel, width, height, listener, enableIds, enable, ids);

        anchorView.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity or anchor can change state before the posted
                // task runs.
                if (activity.isFinishing() || (activity.isDestroyed()) || !anchorView.isAttachedToWindow()) {
                    return;
                }
                // The isShowing check keeps repeated show calls from displaying the same window
                // twice.
                if (mMorePopupWindow != null && !mMorePopupWindow.isShowing()) {
                    int finalX = x;
                    if (showInViewStart) {
                        // measure(0, 0) passes UNSPECIFIED specs so the content reports its
                        // natural width. For example, x = 100 and a width of 240 give finalX =
                        // -140, which puts the popup's right edge at the x offset.
                        moreLayout.measure(0, 0);
                        finalX = x - moreLayout.getMeasuredWidth();
                    }
                    if (dropDown) {
                        mMorePopupWindow.showAsDropDown(anchorView, finalX, y);
                    } else {
                        mMorePopupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, finalX, y);
                    }
                }
            }
        });



        return true;
    }

    public View getMoreLayout() {
        return moreLayout;
    }

    public boolean isShowing() {
        return mMorePopupWindow != null && mMorePopupWindow.isShowing();
    }

    /**
     * Returns true whenever the window was showing, even if dismiss threw.
     */
    public boolean disMissMoodPopup() {
        if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            // Failures while dismissing are ignored
            try {
                mMorePopupWindow.dismiss();
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

}
