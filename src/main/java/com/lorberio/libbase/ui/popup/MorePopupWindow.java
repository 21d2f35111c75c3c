/*
 * Owns one lazily built popup window and shows it next to an anchor view, either as a drop-down or
 * at an absolute location. show builds the popup from a builder if none exists yet, then rebinds
 * click listeners and enabled states. It then posts the actual showing to the anchor's message
 * queue and checks again there that the activity is alive and the anchor is attached. The popup
 * and its inflated layout are kept in fields and reused across showings, so only the first builder
 * decides the layout, size and focus settings.
 */
package com.lorberio.libbase.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.lorberio.libbase.utils.ScreenInfo;

public class MorePopupWindow {

    /**
     * Null until the first createPopupWindow call; nothing in this class clears it, so later calls
     * reuse it.
     */
    public PopupWindowImpl mMorePopupWindow;
    public View moreLayout;

    public void createPopupWindow(MorePopupBuilder builder) {
        // Everything inside this block runs once per instance, so a later builder with another
        // layout id or size does not rebuild the popup.
        if (mMorePopupWindow == null) {
            moreLayout = LayoutInflater
                    .from(builder.getActivity())
                    .inflate(builder.getLayoutId(), null, false);
            mMorePopupWindow = new PopupWindowImpl(moreLayout);
            mMorePopupWindow.setWidth(builder.getWidth());
            mMorePopupWindow.setHeight(builder.getHeight());
            mMorePopupWindow.setFocusable(builder.isOutsideCancel());
            // Clipping is switched off here, and the builder's choice is applied at show time
            // instead.
            mMorePopupWindow.setClippingEnabled(false);
            mMorePopupWindow.setOutsideTouchable(builder.isOutsideCancel());
            mMorePopupWindow.setElevation(ScreenInfo.dpToPx(8));
            mMorePopupWindow.setContentView(moreLayout);

            // With outside cancel, the popup is focusable as well as outside-touchable, which lets
            // a tap outside it or the Back key close it.
            if (builder.isOutsideCancel()) {
                mMorePopupWindow.setFocusable(true);
                mMorePopupWindow.setTouchable(true);
            }

            PopupViewInitListener popupViewInitListener = builder.getPopupViewInitListener();
            if (popupViewInitListener != null) {
                popupViewInitListener.onViewInit(moreLayout);
            }
        }
        // These steps run on every call, so the current builder's listener and enabled states
        // replace those bound by an earlier showing of the same views.
        View.OnClickListener listener = builder.getOnClickListener();
        int[] ids = builder.getIds();
        int[] enableIds = builder.getEnableIds();
        boolean[] enable = builder.getEnable();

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
                int enableId = enableIds[i];
                if (moreLayout != null && enableId != 0
                        && enable != null && i < enable.length) {
                    View view = moreLayout.findViewById(enableId);
                    if (view != null) {
                        view.setEnabled(enable[i]);
                    }
                }
            }
        }
    }

    public MorePopupBuilder prepare(Activity activity, int layoutId) {
        return new MorePopupBuilder(this, activity, layoutId);
    }

    public void show(MorePopupBuilder builder, boolean dropDown) {
        Activity activity = builder.getActivity();
        View anchorView = builder.getAnchorView();
        // Showing against a finishing or destroyed activity, or without an anchor, is skipped
        // silently.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || anchorView == null) {
            return;
        }

        createPopupWindow(builder);
        // Posting delays the showing until the anchor's queue runs. By then the activity may have
        // closed or the anchor may have detached, hence the second check. A popup that is already
        // visible is not shown again.
        anchorView.post(() -> {
            boolean activityAvailableVerify = !activity.isFinishing() && !activity.isDestroyed() && anchorView.isAttachedToWindow();
            if (activityAvailableVerify && mMorePopupWindow != null
                    && !mMorePopupWindow.isShowing()) {
                mMorePopupWindow.setClippingEnabled(builder.isClippingEnabled());
                int x = builder.getX();
                int y = builder.getY();
                if (dropDown) {
                    int gravity = builder.getGravity();
                    // A marker on either axis triggers a measurement with unspecified bounds. For
                    // example, x = -OFFSET_CONTENT_WIDTH with content 240 px wide and moreOffsetX
                    // 16 gives x = -240 + 16 = -224, shifting the popup left by its own width. An
                    // axis without a marker just gets its extra offset added.
                    if (Math.abs(x) == OFFSET_CONTENT_WIDTH || Math.abs(y) == OFFSET_CONTENT_HEIGHT) {
                        View contentView = mMorePopupWindow.getContentView();
                        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                        int contentWidth = contentView.getMeasuredWidth();
                        int contentHeight = contentView.getMeasuredHeight();

                        if (Math.abs(x) == OFFSET_CONTENT_WIDTH) {
                            x = (x < 0 ? -1 : 1) * contentWidth + builder.getMoreOffsetX();
                        } else {
                            x += builder.getMoreOffsetX();
                        }
                        if (Math.abs(y) == OFFSET_CONTENT_HEIGHT) {
                            y = (y < 0 ? -1 : 1) * contentHeight + builder.getMoreOffsetY();
                        } else {
                            y += builder.getMoreOffsetY();
                        }
                    } else {
                        x += builder.getMoreOffsetX();
                        y += builder.getMoreOffsetY();
                    }
                    if (gravity != 0) {
                        mMorePopupWindow.showAsDropDown(anchorView, x, y, gravity);
                    } else {
                        mMorePopupWindow.showAsDropDown(anchorView, x, y);
                    }
                } else {
                    int gravity = builder.getGravity();
                    // Absolute mode uses the builder's gravity as given and adds only moreOffsetY;
                    // moreOffsetX is not applied.
                    mMorePopupWindow.showAtLocation(anchorView, gravity, x, y + builder.getMoreOffsetY());
                }

            }
        });
    }

    // Marker x/y values (sign kept) meaning "offset by the measured content width/height".
    public static final int OFFSET_CONTENT_WIDTH = 100000;
    public static final int OFFSET_CONTENT_HEIGHT = 100001;

    /**
     * Shows a wrap-content drop-down with outside cancel. The content is measured at once, before
     * posting, and its negative width is passed as the x offset together with END gravity.
     */
    public void showRvWindow(Activity activity, int layoutId, final View anchorView, PopupViewInitListener popupViewInitListener) {
        if (activity.isFinishing() || activity.isDestroyed() || anchorView == null) {
            return;
        }

        MorePopupBuilder builder = new MorePopupBuilder(this, activity, layoutId)
                .setOutsideCancel(true)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setListener(popupViewInitListener);

        createPopupWindow(builder);

        View contentView = mMorePopupWindow.getContentView();
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        final int contentWidth = contentView.getMeasuredWidth();

        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed() && anchorView.isAttachedToWindow()) {
                    if (mMorePopupWindow != null && !mMorePopupWindow.isShowing()) {
                        PopupWindowCompat.showAsDropDown(mMorePopupWindow, anchorView, -contentWidth, 0, Gravity.END);
                    }
                }
            }
        });
    }

    public View getMoreLayout() {
        return moreLayout;
    }

    public boolean isShowing() {
        return mMorePopupWindow != null && mMorePopupWindow.isShowing();
    }

    /**
     * Returns true only if a showing popup was asked to dismiss. Any exception from dismiss is
     * swallowed and still counts as true.
     */
    public boolean disMissMoodPopup() {
        if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
            try {
                mMorePopupWindow.dismiss();
            } catch (Exception ignore) {
            }
            return true;
        }
        return false;
    }

    public interface PopupViewInitListener {
        void onViewInit(View contentView);
    }
}
