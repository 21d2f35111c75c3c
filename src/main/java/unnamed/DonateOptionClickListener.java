/*
 * Handles taps on the donation dialog. For kind 0 it makes the tapped option the only selected
 * one, shows only its check mark, and labels the confirm button with the support text followed by
 * that option's price, then logs a donate_icon_click event. The options are told apart solely by
 * the tapped view's id.
 */
package unnamed;

import app.util.StringUtils;
import android.app.Activity;
import android.view.View;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public final class DonateOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseViewHolder2 host;

    public DonateOptionClickListener(BaseViewHolder2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        BaseViewHolder2 host = this.host;
        switch (kind) {
            case 0:
                NullChecks.requireParameter(v, "v");
                // Each option is compared against this id, so one matching option ends up selected
                // and visible; an id matching none deselects and hides all four.
                int id = v.getId();
                host.findView(R.id.donate_option_chocolate).setSelected(id == R.id.donate_option_chocolate);
                host.findView(R.id.donate_option_coffee).setSelected(id == R.id.donate_option_coffee);
                host.findView(R.id.donate_option_burger).setSelected(id == R.id.donate_option_burger);
                host.findView(R.id.donate_option_meal).setSelected(id == R.id.donate_option_meal);
                host.setVisible(R.id.donate_chocolate_choose, id == R.id.donate_option_chocolate);
                host.setVisible(R.id.donate_coffee_choose, id == R.id.donate_option_coffee);
                host.setVisible(R.id.donate_burger_choose, id == R.id.donate_option_burger);
                host.setVisible(R.id.donate_meal_choose, id == R.id.donate_option_meal);
                // Stays empty when no option matched, leaving the button with the bare support
                // text.
                String priceSuffix = "";
                if (id == R.id.donate_option_chocolate) {
                    priceSuffix = " ".concat(PurchaseHelper.getPrice("donate.chocolatebar0608"));
                } else if (id == R.id.donate_option_coffee) {
                    priceSuffix = " ".concat(PurchaseHelper.getPrice("donate.coffee0608"));
                } else if (id == R.id.donate_option_burger) {
                    priceSuffix = " ".concat(PurchaseHelper.getPrice("donate.hamburger0608"));
                } else if (id == R.id.donate_option_meal) {
                    priceSuffix = " ".concat(PurchaseHelper.getPrice("donate.meal0608"));
                }
                View confirmView = host.findView(R.id.dialog_confirm);
                // The confirm view may be absent from the layout, so it is null-checked; full
                // alpha gives it its shown state once a price is chosen.
                if (confirmView != null) {
                    confirmView.setAlpha(1.0f);
                }
                // For the coffee option the label reads the support string, a space, then the
                // price returned for "donate.coffee0608".
                host.setText(R.id.dialog_confirm, 0, StringUtils.getStringOrEmpty(v.getContext(), R.string.common_action_support) + priceSuffix);
                AnalyticsQrHelper.getInstance().getClass();
                AnalyticsQrHelper.logEvent(null, "donate_icon_click");
                return;
            default:
                try {
                    Activity activity = (Activity) host.itemView.getContext();
                    throw null;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
