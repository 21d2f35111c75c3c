package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

/**
 * Builds and shows a dialog from a layout: the ids name its views, the resources fill them. A tap on
 * the confirm view (which 0) or the secondary view (which 1) goes to positiveListener and then
 * closes the dialog; negativeListener hears the keys (back) while it is up.
 */
public class DialogBuilder {

    public final Activity activity;
    public int layoutRes;

    public int imageId;
    public int titleId;
    public int descId;
    public int confirmId;
    public int secondaryId;

    public int iconRes;
    public int titleRes;
    public int messageRes;
    public int positiveRes;
    public int negativeRes;

    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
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
        holder.setText(descId, messageRes, null);
        holder.setText(confirmId, positiveRes, null);
        holder.setText(secondaryId, negativeRes, null);
        View image = holder.findView(imageId);
        if (image instanceof ImageView && iconRes != 0) {
            ((ImageView) image).setImageResource(iconRes);
        }
        holder.setOnClickListener(view -> {
            if (positiveListener != null) {
                positiveListener.onChoice(dialog, holder, view.getId() == confirmId ? 0 : 1);
            }
            dialog.dismiss();
        }, confirmId, secondaryId);
        if (positiveListener != null) {
            positiveListener.bindView(holder, dialog);
        }
        return dialog;
    }
}
