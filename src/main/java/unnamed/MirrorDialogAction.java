/*
 * Handles three kinds of dialog on the main mirror screen, chosen by the mode passed to the
 * constructor. bindView fills only the subscription dialog: it shows trimmed monthly and annual
 * prices from PurchaseHelper and wires the link labels. onChoice maps the pressed button index to
 * an action. Depending on the mode, that action starts a monthly or annual purchase, requests
 * camera access or finishes the activity, or opens the fill light screen for a result.
 */
package unnamed;

import app.promo.PromoDialogs;
import app.util.StringUtils;
import android.content.Intent;

import com.calnerix.beautymirror.activity.FillLightActivity;
import com.calnerix.beautymirror.activity.MainActivity;

import com.lorberio.googlebilling.AppSkuDetails;

import java.util.ArrayList;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public final class MirrorDialogAction extends ActionBase {

   // 1: subscription dialog, 2: permission dialog, other: fill light dialog (0, the donate dialog,
   // which nothing opens, is in MirrorDialogAction.rest.java)
   public final int mode;

   public final MainActivity activity;

   public MirrorDialogAction(MainActivity activity, int mode) {
      super();
      this.mode = mode;
      this.activity = activity;
   }

   /**
    * The which argument is a button index; only 0 and 1 trigger anything, and other values fall
    * through with no effect in every mode.
    */
   @Override
   public final void onChoice(DialogHost dialogHost, BaseViewHolder2 holder, int which) {
      int mode = this.mode;
      MainActivity activity = this.activity;
      switch (mode) {
         case 1: {
            // The callback is built before the branch, so it is created even when which matches
            // neither purchase button.
            PurchaseResultCallback purchaseCallback = new PurchaseResultCallback(activity, dialogHost, 1);
            if (which != 0) {
               if (which == 1) {
                  PurchaseHelper.launchPurchase(
                        activity, "beautymirror_annual_01", PurchaseHelper.mapProductIdToSku("beautymirror_annual_01"), purchaseCallback
                     );
                  // logVipClick gets false for the annual product and true for the monthly one.
                  AnalyticsQrHelper.logVipClick(false);
               }
            } else {
               PurchaseHelper.launchPurchase(
                     activity, "beautymirror_month_01", PurchaseHelper.mapProductIdToSku("beautymirror_month_01"), purchaseCallback
                  );
               AnalyticsQrHelper.logVipClick(true);
            }
            return;
         }
         case 2:
            if (which != 0) {
               if (which == 1) {
                  activity.finish();
               }
            } else {
               // When AppHelper reports camera permission as permanently denied, the app settings
               // page opens instead of a fresh permission request.
               if (AppHelper.isPermanentlyDenied(activity, PermissionType.CAMERA_PERMISSIONS)) {
                  AppHelper.openAppSettings(activity);
               } else {
                  activity.requestCameraPermission(activity);
               }
            }
            return;
         default:
            if (which == 0) {
               // Request code 10001 tags this launch so that the activity's result handling can
               // recognise the fill light screen's result.
               activity.startActivityForResult(new Intent(activity, FillLightActivity.class), 10001);
               AnalyticsQrHelper.logEvent(null, "mirror_light_tl_click");
            }
            return;
      }
   }

   @Override
   public void bindView(BaseViewHolder2 holder, DialogHost dialogHost) {
      // Only mode 1 binds content; every other mode returns without touching the holder.
      switch (this.mode) {
         case 1: {
            ArrayList products = PurchaseHelper.getSubscriptionPurchases();
            int size = products.size();
            // Both prices start empty, so a product absent from the list leaves an empty slot in
            // the terms text.
            String monthPrice = "";
            String yearPrice = "";
            for (int p = 0; p < size; p++) {
               AppSkuDetails it = (AppSkuDetails) products.get(p);
               String productId = it.sku;
               String rawPrice = PurchaseHelper.formatPrice(it);
               String price;
               // Blank prices skip trimming and are shown as an empty string.
               if (!StringUtils.isBlank(rawPrice)) {
                  // strip leading and trailing whitespace and control characters
                  int endIndex = rawPrice.length() - 1;
                  int startIndex = 0;
                  boolean startFound = false;
                  // The loop first moves startIndex past leading characters, then moves endIndex
                  // back past trailing ones. For example, " $1.99\n" ends with start 1 and end 5,
                  // which yields "$1.99".
                  while (startIndex <= endIndex) {
                     // Any char at or below U+0020 counts as trimmable, the same rule String.trim
                     // uses.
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

               // Products with any other id are skipped and leave no text.
               if ("beautymirror_month_01".equals(productId)) {
                  holder.setText(R.id.tv_month_price, 0, price);
                  monthPrice = price;
               } else if ("beautymirror_annual_01".equals(productId)) {
                  // The annual product also fills a second label from PromoDialogs' yearly price
                  // label for the same product.
                  String originalPrice = PromoDialogs.INSTANCE.getYearlyPriceLabel(it);
                  holder.setText(R.id.tv_year_price, 0, price);
                  holder.setText(R.id.tv_year_price_ori, 0, originalPrice);
                  yearPrice = price;
               }
            }

            Object[] formatArgs = {monthPrice, yearPrice};
            MainActivity activity = this.activity;
            // The format arguments go in the order month price, then year price.
            String detail = activity.getString(R.string.subscription_terms_detail, formatArgs);
            holder.setText(R.id.tv_sub_detail, 0, detail);
            // A single listener instance serves the three views tv_pravite, tv_term and
            // tv_restore.
            holder.setOnClickListener(new SubscriptionLinkClickListener(activity, 0), R.id.tv_pravite, R.id.tv_term, R.id.tv_restore);
            return;
         }
         default:
            return;
      }
   }
}
