/*
 * Builds and shows app-style AlertDialogs from a layout whose child views are found by
 * configurable ids, and offers static helpers for dismissing dialogs and reading checked items. A
 * Builder, usually started by prepare() with the library's default view ids, collects texts, ids,
 * flags and callbacks. show() inflates the layout, shows the dialog, sizes its window, then calls
 * handleAllView to bind text, visibility, the optional edit field with its counter, the optional
 * item list with its switch, and click handling. The Listener receives button codes, item and
 * switch changes, a hook after binding and the dismiss event.
 */
package com.lorberio.libbase.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorberio.libbase.R;
import com.lorberio.libbase.adapter.BaseViewHolder;
import com.lorberio.libbase.ui.view.MaxHeightRecyclerView;
import com.lorberio.libbase.utils.ScreenInfo;
import com.lorberio.libbase.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialogHelper {
    /**
     * Codes passed as viewCode to Listener.onViewClick, one for each of the four fixed buttons
     * wired in handleAllView.
     */
    public static final int POSITIVE = 0;
    public static final int NEGATIVE = 1;
    public static final int CLOSE = 2;
    public static final int PICTURE = 3;

    /**
     * Callback set for a shown dialog; only onViewClick must be implemented, and the other hooks
     * default to doing nothing.
     */
    public static abstract class Listener {
        /**
         * Called at the end of show(), after all builder settings are bound, so changes made here
         * override them.
         */
        public void handleView(@NonNull AlertDialog dialog, @NonNull BaseViewHolder baseViewHolder) {

        }

        /**
         * Called from the dialog's dismiss listener, whatever caused the dismissal.
         */
        public void onDialogDismiss(@NonNull AlertDialog dialog, @NonNull BaseViewHolder baseViewHolder) {

        }

        public abstract void onViewClick(@NonNull AlertDialog dialog, @NonNull BaseViewHolder baseViewHolder, int viewCode);

        /**
         * changeItem is an item from the list when a row is clicked, or null when the enable
         * switch is toggled.
         */
        public void onItemCheckedChange(@NonNull AlertDialog dialog, @Nullable DialogItem changeItem, boolean isChecked) {

        }
    }

    /**
     * Returns a Builder preset with the library's default view ids but no layout; a layout must
     * still be set, or show() returns null.
     */
    public static Builder prepare(Activity activity) {
        return new Builder(activity)
                .setTitleViewId(R.id.dialog_title)
                .setDescViewId(R.id.dialog_desc)
                .setEditViewId(R.id.dialog_edit)
                .setEditCountViewId(R.id.dialog_edit_count)
                .setEditLimitViewId(R.id.dialog_edit_limit)
                .setPictureViewId(R.id.dialog_pic)
                .setConfirmViewId(R.id.dialog_confirm)
                .setCancelViewId(R.id.dialog_cancel)
                .setCloseViewId(R.id.dialog_close)
                .setProgressbarViewId(R.id.dialog_progressbar)
                .setProgressTextViewId(R.id.dialog_progress_text)
                .setRecyclerViewId(R.id.dialog_recyclerview)
                .setSwitchViewId(R.id.dialog_switch)
                .setItemContentViewId(R.id.dialog_item_content)
                .setItemIconViewId(R.id.dialog_item_icon)
                .setItemTitleViewId(R.id.dialog_item_title)
                .setItemDescViewId(R.id.dialog_item_desc)
                .setItemCheckViewId(R.id.dialog_item_check)
                .setItemCoverViewId(R.id.dialog_item_cover)
                .setItemMoreViewId(R.id.dialog_item_more);
    }

    /**
     * Holds every setting as a public field; setters return this for chaining, and nothing is read
     * until show() runs.
     */
    public static class Builder {
        public Activity activity;
        public int layoutId;
        /**
         * When both layoutView and layoutId are set, layoutView is used and layoutId is ignored.
         */
        public View layoutView;
        public int gravity;
        /**
         * Fraction of screen height applied to the window only when fullscreen is also true; 0
         * leaves the height unchanged.
         */
        public float maxHeightRatio;
        public boolean fullscreen;
        /**
         * Applied only when above 0, so 0 keeps the window's default dimming.
         */
        public float dimAmount;

        public CharSequence titleText;
        public int titleStringId;
        public CharSequence descText;
        public int descStringId;
        public CharSequence editText;
        public int editStringId;
        public CharSequence editHintText;
        public int editHintStringId;
        public CharSequence editLimitText;
        public int editLimitStringId;
        public CharSequence confirmText;
        public int confirmStringId;
        public CharSequence cancelText;
        public int cancelStringId;
        public CharSequence progressText;
        public int progressStringId;
        public Listener listener;
        public View.OnClickListener clickListener;
        public DialogInterface.OnKeyListener keyListener;
        public int titleViewId;
        public int descViewId;
        public int editViewId;
        public int editCountViewId;
        public int editLimitViewId;
        public boolean editLimitHideUsGone;
        public int confirmViewId;
        public int cancelViewId;
        public int closeViewId;
        public int rvViewId;
        public int picDrawableId;
        /**
         * Extra view ids given clickListener in handleAllView, next to the four fixed buttons.
         */
        public int[] viewIds;
        public int progressbarViewId;
        public int progressTextViewId;
        public int pictureViewId;
        public int switchViewId;
        public boolean closeShow;
        public boolean progressShow;
        /**
         * Passed to setCanceledOnTouchOutside only; it has no effect on other ways of cancelling.
         */
        public boolean canCancel = true;
        /**
         * When true, any click on the four fixed buttons dismisses the dialog after the listener
         * runs.
         */
        public boolean dismissOnClick = true;
        /**
         * A negative value turns off the length filter and hides the count and limit views; 0 or
         * more enables them.
         */
        public int editMaxLength = -1;
        /**
         * Format string given the current length and the max; for 5 characters and max 20 the
         * default gives "05/20".
         */
        public String editCountFormat = "%1$02d/%2$02d"; // args: current count, max count

        public DialogItemAdapter itemAdapter;
        public List<DialogItem> itemList;
        public int itemLayoutId;
        public int itemContentViewId;
        public int itemCheckViewId;
        public int itemIconViewId;
        public int itemTitleViewId;
        public int itemDescViewId;
        public int itemMoreViewId;
        public int itemCoverViewId;
        public boolean itemMoreShow;
        public Drawable itemBgDrawable;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder(Activity activity, @LayoutRes int layoutId) {
            this.activity = activity;
            this.layoutId = layoutId;
        }

        public Builder(Activity activity, View layoutView) {
            this.activity = activity;
            this.layoutView = layoutView;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setLayoutView(View layoutView) {
            this.layoutView = layoutView;
            return this;
        }

        /**
         * Despite its name, this overload stores a layout resource id, which show() inflates only
         * if no layoutView is set.
         */
        public Builder setLayoutView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMaxHeightRatio(float maxHeightRatio) {
            this.maxHeightRatio = maxHeightRatio;
            return this;
        }

        public Builder setTitle(CharSequence text) {
            this.titleText = text;
            return this;
        }

        public Builder setTitle(int stringId) {
            this.titleStringId = stringId;
            return this;
        }

        public Builder setDesc(CharSequence text) {
            this.descText = text;
            return this;
        }

        public Builder setDesc(int stringId) {
            this.descStringId = stringId;
            return this;
        }

        public Builder setEditText(CharSequence text) {
            this.editText = text;
            return this;
        }

        public Builder setEditStringId(int stringId) {
            this.editStringId = stringId;
            return this;
        }

        public Builder setEditHintText(CharSequence text) {
            this.editHintText = text;
            return this;
        }

        public Builder setEditHintText(int stringId) {
            this.editHintStringId = stringId;
            return this;
        }

        public Builder setEditLimitText(CharSequence text) {
            this.editLimitText = text;
            return this;
        }

        public Builder setEditLimitText(int stringId) {
            this.editLimitStringId = stringId;
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            this.confirmText = text;
            return this;
        }

        public Builder setConfirm(int stringId) {
            this.confirmStringId = stringId;
            return this;
        }

        public Builder setCancel(CharSequence text) {
            this.cancelText = text;
            return this;
        }

        public Builder setCancel(int stringId) {
            this.cancelStringId = stringId;
            return this;
        }

        public Builder setProgressText(CharSequence text) {
            this.progressText = text;
            return this;
        }

        public Builder setProgressText(int stringId) {
            this.progressStringId = stringId;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Replaces any listener and ids set earlier through this method or setViewClickListener.
         */
        public Builder setClickListener(View.OnClickListener listener, int[] viewId) {
            this.clickListener = listener;
            this.viewIds = viewId;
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

        public Builder setEditViewId(int editViewId) {
            this.editViewId = editViewId;
            return this;
        }

        public Builder setEditCountViewId(int editCountViewId) {
            this.editCountViewId = editCountViewId;
            return this;
        }

        public Builder setEditCountFormat(String editCountFormat) {
            this.editCountFormat = editCountFormat;
            return this;
        }

        public Builder setEditLimitViewId(int editLimitViewId) {
            this.editLimitViewId = editLimitViewId;
            return this;
        }

        public Builder setEditLimitHideUsGone(boolean editLimitHideUsGone) {
            this.editLimitHideUsGone = editLimitHideUsGone;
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

        public Builder setRecyclerViewId(int rvViewId) {
            this.rvViewId = rvViewId;
            return this;
        }

        public Builder setSwitchViewId(int switchViewId) {
            this.switchViewId = switchViewId;
            return this;
        }

        public Builder setProgressbarViewId(int progressbarViewId) {
            this.progressbarViewId = progressbarViewId;
            return this;
        }

        public Builder setProgressTextViewId(int progressTextViewId) {
            this.progressTextViewId = progressTextViewId;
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

        public Builder setCloseShow(boolean closeShow) {
            this.closeShow = closeShow;
            return this;
        }

        public Builder setProgressShow(boolean progressShow) {
            this.progressShow = progressShow;
            return this;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setEditMaxLength(int editMaxLength) {
            this.editMaxLength = editMaxLength;
            return this;
        }

        /**
         * Also hands this builder to the adapter; the item getters below expose the item ids, list
         * and flags.
         */
        public Builder setItemAdapter(DialogItemAdapter itemAdapter) {
            this.itemAdapter = itemAdapter;
            if (itemAdapter != null) {
                itemAdapter.setBuilder(this);
            }
            return this;
        }

        public Builder setItemList(List<DialogItem> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder setItemLayoutId(int itemLayoutId) {
            this.itemLayoutId = itemLayoutId;
            return this;
        }

        public Builder setItemCheckViewId(int itemCheckViewId) {
            this.itemCheckViewId = itemCheckViewId;
            return this;
        }

        public Builder setItemContentViewId(int itemContentViewId) {
            this.itemContentViewId = itemContentViewId;
            return this;
        }

        public Builder setItemCoverViewId(int itemCoverViewId) {
            this.itemCoverViewId = itemCoverViewId;
            return this;
        }

        public Builder setItemTitleViewId(int itemTitleViewId) {
            this.itemTitleViewId = itemTitleViewId;
            return this;
        }

        public Builder setItemIconViewId(int itemIconViewId) {
            this.itemIconViewId = itemIconViewId;
            return this;
        }

        public Builder setItemDescViewId(int itemDescViewId) {
            this.itemDescViewId = itemDescViewId;
            return this;
        }

        public Builder setItemMoreViewId(int itemMoreViewId) {
            this.itemMoreViewId = itemMoreViewId;
            return this;
        }

        public Builder setItemMoreShow(boolean itemMoreShow) {
            this.itemMoreShow = itemMoreShow;
            return this;
        }

        public Builder setItemBgDrawable(Drawable itemBgDrawable) {
            this.itemBgDrawable = itemBgDrawable;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public int getItemLayoutId() {
            return itemLayoutId;
        }

        public int getItemContentViewId() {
            return itemContentViewId;
        }

        public int getItemCheckViewId() {
            return itemCheckViewId;
        }

        public int getItemCoverViewId() {
            return itemCoverViewId;
        }

        public int getItemIconViewId() {
            return itemIconViewId;
        }

        public int getItemTitleViewId() {
            return itemTitleViewId;
        }

        public int getItemDescViewId() {
            return itemDescViewId;
        }

        public int getItemMoreViewId() {
            return itemMoreViewId;
        }

        public boolean isItemMoreShow() {
            return itemMoreShow;
        }

        public List<DialogItem> getItemList() {
            return itemList;
        }

        public DialogItemAdapter getItemAdapter() {
            return itemAdapter;
        }

        public Drawable getItemBgDrawable() {
            return itemBgDrawable;
        }

        /**
         * Varargs form of setClickListener; both write the same two fields, so the later call
         * wins.
         */
        public Builder setViewClickListener(View.OnClickListener listener, @IdRes int... viewId) {
            this.clickListener = listener;
            this.viewIds = viewId;
            return this;
        }

        /**
         * Returns null without showing anything when the activity is finishing or destroyed, or
         * when no layout is set.
         */
        @Nullable
        public AlertDialog show() {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
            if (layoutView == null && layoutId != 0) {
                // Inflated without a parent; the AlertDialog then hosts the view through setView.
                layoutView = LayoutInflater.from(activity).inflate(layoutId, null);
            }
            if (layoutView == null) {
                return null;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(layoutView).create();
            if (gravity != 0) {
                dialog.getWindow().setGravity(gravity);
            }
            BaseViewHolder baseViewHolder = new BaseViewHolder(layoutView);
            // Registered before show() so every later dismissal, including those from
            // dismissDialog, reaches the listener.
            dialog.setOnDismissListener(di -> {
                if (listener != null) {
                    listener.onDialogDismiss(dialog, baseViewHolder);
                }
            });
            dialog.show();

            // Window size and background are set after show(); params read before this point would
            // not reflect the shown window.
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own drawn background
                // visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                try {
                    WindowManager.LayoutParams params = window.getAttributes();
                    int screenWidth = ScreenInfo.getScreenWidth();
                    //平板设备展示宽度取指定值，非平板全屏展示
                    int width = fullscreen ? screenWidth : ScreenInfo.isTabletDevice(activity) ? Math.min(ScreenInfo.dpToPx(480), screenWidth) : screenWidth;
                    params.width = width;

                    //最大高度比例
                    if (maxHeightRatio != 0 && fullscreen) {
                        // For example a 2000px screen with ratio 0.6 gives a 1200px window height.
                        params.height = (int) (ScreenInfo.getScreenHeight() * maxHeightRatio);
                    }
                    window.setAttributes(params);
                } catch (Exception ignored) {
                }
                try {
                    if (dimAmount > 0) {
                        window.setDimAmount(dimAmount);
                    }
                } catch (Exception ignored) {
                }
            }

            // Binding runs after show(), so all views in the layout are attached and findable.
            handleAllView(dialog, baseViewHolder);
            dialog.setCanceledOnTouchOutside(canCancel);
            if (listener != null) {
                listener.handleView(dialog, baseViewHolder);
            }
            if (keyListener != null) {
                // The wrapper dismisses the dialog whenever the given key listener reports the key
                // as handled, and passes its result on.
                dialog.setOnKeyListener((di, keyCode, msg) -> {
                    boolean handled = keyListener.onKey(di, keyCode, msg);
                    if (handled) {
                        dismissDialog(activity, dialog);
                    }
                    return handled;
                });
            }
            return dialog;
        }

        /**
         * Binds the list and edit field first, then texts, visibility, the picture and clicks;
         * each step works on one id from the builder.
         */
        public void handleAllView(AlertDialog dialog, BaseViewHolder baseViewHolder) {

            handleRecyclerView(dialog, baseViewHolder);

            handleEditText(dialog, baseViewHolder);


            //text
            baseViewHolder.setText(titleViewId, titleStringId, titleText);

            baseViewHolder.setText(descViewId, descStringId, descText);

            baseViewHolder.setText(confirmViewId, confirmStringId, confirmText);

            baseViewHolder.setText(cancelViewId, cancelStringId, cancelText);

            baseViewHolder.setText(progressTextViewId, progressStringId, progressText);

            //visible
            baseViewHolder.setVisibleInPlace(closeViewId, closeShow);

            baseViewHolder.setVisibleInPlace(progressbarViewId, progressShow);

            //图片加载资源
            baseViewHolder.setImageResource(pictureViewId, picDrawableId);

            //添加点击事件
            baseViewHolder.setViewsOnClickListener(v -> {
                if (listener != null) {
                    if (confirmViewId == v.getId()) {
                        listener.onViewClick(dialog, baseViewHolder, POSITIVE);
                    } else if (cancelViewId == v.getId()) {
                        listener.onViewClick(dialog, baseViewHolder, NEGATIVE);
                    } else if (closeViewId == v.getId()) {
                        listener.onViewClick(dialog, baseViewHolder, CLOSE);
                    } else if (pictureViewId == v.getId()) {
                        listener.onViewClick(dialog, baseViewHolder, PICTURE);
                    }
                }
                // The soft keyboard is hidden on every fixed-button click, even without a
                // listener, before the dialog may be dismissed.
                View editView = baseViewHolder.findView(editViewId);
                if (editView != null) {
                    ViewUtils.hideSoftInput(editView);
                }
                // Runs after onViewClick, so the listener can still read the edit text and other
                // views before the dismissal.
                if (dismissOnClick) {
                    dismissDialog(activity, dialog);
                }
            }, confirmViewId, cancelViewId, closeViewId, pictureViewId);

            // The caller's own listener goes on the extra ids in viewIds, apart from the fixed
            // handler above.
            baseViewHolder.setViewsOnClickListener(clickListener, viewIds);
        }

        /**
         * Sets the edit field's text, cursor position, hint and limit text, then, when
         * editMaxLength is 0 or more, adds a length filter and a live counter.
         */
        public final void handleEditText(AlertDialog dialog, BaseViewHolder baseViewHolder) {
            baseViewHolder.setTextAlwaysShow(editViewId, editStringId, editText);
            // Called after the text is set, so the cursor follows the preset text.
            baseViewHolder.setEditTextSelectionEnd(editViewId);

            baseViewHolder.setTextHint(editViewId, editHintStringId, editHintText);

            baseViewHolder.setText(editLimitViewId, editLimitStringId, editLimitText);


            // 编辑文本
            EditText editText = baseViewHolder.findView(editViewId);
            if (editMaxLength >= 0) {
                // setFilters replaces the whole filter array, so any filters already on the
                // EditText are dropped.
                InputFilter[] filters = {new InputFilter.LengthFilter(editMaxLength)};
                editText.setFilters(filters);

                String edit = baseViewHolder.getText(editViewId);
                // Shows the initial count; with 3 preset characters and max 10 the default format
                // gives "03/10".
                baseViewHolder.setText(editCountViewId, String.format(Locale.getDefault(), editCountFormat, edit == null ? 0 : edit.length(), editMaxLength));
                // editLimitHideUsGone picks setVisible over setVisibleInPlace for the limit view;
                // it appears once the length reaches the max, such as 10 of 10.
                if (editLimitHideUsGone) {
                    baseViewHolder.setVisible(editLimitViewId, edit != null && edit.length() >= editMaxLength);
                } else {
                    baseViewHolder.setVisibleInPlace(editLimitViewId, edit != null && edit.length() >= editMaxLength);
                }
                baseViewHolder.setVisible(editCountViewId, true);

                // The watcher keeps the limit view and counter in step with each change;
                // beforeTextChanged and afterTextChanged do nothing.
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Uses >=, so the limit shows as soon as the length equals the max, not
                        // only beyond it.
                        boolean reachLimit = s != null && s.length() >= editMaxLength;
                        if (editLimitHideUsGone) {
                            baseViewHolder.setVisible(editLimitViewId, reachLimit);
                        } else {
                            baseViewHolder.setVisibleInPlace(editLimitViewId, reachLimit);
                        }
                        baseViewHolder.setText(editCountViewId, String.format(Locale.getDefault(), editCountFormat, s != null ? s.length() : 0, editMaxLength));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } else {
                // Without a max length both counter views are hidden and no watcher is added.
                baseViewHolder.setVisible(editCountViewId, false);
                baseViewHolder.setVisible(editLimitViewId, false);
            }
        }

        /**
         * Does nothing when the layout has no view with rvViewId; otherwise sets a vertical list,
         * attaches the adapter and, if present, links the enable switch.
         */
        public final void handleRecyclerView(AlertDialog dialog, BaseViewHolder baseViewHolder) {
            MaxHeightRecyclerView recyclerView = baseViewHolder.findView(rvViewId);
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            if (itemAdapter != null) {
                // The adapter receives the builder's list directly, so the list and the helpers
                // below see the same item objects.
                itemAdapter.setDataList(itemList);

                itemAdapter.setOnItemClickListener((item, position) -> {
                    if (listener != null) {
                        // Reports the item's checked state as read when the listener runs, after
                        // the adapter's click handling.
                        listener.onItemCheckedChange(dialog, item, item.isChecked());
                    }
                });

                recyclerView.setAdapter(itemAdapter);
            }
            boolean isCheckedChange = false;
            // A null itemList counts as empty, which leaves isCheckedChange false.
            for (DialogItem item : itemList == null ? new ArrayList<DialogItem>() : itemList) {
                if (item.isChecked()) {
                    isCheckedChange = true;
                    break;
                }
            }
            // The switch mirrors whether any item is checked: with none checked it starts off, the
            // list is drawn at half alpha and setIntercept(true) is passed to it.
            if (baseViewHolder.findView(switchViewId) != null) {
                baseViewHolder.setAlpha(recyclerView, isCheckedChange ? 1f : 0.5f);
                recyclerView.setIntercept(!isCheckedChange);
                baseViewHolder.setChecked(switchViewId, isCheckedChange);
                // Toggling the switch updates the alpha and interception the same way and reports
                // it with a null item, leaving item checked states unchanged here.
                baseViewHolder.setOnCheckedChangeListener(switchViewId, (buttonView, isChecked) -> {
                    baseViewHolder.setAlpha(recyclerView, isChecked ? 1f : 0.5f);
                    recyclerView.setIntercept(!isChecked);
                    if (listener != null) {
                        listener.onItemCheckedChange(dialog, null, isChecked);
                    }
                });
            }
        }
    }

    /**
     * True only for a non-null, not finishing, not destroyed activity and a non-null dialog that
     * is showing; any exception gives false.
     */
    public static boolean isDialogShowing(Activity activity, Dialog dialog) {
        if (activity != null) {
            try {
                if (!activity.isFinishing() && !activity.isDestroyed() && dialog != null && dialog.isShowing()) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Dismisses only a dialog that isDialogShowing accepts, so a closed dialog or gone activity is
     * skipped; exceptions are swallowed.
     */
    public static void dismissDialog(@Nullable Activity activity, @Nullable Dialog dialog) {
        try {
            if (isDialogShowing(activity, dialog)) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the index of the first checked item, or -1 if none is; for [off, on, on] it returns
     * 1. The list must not be null.
     */
    public static int findChoiceIndex(List<DialogItem> itemList) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first checked item or null, scanning in list order like findChoiceIndex.
     */
    public static DialogItem findChoiceItem(List<DialogItem> itemList) {
        for (int i = 0; i < itemList.size(); i++) {
            DialogItem item = itemList.get(i);
            if (item.isChecked()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Collects every checked item in list order into a new list, which is empty when none is
     * checked.
     */
    public static List<DialogItem> findMultiItem(List<DialogItem> itemList) {
        List<DialogItem> result = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            DialogItem item = itemList.get(i);
            if (item.isChecked()) {
                result.add(item);
            }
        }
        return result;
    }
}
