// TEMPORARY integration shim, not part of the app: the members that app/util/RedPointHelper calls
// of the dialog builder that app/promo/PromoDialogs.kt also names (missing; in the older version
// dialog/DialogHelper.Builder), so that it compiles before that class comes in. Deleted then.
package app.promo;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DialogRef;

public class ShareDialogBuilder {
    public static ShareDialogBuilder forActivity(Activity activity) {
        return new ShareDialogBuilder();
    }

    public ShareDialogBuilder setMessage(int messageRes) {
        return this;
    }

    public ShareDialogBuilder setPositiveButton(int textRes) {
        return this;
    }

    public ShareDialogBuilder setNegativeButton(int textRes) {
        return this;
    }

    public ShareDialogBuilder setCancelable(boolean cancelable) {
        return this;
    }

    public ShareDialogBuilder setListener(ShareDialogListener listener) {
        return this;
    }

    public AlertDialog show() {
        return null;
    }

    public abstract static class ShareDialogListener {
        public void onClick(AlertDialog dialog, DialogRef dialogRef, int which) {
        }
    }
}
