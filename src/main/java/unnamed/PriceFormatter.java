package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import androidx.appcompat.app.AlertDialog;
import app.billing.PurchaseManager;
import app.util.RateUtils;
import com.android.billingclient.api.ProductDetails;
import com.calnerix.beautymirror.view.FiveStarView;
import com.lorberio.googlebilling.AppSkuDetails;
import java.util.Currency;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * The rating prompt: a five-star dialog whose confirm opens the store page for five stars and the
 * feedback mail for fewer; with no star picked it stays open. And the price texts of the VIP
 * offers.
 */
public final class PriceFormatter {
    /** The stars picked in the rating dialog that is showing, 0 for none. */
    public static int lastStarNum;

    public static void rateApp(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        lastStarNum = 0;
        String highlight = activity.getString(R.string.rating_prompt_dialog_highlight);
        String message = activity.getString(R.string.rating_prompt_dialog_message, highlight);
        SpannableString styled = new SpannableString(message);
        int start = message.indexOf(highlight);
        if (start >= 0) {
            styled.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC400")), start,
                    start + highlight.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ChoiceDialogBuilder builder = new ChoiceDialogBuilder(activity, R.layout.dialog_fivestar);
        builder.titleViewId = R.id.dialog_title;
        builder.descViewId = R.id.dialog_desc;
        builder.confirmViewId = R.id.dialog_confirm;
        builder.titleRes = R.string.rating_prompt_dialog_title;
        builder.desc = styled;
        builder.confirmTextRes = R.string.rating_prompt_button_rate_now;
        builder.confirmListener = (dialog, which) -> {
            if (lastStarNum == 5) {
                RateUtils.rateApp(activity, activity.getPackageName());
            } else if (lastStarNum > 0) {
                AppHelper.sendFeedback(activity);
            }
            if (lastStarNum > 0) {
                dialog.dismiss();
                AppUtils.putBooleanPref("isRate", true);
            }
            Analytics.logEvent(null, "rate_time_button_click");
        };
        AlertDialog dialog = builder.show();
        // The stars find the emoji and the confirm button through the dialog.
        FiveStarView stars = dialog.findViewById(R.id.dialog_ratingbar);
        stars.setOnRatingChangeListener(new ViewInsetsListener(0, dialog));
        stars.showInfoHint();
        dialog.findViewById(R.id.dialog_confirm).setAlpha(0.6f);
        Analytics.logEvent(null, "rate_time_show");
    }

    /**
     * The struck-through "old" price beside the annual plan: about twice its renewing price, after
     * its currency's symbol (or the currency code where Java knows no symbol). In hundredths of a
     * unit, a price ending in 9 doubles plus one (4.99 gives 9.99), another price off a whole unit
     * doubles to whole tenths plus 0.09 (4.50 gives 9.09), a whole price just doubles (5 gives 10.0).
     */
    public static String formatStrikePrice(AppSkuDetails details) {
        ProductDetails.PricingPhase price = details.getSubsAppSkuPrice(PurchaseManager.toBasePlanId(details.sku));
        String symbol;
        try {
            symbol = Currency.getInstance(price.getPriceCurrencyCode()).getSymbol();
        } catch (Exception e) {
            symbol = price.getPriceCurrencyCode();
        }
        int amount = (int) (price.getPriceAmountMicros() / 10000);
        float doubled;
        if (amount % 10 == 9) {
            doubled = (amount * 2f + 1) / 100;
        } else if (amount % 100 != 0) {
            doubled = (amount * 2 / 10) * 0.1f + 0.09f;
        } else {
            doubled = amount * 2f / 100;
        }
        return symbol + doubled;
    }
}
