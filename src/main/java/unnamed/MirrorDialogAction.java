package unnamed;

import app.util.StringUtils;
import app.util.ViewUtils;
import android.content.Intent;
import android.view.View;

import com.calnerix.beautymirror.activity.FillLightActivity;
import com.calnerix.beautymirror.activity.MainActivity;

import java.util.ArrayList;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Handles button choices and binds product prices for the dialog kind picked by mode; one instance
 * serves one dialog.
 */
public final class MirrorDialogAction extends ActionBase {

   // 0: donate dialog, 1: subscription dialog, 2: permission dialog, other: fill light dialog
   public final int mode;

   public final MainActivity activity;

   public MirrorDialogAction(MainActivity activity, int mode) {
      super();
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onChoice(DialogHost dialogHost, BaseViewHolder2 holder, int which) {
      int mode = this.mode;
      MainActivity activity = this.activity;
      switch (mode) {
         case 0:
            if (which == 0) {
               // the confirm button is fully opaque only once an option has been chosen
               if (holder.findView(R.id.dialog_confirm).getAlpha() == 1.0F) {
                  // If the confirm button is opaque but no option is selected, nothing is bought,
                  // yet the continue click below is still logged.
                  if (holder.findView(R.id.donate_option_chocolate).isSelected()) {
                     PurchaseHelper.launchPurchase(activity, "donate.chocolatebar0608", "", activity);
                     Analytics.logEvent(null, "donate_windos_level1_buy");
                  } else if (holder.findView(R.id.donate_option_coffee).isSelected()) {
                     PurchaseHelper.launchPurchase(activity, "donate.coffee0608", "", activity);
                     Analytics.logEvent(null, "donate_windos_level2_buy");
                  } else if (holder.findView(R.id.donate_option_burger).isSelected()) {
                     PurchaseHelper.launchPurchase(activity, "donate.hamburger0608", "", activity);
                     Analytics.logEvent(null, "donate_windos_level3_buy");
                  } else if (holder.findView(R.id.donate_option_meal).isSelected()) {
                     PurchaseHelper.launchPurchase(activity, "donate.meal0608", "", activity);
                     Analytics.logEvent(null, "donate_windos_level4_buy");
                  }

                  // Logged whenever the confirm button is opaque, whichever option, if any, was
                  // bought.
                  Analytics.logEvent(null, "donate_continue_click");
               } else {
                  ViewUtils.showToast(activity, R.string.donate_choose_toast_no_item);
               }
            }
            return;
         case 1: {
            PurchaseResultCallback purchaseCallback = new PurchaseResultCallback(activity, dialogHost, 1);
            // Button 0 buys the monthly plan and button 1 the annual plan; any other button does
            // nothing.
            if (which != 0) {
               if (which == 1) {
                  PurchaseHelper.launchPurchase(
                        activity, "beautymirror_annual_01", PurchaseHelper.mapProductIdToSku("beautymirror_annual_01"), purchaseCallback
                     );
                  QrAnalyticsHelper.getInstance();
                  QrAnalyticsHelper.logVipClick(false);
               }
            } else {
               PurchaseHelper.launchPurchase(
                     activity, "beautymirror_month_01", PurchaseHelper.mapProductIdToSku("beautymirror_month_01"), purchaseCallback
                  );
               QrAnalyticsHelper.getInstance();
               QrAnalyticsHelper.logVipClick(true);
            }
            return;
         }
         case 2:
            if (which != 0) {
               if (which == 1) {
                  activity.finish();
               }
            } else {
               // Once the camera permission is permanently denied, a new request shows no prompt,
               // so the user is sent to the app settings instead.
               if (AppHelper.isPermanentlyDenied(activity, PermissionType.CAMERA)) {
                  AppHelper.openAppSettings(activity);
               } else {
                  activity.requestCameraPermission(activity);
               }
            }
            return;
         default:
            if (which == 0) {
               // The result comes back to the activity under request code 10001.
               activity.startActivityForResult(new Intent(activity, FillLightActivity.class), 10001);
               QrAnalyticsHelper.getInstance();
               QrAnalyticsHelper.logEvent(null, "mirror_light_tl_click");
            }
            return;
      }
   }

   @Override
   public void bindView(BaseViewHolder2 holder, DialogHost dialogHost) {
      switch (this.mode) {
         case 0: {
            ArrayList products;
            // If the product list cannot be read, an empty list leaves every price label unset
            // instead of failing the bind.
            try {
               products = BillingManager.getInstance(null).getPurchaseQueue().getProductDetails("inapp");
            } catch (Exception e) {
               products = new ArrayList<>();
            }

            int size = products.size();
            for (int p = 0; p < size; p++) {
               ProductDetail it = (ProductDetail) products.get(p);
               String productId = it.productId;
               String rawPrice = PurchaseHelper.formatPrice(it);
               String price;
               if (!StringUtils.isBlank(rawPrice)) {
                  // strip leading and trailing whitespace and control characters
                  int endIndex = rawPrice.length() - 1;
                  int startIndex = 0;
                  boolean startFound = false;
                  // Any char at or below a space counts as blank. For example, "  $1.99\n" becomes
                  // "$1.99", and an all-blank string ends with startIndex past endIndex, which
                  // gives "".
                  while (startIndex <= endIndex) {
                     boolean isSpace = Character.compare(rawPrice.charAt(!startFound ? startIndex : endIndex), ' ') <= 0;
                     if (!startFound) {
                        if (!isSpace) {
                           startFound = true;
                        } else {
                           startIndex++;
                        }
                     } else {
                        if (!isSpace) {
                           break;
                        }
                        endIndex--;
                     }
                  }
                  price = rawPrice.subSequence(startIndex, endIndex + 1).toString();
               } else {
                  price = "";
               }

               // These ids must match those bought in onChoice; other ids are skipped.
               if ("donate.chocolatebar0608".equals(productId)) {
                  holder.setText(R.id.donate_chocolate_price, 0, price);
               } else if ("donate.coffee0608".equals(productId)) {
                  holder.setText(R.id.donate_coffee_price, 0, price);
               } else if ("donate.hamburger0608".equals(productId)) {
                  holder.setText(R.id.donate_burger_price, 0, price);
               } else if ("donate.meal0608".equals(productId)) {
                  holder.setText(R.id.donate_meal_price, 0, price);
               }
            }

            DonateOptionClickListener optionClickListener = new DonateOptionClickListener(holder, 0);
            holder.setOnClickListener(
               optionClickListener, R.id.donate_option_chocolate, R.id.donate_option_coffee, R.id.donate_option_burger, R.id.donate_option_meal
            );
            View confirmView = holder.findView(R.id.dialog_confirm);
            if (confirmView != null) {
               // Half opacity means no option is chosen yet. onChoice only buys when alpha is
               // exactly 1.0.
               confirmView.setAlpha(0.5F);
            }
            return;
         }
         case 1: {
            // A plan missing from this list leaves its price as "" in the terms text.
            ArrayList products = PurchaseHelper.getSubscriptionPurchases();
            int size = products.size();
            String monthPrice = "";
            String yearPrice = "";
            for (int p = 0; p < size; p++) {
               ProductDetail it = (ProductDetail) products.get(p);
               String productId = it.productId;
               String rawPrice = PurchaseHelper.formatPrice(it);
               String price;
               if (!StringUtils.isBlank(rawPrice)) {
                  // strip leading and trailing whitespace and control characters
                  int endIndex = rawPrice.length() - 1;
                  int startIndex = 0;
                  boolean startFound = false;
                  while (startIndex <= endIndex) {
                     boolean isSpace = Character.compare(rawPrice.charAt(!startFound ? startIndex : endIndex), ' ') <= 0;
                     if (!startFound) {
                        if (!isSpace) {
                           startFound = true;
                        } else {
                           startIndex++;
                        }
                     } else {
                        if (!isSpace) {
                           break;
                        }
                        endIndex--;
                     }
                  }
                  price = rawPrice.subSequence(startIndex, endIndex + 1).toString();
               } else {
                  price = "";
               }

               if ("beautymirror_month_01".equals(productId)) {
                  holder.setText(R.id.tv_month_price, 0, price);
                  monthPrice = price;
               } else if ("beautymirror_annual_01".equals(productId)) {
                  // Only the annual plan shows a second, original price next to its current one.
                  String originalPrice = PriceFormatter.formatOriginalPrice(it);
                  holder.setText(R.id.tv_year_price, 0, price);
                  holder.setText(R.id.tv_year_price_ori, 0, originalPrice);
                  yearPrice = price;
               }
            }

            // Month comes before year to match the argument order that subscription_terms_detail
            // expects.
            Object[] formatArgs = {monthPrice, yearPrice};
            MainActivity activity = this.activity;
            String detail = activity.getString(R.string.subscription_terms_detail, formatArgs);
            holder.setText(R.id.tv_sub_detail, 0, detail);
            holder.setOnClickListener(new SubscriptionLinkClickListener(activity, 0), R.id.tv_pravite, R.id.tv_term, R.id.tv_restore);
            return;
         }
         // The permission dialog and the fill light dialog need no binding here.
         default:
            return;
      }
   }
}
