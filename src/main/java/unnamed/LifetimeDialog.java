package unnamed;

import android.app.Dialog;

import com.calnerix.beautymirror.activity.MainActivity;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * The lifetime VIP offer on the main screen. showing stays set across a recreation of the screen,
 * which then shows the offer again.
 */
public final class LifetimeDialog extends ActionBase {

    public static final String PRODUCT_ID = "lifetime_pro_show_20210604";
    public static boolean showing;

    public final MainActivity activity;

    public LifetimeDialog(MainActivity activity) {
        this.activity = activity;
    }

    public static Dialog show(MainActivity activity) {
        DialogBuilder builder = DialogUtils.createBuilder(activity);
        builder.layoutRes = R.layout.dialog_vip_lifetime;
        builder.secondaryId = R.id.dialog_close;
        builder.titleRes = R.string.vip_lifetime_offer_title;
        builder.messageRes = R.string.vip_lifetime_offer_desc;
        builder.positiveRes = R.string.vip_lifetime_offer_button_buy_now;
        builder.cancelable = false;
        builder.positiveListener = new LifetimeDialog(activity);
        AppDialog dialog = builder.show();
        if (dialog != null) {
            showing = true;
            dialog.setOnDismissListener(d -> showing = false);
        }
        return dialog;
    }

    /**
     * A recreation keeps the offer to show it again; leaving the screen ends it.
     */
    public static void onHostDestroyed(boolean changingConfigurations) {
        if (!changingConfigurations) {
            showing = false;
        }
    }

    @Override
    public void onChoice(DialogHost dialogHost, BaseViewHolder2 holder, int which) {
        if (which == 0) {
            activity.purchase(PRODUCT_ID);
        }
    }

    @Override
    public void bindView(BaseViewHolder2 holder, DialogHost dialogHost) {
        holder.setText(R.id.tv_lifetime_price, 0, PurchaseHelper.getProductPrice(PRODUCT_ID));
    }
}
