/*
 * Builds and shows the app's dialogs. Each factory method fills a Builder with a layout and the
 * view IDs for title, description, buttons, close and picture. Callers then add texts, flags and
 * listeners, and show() inflates the content, creates an AlertDialog, sizes its window, binds
 * texts and images through a BaseViewHolder, and wires the clicks. A tap on confirm, cancel, close
 * or picture reaches Listener.onViewClick with one of the four constants and then dismisses the
 * dialog through dismissDialog, unless dismissOnClick was turned off.
 */
package com.calnerix.beautymirror.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.adapter.base.BaseChoiceBean;
import com.calnerix.beautymirror.adapter.base.BaseViewHolder;
import com.calnerix.beautymirror.listener.OnItemChoiceListener;
import com.calnerix.beautymirror.utils.ScreenUtils;

import java.util.List;

/**
 * 对话框的辅助类
 */
public class DialogHelper {

    /**
     * These are the `which` codes passed to onViewClick. The click handler picks one by comparing
     * the clicked view's ID with the confirm, cancel, close and picture IDs in that order, so the
     * first ID that matches decides the code.
     */
    public static final int POSITIVE = 0;
    public static final int NEGATIVE = 1;
    public static final int CLOSE = 2;
    public static final int PICTURE = 3;

    /**
     * onViewClick must be implemented. handleView is an optional hook that show() calls once,
     * after texts, images and click handlers are bound, so anything it changes on the views is not
     * overwritten.
     */
    public static abstract class Listener {

        /**
         * 回调监听该接口
         *
         * @param dialog AlertDialog
         * @param holder ViewHolder 对话框中子视图的实例
         * @param which  POSITIVE, NEGATIVE, CLOSE, PICTURE
         */
        public abstract void onViewClick(AlertDialog dialog, BaseViewHolder holder, int which);

        /**
         * 对话框中子视图的实例
         *
         * @param holder ViewHolder 对话框中子视图的实例
         * @param dialog AlertDialog
         */
        public void handleView(BaseViewHolder holder, AlertDialog dialog) {
        }
    }

    /**
     * 带图片的对话框
     */
    public static Builder preparePic(Activity activity) {
        // No cancel or close ID is set, so those stay 0. The picture is only shown if a positive
        // picDrawableId is set before show().
        return new Builder(activity, R.layout.dialog_pic)
                .setPictureViewId(R.id.dialog_pic)
                .setTitleViewId(R.id.dialog_title)
                .setDescViewId(R.id.dialog_desc)
                .setConfirm(R.string.general_continue)
                .setConfirmViewId(R.id.dialog_confirm);
    }

    /**
     * 非普通会员订阅
     */
    public static Builder prepareVipSpecial(Activity activity) {
        // No picture ID is set here. The close view's visibility follows showClose, which defaults
        // to false until setShowClose(true) is called.
        return new Builder(activity, R.layout.dialog_vip_special)
                .setTitleViewId(R.id.dialog_title)
                .setDescViewId(R.id.dialog_desc)
                .setConfirm(R.string.general_continue)
                .setConfirmViewId(R.id.dialog_confirm)
                .setCloseViewId(R.id.dialog_close);
    }

    /**
     * 单个按钮
     */
    public static Builder prepareSingle(Activity activity) {
        // This layout uses its own title ID, dialog_single_title, not the shared dialog_title.
        return new Builder(activity, R.layout.dialog_single)
                .setTitleViewId(R.id.dialog_single_title)
                .setDescViewId(R.id.dialog_desc)
                .setConfirmViewId(R.id.dialog_confirm)
                .setConfirm(R.string.general_confirm)
                .setCancelViewId(R.id.dialog_cancel)
                .setCancel(R.string.general_cancel)
                .setCloseViewId(R.id.dialog_close);
    }

    public static Builder prepareGeneral(Activity activity) {
        // This preset sets every view ID, picture included, so the one layout can serve as a plain
        // or an illustrated dialog depending on picDrawableId.
        return new Builder(activity, R.layout.dialog_general)
                .setPictureViewId(R.id.iv_dialog_image)
                .setTitleViewId(R.id.dialog_title)
                .setDescViewId(R.id.dialog_desc)
                .setConfirmViewId(R.id.dialog_confirm)
                .setConfirm(R.string.general_confirm)
                .setCancelViewId(R.id.dialog_cancel)
                .setCancel(R.string.general_cancel)
                .setCloseViewId(R.id.dialog_close);
    }

    /**
     * 需要传入资源ID自行填写内容
     */
    public static Builder prepare(Activity activity) {
        // No layout is given, so the caller must call setContentView before show(); otherwise
        // show() returns null.
        return new Builder(activity)
                .setTitleViewId(R.id.dialog_title)
                .setDescViewId(R.id.dialog_desc)
                .setConfirmViewId(R.id.dialog_confirm)
                .setCancelViewId(R.id.dialog_cancel)
                .setCloseViewId(R.id.dialog_close);
    }

    /**
     * 单选
     */
    public static Builder prepareChoice(Activity activity) {
        // No description, close or picture ID is set. The caller supplies the items through
        // setChoiceBeanList and setChoiceListener.
        return new Builder(activity, R.layout.dialog_choice)
                .setTitleViewId(R.id.dialog_title)
                .setConfirmViewId(R.id.dialog_confirm)
                .setRecyclerViewId(R.id.dialog_recyclerview)
                .setCancelViewId(R.id.dialog_cancel);
    }

    /**
     * 关闭对话框
     */
    public static void dismissDialog(Activity activity, Dialog dialog) {
        // Any exception thrown while dismissing is swallowed, so this can be called from callbacks
        // that run after the window is gone.
        try {
            // Dismissal is skipped while the activity is finishing or destroyed, and when the
            // dialog is null or already hidden.
            if (!activity.isFinishing() && !activity.isDestroyed() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A mutable, reusable holder of dialog settings. Text can be stored as a string resource ID,
     * as a CharSequence, or both, and show() passes both to BaseViewHolder.setText. A view ID left
     * at 0 marks a part this layout does not have.
     */
    public static class Builder {

        public Activity activity;
        /**
         * If this is set it wins over contentViewId, because show() only inflates when contentView
         * is null.
         */
        public View contentView;
        @LayoutRes
        public int contentViewId;

        // 内容
        public int titleStringId;
        public int descStringId;
        public CharSequence titleText;
        public CharSequence descText;
        public boolean showClose;
        public boolean canCancel;
        /**
         * A value of 0 or below means "no picture", and show() then hides the picture view.
         */
        public int picDrawableId;

        // 按钮
        public CharSequence confirmText;
        public CharSequence cancelText;
        public int confirmStringId;
        public int cancelStringId;

        // 事件
        public View.OnClickListener clickListener;
        public DialogInterface.OnKeyListener keyListener;
        /**
         * These extra views get clickListener directly, so their taps skip onViewClick and the
         * dismissOnClick logic.
         */
        public int[] viewIds;
        public Listener listener;
        /**
         * True by default: any tap on confirm, cancel, close or picture dismisses the dialog.
         */
        public boolean dismissOnClick = true;
        /**
         * This only affects width on tablets: when true, a tablet dialog takes the full screen
         * width instead of being capped.
         */
        public boolean fullscreen;

        //用于单选
        public List<BaseChoiceBean> choiceBeanList;
        /**
         * The ID of the RecyclerView used for choice dialogs. It stays 0 for the other presets,
         * yet show() still passes it to setChoiceRvText.
         */
        public int rvId;
        public OnItemChoiceListener<BaseChoiceBean> choiceListener;

        // View ID
        public int titleViewId;
        public int descViewId;
        public int confirmViewId;
        public int cancelViewId;
        public int closeViewId;
        public int pictureViewId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder(Activity activity, @LayoutRes int contentViewId) {
            this.activity = activity;
            this.contentViewId = contentViewId;
        }

        /**
         * Use this constructor for a view that was already built. show() detaches it from any
         * earlier parent before using it.
         */
        public Builder(Activity activity, View contentView) {
            this.activity = activity;
            this.contentView = contentView;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setTitle(CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitle(int titleStringId) {
            this.titleStringId = titleStringId;
            return this;
        }

        public Builder setDesc(CharSequence descText) {
            this.descText = descText;
            return this;
        }

        public Builder setDesc(int descStringId) {
            this.descStringId = descStringId;
            return this;
        }

        public Builder setConfirm(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setConfirm(int confirmStringId) {
            this.confirmStringId = confirmStringId;
            return this;
        }

        public Builder setCancel(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancel(int cancelStringId) {
            this.cancelStringId = cancelStringId;
            return this;
        }

        /**
         * Pass false when the listener decides for itself when to close, for example after
         * validating input.
         */
        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This has the same effect as setViewClickListener but takes an array instead of varargs.
         */
        public Builder setClickListener(View.OnClickListener clickListener, int[] viewIds) {
            this.clickListener = clickListener;
            this.viewIds = viewIds;
            return this;
        }

        public Builder setKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setTitleViewId(int titleViewId) {
            this.titleViewId = titleViewId;
            return this;
        }

        public Builder setDescViewId(int descViewId) {
            this.descViewId = descViewId;
            return this;
        }

        public Builder setConfirmViewId(int confirmViewId) {
            this.confirmViewId = confirmViewId;
            return this;
        }

        public Builder setCancelViewId(int cancelViewId) {
            this.cancelViewId = cancelViewId;
            return this;
        }

        public Builder setCloseViewId(int closeViewId) {
            this.closeViewId = closeViewId;
            return this;
        }

        public Builder setPictureViewId(int pictureViewId) {
            this.pictureViewId = pictureViewId;
            return this;
        }

        public Builder setPicDrawableId(int picDrawableId) {
            this.picDrawableId = picDrawableId;
            return this;
        }

        public Builder setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        /**
         * This only controls cancel on an outside touch, through setCanceledOnTouchOutside, and
         * defaults to false. The back key is not configured here.
         */
        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setRecyclerViewId(int rvId) {
            this.rvId = rvId;
            return this;
        }

        public Builder setChoiceBeanList(List<BaseChoiceBean> choiceBeanList) {
            this.choiceBeanList = choiceBeanList;
            return this;
        }

        public Builder setChoiceListener(OnItemChoiceListener<BaseChoiceBean> choiceListener) {
            this.choiceListener = choiceListener;
            return this;
        }

        public Builder setViewClickListener(View.OnClickListener clickListener, @IdRes int... viewIds) {
            this.clickListener = clickListener;
            this.viewIds = viewIds;
            return this;
        }

        public AlertDialog show() {
            // Returns null when the activity is finishing or destroyed, so callers must null-check
            // the result.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }

            if (contentView == null && contentViewId != 0) {
                // Inflated with a null root, so the root element's layout_ attributes are not
                // applied. The window width set below decides the size instead.
                contentView = LayoutInflater.from(activity).inflate(contentViewId, null);
            }
            if (contentView == null) {
                return null;
            }
            // A View can have only one parent. Reusing a contentView from an earlier show() would
            // otherwise fail when the new dialog adds it.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }

            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setView(contentView)
                    .create();
            BaseViewHolder baseViewHolder = new BaseViewHolder(contentView);
            // The dialog is shown before its window is sized and its views are bound, so all later
            // changes apply to views that are already on screen.
            alertDialog.show();
            Window window = alertDialog.getWindow();
            if (window != null) {
                // A transparent window background means only the inflated layout's own background
                // is drawn.
                window.setBackgroundDrawableResource(R.color.transparent);

                // 平板上非全屏时限制对话框最大宽度，否则占满屏幕宽度
                try {
                    // Any failure here leaves the window at its default width.
                    WindowManager.LayoutParams params = window.getAttributes();
                    int screenWidth = ScreenUtils.getScreenWidth();
                    int maxWidth = ScreenUtils.dpToPx(480);
                    int width = Math.min(maxWidth, screenWidth);
                    // For example, a tablet 1600 px wide at density 2 gives maxWidth 960 and width
                    // 960. The same tablet with fullscreen set gets 1600, and a phone always gets
                    // the full screen width.
                    params.width = (!fullscreen && ScreenUtils.isTabletDevice(activity)) ? width : screenWidth;
                    window.setAttributes(params);
                } catch (Exception ignored) {
                }
            }

            //用于单选
            baseViewHolder.setChoiceRvText(rvId, choiceBeanList, choiceListener);

            // 文本
            baseViewHolder.setText(titleViewId, titleStringId, titleText);
            baseViewHolder.setText(descViewId, descStringId, descText);

            baseViewHolder.setText(confirmViewId, confirmStringId, confirmText);
            baseViewHolder.setText(cancelViewId, cancelStringId, cancelText);
            baseViewHolder.setVisibleInPlace(closeViewId, showClose);

            // 图片
            if (picDrawableId <= 0) {
                baseViewHolder.setVisible(pictureViewId, false);
                baseViewHolder.setVisible(R.id.siv_bg_big, false);
                baseViewHolder.setVisible(R.id.siv_bg_small, true);
                baseViewHolder.setVisible(pictureViewId, false);
            } else {
                // The picture view is made visible before the drawable is set.
                baseViewHolder.setVisibleInPlace(pictureViewId, true);
                baseViewHolder.setImageResource(pictureViewId, picDrawableId);
                // With big fonts on, the picture is resized to a 72 dp square, but only if its
                // layout height is a fixed positive size. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
                // are left alone.
                if (MainApplication.Companion.getInstance().getBigFont()) {
                    View view = baseViewHolder.findView(pictureViewId);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams.height > 0) {
                        layoutParams.width = ScreenUtils.dpToPx(72);
                        layoutParams.height = ScreenUtils.dpToPx(72);
                        view.setLayoutParams(layoutParams);
                    }
                } else {
                    baseViewHolder.findView(pictureViewId);
                }
            }

            // 添加点击事件
            baseViewHolder.setViewsOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no listener is set, a tap only dismisses the dialog when dismissOnClick
                    // is on.
                    if (listener != null) {
                        if (confirmViewId == view.getId()) {
                            listener.onViewClick(alertDialog, baseViewHolder, POSITIVE);
                        } else if (cancelViewId == view.getId()) {
                            listener.onViewClick(alertDialog, baseViewHolder, NEGATIVE);
                        } else if (closeViewId == view.getId()) {
                            listener.onViewClick(alertDialog, baseViewHolder, CLOSE);
                        } else if (pictureViewId == view.getId()) {
                            listener.onViewClick(alertDialog, baseViewHolder, PICTURE);
                        }
                    }
                    // Dismissal happens after the callback, so onViewClick still sees a showing
                    // dialog. A listener can keep the dialog open by calling
                    // setDismissOnClick(false) before show().
                    if (dismissOnClick) {
                        dismissDialog(activity, alertDialog);
                    }
                }
            }, confirmViewId, cancelViewId, closeViewId, pictureViewId);

            // 其他点击事件
            baseViewHolder.setViewsOnClickListener(clickListener, viewIds);

            // 是否可取消
            alertDialog.setCanceledOnTouchOutside(canCancel);

            // 事件监听
            if (listener != null) {
                // handleView runs last, so it can replace any text, visibility or listener set
                // above.
                listener.handleView(baseViewHolder, alertDialog);
            }

            // 按键监听
            if (keyListener != null) {
                // The wrapper reads the Builder's keyListener field on each key event, so the
                // callback it runs is whatever that field holds at that moment.
                alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyListener.onKey(dialog, keyCode, event);
                    }
                });
            }

            // Returns the dialog, which is already showing.
            return alertDialog;
        }
    }
}
