// The donate dialog's cases of MirrorDialogAction (kind 0), moved here unchanged: nothing in the
// running app opens that dialog (the drawer has no donate entry). This file stays out of the build.

   // onChoice
         case 0:
            /**
             * Only choice 0 does anything; any other choice falls through to the return without
             * buying or logging.
             */
            if (which == 0) {
               // the confirm button is fully opaque only once an option has been chosen
               if (holder.findView(R.id.dialog_confirm).getAlpha() == 1.0F) {
                  // The options are checked in the order chocolate, coffee, burger, meal, and only
                  // the first selected one is bought, with its own product id and level event. If
                  // none is selected, nothing is bought.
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

                  // This is logged on every confirm made at full opacity, whether or not an option
                  // was bought.
                  Analytics.logEvent(null, "donate_continue_click");
               } else {
                  ToastUtils.showToast(activity, R.string.donate_choose_toast_no_item);
               }
            }
            return;

   // bindView
         case 0: {
            ArrayList products;
            try {
               // If fetching throws, an empty list is used, so the loop sets no price text.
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
               // A null or empty price becomes an empty label.
               if (!StringUtils.isNullOrEmpty(rawPrice)) {
                  // strip leading and trailing whitespace and control characters
                  int endIndex = rawPrice.length() - 1;
                  int startIndex = 0;
                  boolean startFound = false;
                  while (startIndex <= endIndex) {
                     // Any character up to U+0020 counts as space, so control characters are
                     // trimmed too. For " $1.99 ", the start moves to 1, the end to 5, and the
                     // price is "$1.99". An all-space price leaves startIndex one past endIndex,
                     // which gives "".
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

               // Products with any other id set no text.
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

            // One listener of kind 0 serves all four option rows.
            DonateOptionClickListener optionClickListener = new DonateOptionClickListener(holder, 0);
            holder.setOnClickListener(
               optionClickListener, R.id.donate_option_chocolate, R.id.donate_option_coffee, R.id.donate_option_burger, R.id.donate_option_meal
            );
            // The confirm view starts at half opacity, which onChoice reads as "no option chosen
            // yet".
            View confirmView = holder.findView(R.id.dialog_confirm);
            if (confirmView != null) {
               confirmView.setAlpha(0.5F);
            }
            return;
         }
