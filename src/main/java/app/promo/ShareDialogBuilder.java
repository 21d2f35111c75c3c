package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.util.ViewUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;
import unnamed.ActionBase;
import unnamed.AppDialog;
import unnamed.BaseViewHolder2;
import unnamed.DialogBuilder;
import unnamed.DialogHost;

/**
 * DialogBuilder as the promo dialogs and the share prompt set it up, step by step, on the general
 * dialog's ids. A dialog that is not cancelable stays up until its listener closes it, and hears
 * the back key through onCancel.
 */
public class ShareDialogBuilder extends DialogBuilder {

    /** The window's width in dp, at most the screen's; 0 keeps the dialog's own width. */
    public int width;

    public ShareDialogBuilder(Activity activity) {
        super(activity, R.layout.dialog_general);
        imageId = R.id.dialog_pic;
        titleId = R.id.dialog_title;
        descId = R.id.dialog_desc;
        confirmId = R.id.dialog_confirm;
        secondaryId = R.id.dialog_cancel;
    }

    public static ShareDialogBuilder builder(Activity activity) {
        return new ShareDialogBuilder(activity);
    }

    public static ShareDialogBuilder forActivity(Activity activity) {
        return new ShareDialogBuilder(activity);
    }

    /** Closes the dialog if it is still up and its activity still alive; never throws. */
    public static void dismissDialog(Activity activity, Dialog dialog) {
        try {
            if (!activity.isFinishing() && !activity.isDestroyed() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public ShareDialogBuilder layout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public ShareDialogBuilder titleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public ShareDialogBuilder textRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public ShareDialogBuilder descRes(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public ShareDialogBuilder setMessage(int messageRes) {
        return descRes(messageRes);
    }

    public ShareDialogBuilder message(CharSequence message) {
        this.message = message;
        return this;
    }

    public ShareDialogBuilder confirmId(int confirmId) {
        this.confirmId = confirmId;
        return this;
    }

    public ShareDialogBuilder confirmTextRes(int positiveRes) {
        this.positiveRes = positiveRes;
        return this;
    }

    public ShareDialogBuilder setPositiveButton(int positiveRes) {
        return confirmTextRes(positiveRes);
    }

    public ShareDialogBuilder setNegativeButton(int negativeRes) {
        this.negativeRes = negativeRes;
        return this;
    }

    /** The second choice view (which 1): the annual plan of the subscription offer. */
    public ShareDialogBuilder annualId(int secondaryId) {
        this.secondaryId = secondaryId;
        return this;
    }

    public ShareDialogBuilder closeId(int closeId) {
        this.closeId = closeId;
        return this;
    }

    public ShareDialogBuilder closeVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;
        return this;
    }

    /** The builder's dialogs have no animation of their own to turn on or off. */
    public ShareDialogBuilder animated(boolean animated) {
        return this;
    }

    public ShareDialogBuilder width(int width) {
        this.width = width;
        return this;
    }

    public ShareDialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        this.dismissOnClick = cancelable;
        return this;
    }

    public ShareDialogBuilder setCancelable(boolean cancelable) {
        return cancelable(cancelable);
    }

    /** Back on the dialog goes to the listener alone, which decides whether it closes. */
    public ShareDialogBuilder onCancel(CancelListener listener) {
        negativeListener = (dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onCancel((AlertDialog) dialog);
            }
            return true;
        };
        return this;
    }

    public ShareDialogBuilder setListener(ShareDialogListener listener) {
        positiveListener = listener;
        return this;
    }

    @Override
    public AppDialog show() {
        AppDialog dialog = super.show();
        if (dialog != null && width > 0) {
            dialog.getWindow().setLayout(Math.min(ViewUtils.dpToPxRounded(width), ViewUtils.getScreenWidth(activity)),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public interface CancelListener {
        void onCancel(AlertDialog dialog);
    }

    /**
     * The dialog's choices (which 0 confirm, 1 the second choice, 2 close) and the filling of its
     * views once it is shown.
     */
    public abstract static class ShareDialogListener extends ActionBase {

        public abstract void onClick(AlertDialog dialog, BaseViewHolder2 holder, int which);

        public void onBind(BaseViewHolder2 holder, AlertDialog dialog) {
        }

        @Override
        public final void onChoice(DialogHost dialogHost, BaseViewHolder2 holder, int which) {
            onClick(dialogHost, holder, which);
        }

        @Override
        public final void bindView(BaseViewHolder2 holder, DialogHost dialogHost) {
            onBind(holder, dialogHost);
        }
    }
}
