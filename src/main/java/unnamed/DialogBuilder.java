package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Builds and shows a dialog from a layout: the ids name its views, the resources fill them. A tap on
 * the confirm view (which 0), the secondary view (which 1) or the close view (which 2, shown only
 * with closeVisible) goes to positiveListener and then closes the dialog, unless dismissOnClick is
 * off (the listener closes it then); negativeListener hears the keys (back) while it is up.
 */
public class DialogBuilder {

    public final Activity activity;
    public int layoutRes;

    public int imageId;
    public int titleId;
    public int descId;
    public int confirmId;
    public int secondaryId;
    public int closeId;

    public int iconRes;
    public int titleRes;
    public int messageRes;
    public int positiveRes;
    public int negativeRes;
    public CharSequence message;

    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean closeVisible;
    public boolean dismissOnClick = true;
    public ActionBase positiveListener;
    public DialogInterface.OnKeyListener negativeListener;

    public DialogBuilder(Activity activity, int layoutRes) {
        this.activity = activity;
        this.layoutRes = layoutRes;
    }

    /**
     * Returns null, showing nothing, for a finishing or destroyed activity. A view whose text
     * resource is 0 is hidden, so a dialog without negativeRes has no second button.
     */
    public AppDialog show() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        View contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        AppDialog dialog = new AppDialog(activity);
        dialog.setView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        dialog.setOnKeyListener(negativeListener);
        BaseViewHolder2 holder = new BaseViewHolder2(contentView);
        dialog.show();

        holder.setText(titleId, titleRes, null);
        holder.setText(descId, messageRes, message);
        holder.setText(confirmId, positiveRes, null);
        holder.setText(secondaryId, negativeRes, null);
        View image = holder.findView(imageId);
        if (image instanceof ImageView && iconRes != 0) {
            ((ImageView) image).setImageResource(iconRes);
        }
        holder.setVisible(closeId, closeVisible);
        holder.setOnClickListener(view -> {
            if (positiveListener != null) {
                positiveListener.onChoice(dialog, holder, view.getId() == confirmId ? 0 : view.getId() == secondaryId ? 1 : 2);
            }
            if (dismissOnClick) {
                dialog.dismiss();
            }
        }, confirmId, secondaryId, closeId);
        if (positiveListener != null) {
            positiveListener.bindView(holder, dialog);
        }
        return dialog;
    }
}
