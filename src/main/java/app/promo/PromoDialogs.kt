/*
 * Builds and shows the app's money-related dialogs: a tip picker, a star-rating prompt, a two-plan
 * subscription offer, a one-time lifetime offer and a retention offer. Each is put together
 * through ShareDialogBuilder with a listener whose onBind fills prices from PurchaseManager and
 * whose onClick starts a purchase. Button clicks arrive as a which index, and a
 * BillingResultListener then dismisses the dialog, shows a toast and forwards success to the
 * activity. The lifetime offer keeps shared state in this object: a shown flag, a processing flag,
 * a request counter and weak references to its dialog and activity. The click handler, a 15-second
 * timeout and the billing callbacks all read that state, so only the newest request can re-enable
 * the button. The rating prompt keeps the chosen star count in starRating, which is reset to 0
 * each time the prompt opens.
 */
package app.promo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.lorberio.googlebilling.AppSkuDetails
import com.lorberio.googlebilling.BillingResultListener
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.activity.MainActivity
import com.calnerix.beautymirror.activity.VipBillingActivity
import unnamed.AppHelper
import com.calnerix.beautymirror.activity.base.VipBaseActivity
import com.calnerix.beautymirror.view.FiveStarView
import app.analytics.AnalyticsTracker
import app.billing.PurchaseManager
import app.util.AppPrefs
import app.util.RateUtils
import app.util.RedPointHelper
import app.util.StringUtils
import app.util.ViewUtils
import unnamed.ErrorReporter
import unnamed.BaseViewHolder2 as DialogRef
import unnamed.ViewInsetsListener
import java.lang.ref.WeakReference
import java.util.Currency
import kotlin.jvm.internal.Ref

/**
 * Promo / rating / donate / purchase dialogs.
 */
object PromoDialogs {

    /**
     * Star count last recorded by onRatingChanged. showRatingDialog resets it to 0, and the
     * prompt's onBind uses it to pick the confirm alpha: 1.0 when above zero and 0.6 otherwise.
     */
    var starRating = 0
        private set

    /**
     * True from a successful showLifetimeOffer until the offer is closed without rejectPurchase.
     * showLifetimeOffer also clears it when a restorable purchase exists.
     */
    private var lifetimeDialogShown = false

    @JvmStatic
    fun isLifetimeDialogShown(): Boolean = lifetimeDialogShown

    /**
     * Set while a lifetime purchase is in flight, so repeated confirm clicks start no second
     * purchase. It is cleared by the failure, success and pending callbacks or by the 15-second
     * timeout.
     */
    private var lifetimeProcessing = false
    /**
     * Increases by one on each lifetime purchase click. Listeners and the timeout capture its
     * value and act only if it still matches, so a late failure or timer from an earlier click
     * cannot re-enable the button for a newer request. For example, once request 2 has started, a
     * timeout captured with 1 is ignored.
     */
    private var lifetimeRequestId = 0L

    /**
     * Weak references, so this object does not keep the dialog or activity alive after the screen
     * goes away. Callbacks read them and fall back when they have been cleared.
     */
    private var lifetimeDialogRef: WeakReference<AlertDialog>? = null
    private var lifetimeActivityRef: WeakReference<VipBaseActivity>? = null

    /**
     * Closes the lifetime offer if it is still held. With rejectPurchase true the shown flag stays
     * set, so isLifetimeDialogShown keeps returning true; with false the flag is cleared.
     */
    @JvmStatic
    fun dismissLifetimeDialog(rejectPurchase: Boolean) {
        if (!rejectPurchase) {
            lifetimeDialogShown = false
        }
        // Both references are dropped before dismissing. The dismiss listener is removed first, so
        // onLifetimeDismiss does not run for this dismissal. Any exception from dismissing is
        // swallowed.
        val dialog = lifetimeDialogRef?.get()
        lifetimeDialogRef = null
        lifetimeActivityRef = null
        try {
            dialog?.setOnDismissListener(null)
            if (dialog?.isShowing == true) {
                dialog.dismiss()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Shows the tip picker for MainActivity. The confirm button starts at alpha 0.5, and only
     * onDonateOptionClick raises it to 1.0. onClick reads that alpha as the sign that an option is
     * chosen, so the two values must stay in step.
     */
    @JvmStatic
    fun showDonateDialog(activity: MainActivity): AlertDialog =
        ShareDialogBuilder.builder(activity)
            .layout(R.layout.dialog_donate)
            .titleId(R.id.dialog_title)
            .textRes(R.string.donate_dialog_message)
            .confirmTextRes(R.string.common_action_support)
            .confirmId(R.id.dialog_confirm)
            .cancelable(false)
            .onCancel { onDonateCancel(activity, it) }
            .setListener(object : ShareDialogBuilder.ShareDialogListener() {
                override fun onBind(vh: DialogRef, dialog: AlertDialog) {
                    super.onBind(vh, dialog)
                    // Price labels are filled only for the four donation SKUs matched below, and
                    // other SKUs in the list are skipped. A null list leaves the labels as laid
                    // out. A blank price becomes an empty string; other prices are trimmed of
                    // leading and trailing spaces and control characters.
                    val skuList = PurchaseManager.fetchInAppSkuDetails()
                    var priceStr: String?
                    var sku: String
                    if (skuList != null) {
                        for (sd in skuList) {
                            sku = sd.sku
                            priceStr = PurchaseManager.getDisplayPrice(sd)
                            priceStr = if (StringUtils.isBlank(priceStr)) "" else priceStr.trim { it <= ' ' }
                            when (sku) {
                                "donate.chocolatebar0608" ->
                                    vh.setText(R.id.donate_chocolate_price, priceStr)
                                "donate.coffee0608" ->
                                    vh.setText(R.id.donate_coffee_price, priceStr)
                                "donate.hamburger0608" ->
                                    vh.setText(R.id.donate_burger_price, priceStr)
                                "donate.meal0608" ->
                                    vh.setText(R.id.donate_meal_price, priceStr)
                            }
                        }
                    }
                    // Every option card goes through DonateIconClickListener, which makes it the
                    // single checked option.
                    vh.setOnClickListener(
                        DonateIconClickListener(vh),
                        R.id.donate_option_chocolate,
                        R.id.donate_option_coffee,
                        R.id.donate_option_burger,
                        R.id.donate_option_meal
                    )
                    vh.setAlpha(R.id.dialog_confirm, 0.5f)
                }

                override fun onClick(dialog: AlertDialog, vh: DialogRef, which: Int) {
                    // which 0 is the confirm button; other indices do nothing here.
                    if (which == 0) {
                        if (vh.findView(R.id.dialog_confirm).alpha == 1.0f) {
                            // Holds the dialog and activity of this purchase; it is not read anywhere.
                            DonateDialogContext(dialog, activity)
                            // The options are tested in this fixed order and the first checked one
                            // is bought, though onDonateOptionClick leaves at most one checked.
                            // donate_continue_click is logged even if none matched.
                            if (vh.isChecked(R.id.donate_option_chocolate)) {
                                activity.purchase("donate.chocolatebar0608")
                                AnalyticsTracker.getInstance().logEvent("donate_windos_level1_buy")
                            } else if (vh.isChecked(R.id.donate_option_coffee)) {
                                activity.purchase("donate.coffee0608")
                                AnalyticsTracker.getInstance().logEvent("donate_windos_level2_buy")
                            } else if (vh.isChecked(R.id.donate_option_burger)) {
                                activity.purchase("donate.hamburger0608")
                                AnalyticsTracker.getInstance().logEvent("donate_windos_level3_buy")
                            } else if (vh.isChecked(R.id.donate_option_meal)) {
                                activity.purchase("donate.meal0608")
                                AnalyticsTracker.getInstance().logEvent("donate_windos_level4_buy")
                            }
                            AnalyticsTracker.getInstance().logEvent("donate_continue_click")
                        } else {
                            ViewUtils.showToast(
                                activity, R.string.donate_choose_toast_no_item
                            )
                        }
                    }
                }
            })
            .show()

    /**
     * Cancel path of the tip picker: closes it, tells the user the tip was canceled and logs the
     * cancel event.
     */
    private fun onDonateCancel(activity: MainActivity, dialog: AlertDialog) {
        ShareDialogBuilder.dismissDialog(activity, dialog)
        ViewUtils.showToast(activity, R.string.donate_result_desc_canceled)
        AnalyticsTracker.getInstance().logEvent("donate_windos_cancle")
    }

    /**
     * Shows the star-rating prompt unless the activity is missing, finishing or destroyed. It
     * resets starRating to 0, so an earlier rating does not enable the confirm button.
     */
    @JvmStatic
    fun showRatingDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        starRating = 0
        val highlight = activity.getString(R.string.rating_prompt_dialog_highlight)
        // The highlight text is put into the message and then coloured by searching for its first
        // occurrence. If a translation leaves it out, indexOf returns -1 and setSpan throws. The
        // error is then reported and the message is shown without colour.
        var message: CharSequence = activity.getString(R.string.rating_prompt_dialog_message, highlight)
        try {
            val styledMessage = SpannableString(message)
            styledMessage.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFC400")),
                message.indexOf(highlight),
                message.indexOf(highlight) + highlight.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            message = styledMessage
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.getInstance().report(e)
        }
        val dialog = ShareDialogBuilder.builder(activity)
            .layout(R.layout.dialog_fivestar)
            .textRes(R.string.rating_prompt_dialog_title)
            .closeVisible(true)
            .message(message)
            .confirmTextRes(R.string.rating_prompt_button_rate_now)
            .closeVisible(false)
            .cancelable(false)
            .onCancel { onRatingCancel(activity, it) }
            .setListener(object : ShareDialogBuilder.ShareDialogListener() {
                // Shows the hint and sets the confirm alpha from starRating. That value is 0 right
                // after the reset above, so the button opens at 0.6.
                override fun onBind(vh: DialogRef, dialog: AlertDialog) {
                    (vh.findView(R.id.dialog_ratingbar) as FiveStarView).showInfoHint()
                    vh.setAlpha(
                        R.id.dialog_confirm,
                        if (starRating > 0) 1.0f else 0.6f
                    )
                }

                // which 0 is the confirm button; any other index just closes the prompt. The click
                // event is logged even when no star is picked.
                override fun onClick(dialog: AlertDialog, vh: DialogRef, which: Int) {
                    if (which == 0) {
                        val stars = vh.findView(R.id.dialog_ratingbar) as FiveStarView
                        // With no star picked, the rating hint shows again and the dialog stays
                        // open. Five stars go to the store rating; one to four open feedback. Both
                        // paths mark the app as rated.
                        if (stars.starNum == 0) {
                            stars.showInfoHint()
                        } else if (stars.starNum == 5) {
                            RateUtils.rateApp(activity, activity.packageName)
                            ShareDialogBuilder.dismissDialog(activity, dialog)
                            AppPrefs.setRate(true)
                        } else {
                            AppHelper.sendFeedback(activity)
                            ShareDialogBuilder.dismissDialog(activity, dialog)
                            AppPrefs.setRate(true)
                        }
                        AnalyticsTracker.getInstance().logEvent("rate_time_button_click")
                    } else {
                        ShareDialogBuilder.dismissDialog(activity, dialog)
                    }
                }
            })
            .show()
        // The rating bar is looked up on the shown dialog; if the layout lacks it, the null check
        // skips registering the change listener.
        dialog.findViewById<FiveStarView?>(R.id.dialog_ratingbar)?.setOnRatingChangeListener(ViewInsetsListener(0, dialog))
        AnalyticsTracker.getInstance().logEvent("rate_time_show")
    }

    /**
     * Cancel path of the rating prompt: logs the back event before closing.
     */
    private fun onRatingCancel(activity: Activity, dialog: AlertDialog) {
        AnalyticsTracker.getInstance().logEvent("rate_time_back")
        ShareDialogBuilder.dismissDialog(activity, dialog)
    }

    /**
     * Reacts to a star change. It enlarges the emoji to 72 dp when the app runs at a large font
     * scale and dims confirm to 0.6 at zero stars. It logs a click only when the count differs
     * from starRating, then stores the count. Values 0 to 5 swap the emoji, and any other value
     * leaves the image. The confirm view is required, so a layout without it throws.
     */
    private fun onRatingChanged(dialog: AlertDialog, star: Int) {
        val emojiView = dialog.findViewById<ImageView>(R.id.iv_big_emoji)
        if (MainApplication.getInstance()!!.largeFontScale) {
            val params = emojiView?.layoutParams
            params?.width = ViewUtils.dpToPxRounded(72)
            params?.height = ViewUtils.dpToPxRounded(72)
            emojiView?.layoutParams = params
        }
        val confirmButton = dialog.findViewById<View>(R.id.dialog_confirm)!!
        confirmButton.alpha = if (star > 0) 1.0f else 0.6f
        if (starRating != star) {
            AnalyticsTracker.getInstance().logEvent("rate_time_star_click")
        }
        starRating = star
        when (star) {
            0 -> emojiView!!.setImageResource(R.drawable.ic_rate_0)
            1 -> emojiView!!.setImageResource(R.drawable.ic_rate_1)
            2 -> emojiView!!.setImageResource(R.drawable.ic_rate_2)
            3 -> emojiView!!.setImageResource(R.drawable.ic_rate_3)
            4 -> emojiView!!.setImageResource(R.drawable.ic_rate_4)
            5 -> emojiView!!.setImageResource(R.drawable.ic_rate_5)
        }
    }

    /**
     * Opens the privacy policy page through an ACTION_VIEW intent. An exception, such as no app to
     * handle it, is swallowed and nothing happens.
     */
    fun openPrivacyPolicy(activity: Activity) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.company.example/about-us/privacy-policy/")
            )
            activity.startActivity(intent)
        } catch (_: Exception) {
        }
    }

    private fun showPurchasePending(activity: Activity) {
        ViewUtils.showToast(activity, R.string.billing_purchase_pending)
    }

    /**
     * Same as openPrivacyPolicy, but for the terms of service page.
     */
    private fun openTermsOfService(activity: Activity) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.company.example/about-us/terms-of-service/")
            )
            activity.startActivity(intent)
        } catch (_: Exception) {
        }
    }

    /**
     * Tags the purchase source before opening VipBillingActivity, taking the first match. The tag
     * is "newuser" while a RedPointHelper session is active and home ads are not forced, else
     * "bgt" if the monthly plan is owned, else "reg".
     */
    fun openVipBilling(activity: VipBaseActivity) {
        if (RedPointHelper.isSessionActive() && !MainApplication.isForceHomeAds) {
            PurchaseManager.setPurchaseSourceId("newuser")
        } else if (PurchaseManager.isMonthlySubsPurchased()) {
            PurchaseManager.setPurchaseSourceId("bgt")
        } else {
            PurchaseManager.setPurchaseSourceId("reg")
        }
        activity.startActivity(Intent(activity, VipBillingActivity::class.java))
    }

    /**
     * Sets the "frame" source, then shows the two-plan offer. confirmId maps the monthly card to
     * which 0 and annualId maps the yearly card to which 1, and SubscriptionDialogCallback.onClick
     * relies on that.
     */
    fun showNewFrameDialog(activity: VipBaseActivity): AlertDialog {
        PurchaseManager.setPurchaseSourceId("frame")
        return ShareDialogBuilder.builder(activity)
            .layout(R.layout.dialog_new_frame)
            .confirmId(R.id.cl_month)
            .annualId(R.id.cl_year)
            .cancelable(false)
            .onCancel { dismissOnCancel(activity, it) }
            .setListener(SubscriptionDialogCallback(activity))
            .show()
    }

    /**
     * Cancel path of the two-plan offer; it only closes the dialog.
     */
    private fun dismissOnCancel(activity: VipBaseActivity, dialog: AlertDialog) {
        ShareDialogBuilder.dismissDialog(activity, dialog)
    }

    /**
     * Returns null without showing anything in three cases: a restorable purchase exists (this
     * also clears the shown flag), the activity is finishing or destroyed, or no price is known
     * for the lifetime SKU. The purchase tag is set before the price check, so it stays "lifetime"
     * even when a blank price stops the dialog.
     */
    fun showLifetimeOffer(activity: VipBaseActivity): AlertDialog? {
        if (PurchaseManager.hasRestorablePurchase()) {
            lifetimeDialogShown = false
            return null
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return null
        }
        PurchaseManager.lastPurchaseTag = "lifetime"
        val price = PurchaseManager.getSkuPrice("lifetime_pro_show_20210604")
        if (StringUtils.isBlank(price)) {
            return null
        }
        val dialog: AlertDialog? = ShareDialogBuilder.builder(activity)
            .layout(R.layout.dialog_vip_lifetime)
            .textRes(R.string.vip_lifetime_offer_title)
            .descRes(R.string.vip_lifetime_offer_desc)
            .confirmId(R.id.dialog_confirm)
            .closeId(R.id.dialog_close)
            .closeVisible(true)
            .animated(false)
            .width(600)
            .cancelable(false)
            .onCancel { dialog: AlertDialog -> noOpDialogAction(dialog) }
            .setListener(LifetimeDialogCallback(activity, price))
            .show()
        // Only a dialog that was actually returned records the shared state. Its dismiss listener
        // lets onLifetimeDismiss drop the references when the dialog closes some other way.
        if (dialog != null) {
            lifetimeDialogShown = true
            lifetimeDialogRef = WeakReference(dialog)
            lifetimeActivityRef = WeakReference(activity)
            dialog.setOnDismissListener { di -> onLifetimeDismiss(dialog, di) }
        }
        return dialog
    }

    /**
     * Passes an option click to onDonateOptionClick and logs it, keeping the view holder so all
     * four options can be updated.
     */
    private class DonateIconClickListener(private val viewHolder: DialogRef) : View.OnClickListener {
        override fun onClick(view: View) {
            onDonateOptionClick(viewHolder, view)
            AnalyticsTracker.getInstance().logEvent("donate_icon_click")
        }
    }

    private class DonateDialogContext(val dialog: AlertDialog, val activity: MainActivity)

    /**
     * Makes the clicked option the only checked one and shows only its marker, so the options act
     * as a radio group. The confirm label becomes the support text plus a space and that option's
     * price; for example "Support" and " 1.99" give "Support 1.99". Confirm is raised to alpha 1.0
     * even when the id matches no option, and then the label gets no price.
     */
    fun onDonateOptionClick(dialogVH: DialogRef, view: View) {
        val viewId = view.id
        dialogVH.setChecked(
            R.id.donate_option_chocolate,
            viewId == R.id.donate_option_chocolate
        )
        dialogVH.setChecked(
            R.id.donate_option_coffee,
            viewId == R.id.donate_option_coffee
        )
        dialogVH.setChecked(
            R.id.donate_option_burger,
            viewId == R.id.donate_option_burger
        )
        dialogVH.setChecked(
            R.id.donate_option_meal,
            viewId == R.id.donate_option_meal
        )
        dialogVH.setVisible(
            R.id.donate_chocolate_choose,
            viewId == R.id.donate_option_chocolate
        )
        dialogVH.setVisible(
            R.id.donate_coffee_choose,
            viewId == R.id.donate_option_coffee
        )
        dialogVH.setVisible(
            R.id.donate_burger_choose,
            viewId == R.id.donate_option_burger
        )
        dialogVH.setVisible(
            R.id.donate_meal_choose,
            viewId == R.id.donate_option_meal
        )
        var priceStr = ""
        if (viewId == R.id.donate_option_chocolate) {
            priceStr = " " + PurchaseManager.getSkuPrice("donate.chocolatebar0608")
        } else if (viewId == R.id.donate_option_coffee) {
            priceStr = " " + PurchaseManager.getSkuPrice("donate.coffee0608")
        } else if (viewId == R.id.donate_option_burger) {
            priceStr = " " + PurchaseManager.getSkuPrice("donate.hamburger0608")
        } else if (viewId == R.id.donate_option_meal) {
            priceStr = " " + PurchaseManager.getSkuPrice("donate.meal0608")
        }
        dialogVH.setAlpha(R.id.dialog_confirm, 1.0f)
        dialogVH.setText(
            R.id.dialog_confirm,
            StringUtils.getStringOrEmpty(view.context, R.string.common_action_support) + priceStr
        )
    }

    /**
     * Builds a bracketed reference price at about twice the annual plan's price. Micros divided by
     * 10000 give hundredths. An amount ending in 9 is doubled and gets one hundredth added: 2999
     * gives (5998 + 1) / 100 = 59.99. Other non-whole amounts keep the doubled tenths and add
     * 0.09: 2550 gives 510 × 0.1 + 0.09, about 51.09. Whole amounts are just doubled: 3000 gives
     * 60.0.
     */
    fun getYearlyPriceLabel(skuDetails: AppSkuDetails): String {
        var currencySymbol: String?
        val basePlanId = PurchaseManager.toBasePlanId("beautymirror_annual_01")
        val price = skuDetails.getSubsAppSkuPrice(basePlanId)
        price?.priceAmountMicros
        try {
            // The ISO currency code is turned into its symbol. If that throws, the raw currency
            // code is used instead.
            currencySymbol = Currency
                .getInstance(skuDetails.getSubsAppSkuPrice(basePlanId)?.priceCurrencyCode)
                .symbol!!
        } catch (_: Exception) {
            currencySymbol = skuDetails.getSubsAppSkuPrice(basePlanId)?.priceCurrencyCode!!
        }
        val amount =
            skuDetails.getSubsAppSkuPrice(basePlanId)?.priceAmountMicros!!.toInt() / 10000
        val result: Float = if (amount % 10 == 9) {
            (amount * 1f * 2 + 1) / 100
        } else if (amount % 100 != 0) {
            (amount * 2 / 10) * 0.1f + 0.09f
        } else {
            amount * 1f * 2 / 100
        }
        return "(" + currencySymbol + result + ")"
    }

    /**
     * Shows the one-time annual free-trial retention offer and returns true only when it was
     * shown. The checks run in this order: the activity is live, the annual SKU is found with a
     * free trial, its price is not blank, no restorable purchase exists and the retain flag is not
     * yet set.
     */
    fun showRetainOffer(activity: VipBaseActivity, fromBackPress: Boolean): Boolean {
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }
        val skuList = PurchaseManager.fetchSubsSkuDetails()
        val skuDetails = PurchaseManager.findSkuDetails(skuList, "beautymirror_annual_01")
        if (skuDetails == null || !PurchaseManager.isFreeTrialAvailable(skuDetails)) {
            return false
        }
        val priceStr = PurchaseManager.getDisplayPrice(skuDetails)
        if (priceStr.isBlank()) {
            return false
        }
        if (PurchaseManager.hasRestorablePurchase()) {
            return false
        }
        if (AppPrefs.isRetainDialog()) {
            return false
        }
        // The flag is set before showing, so the offer appears at most once for as long as the
        // stored flag stays set, even if the user leaves without acting.
        AppPrefs.setRetainDialog(true)
        // The listener needs the dialog in order to dismiss it, and the dialog's callback needs
        // the listener. Both therefore go through Ref holders filled after construction, and each
        // is read only when a click or billing result arrives.
        val holder = Ref.ObjectRef<RetainDialog>()
        val listener = Ref.ObjectRef<BillingResultListener>()
        listener.element = RetainPurchaseListener(activity, holder)
        val retainDialog = RetainDialog(
            activity,
            fromBackPress,
            AnnualTrialPurchaseCallback(activity, listener)
        )
        holder.element = retainDialog
        retainDialog.showDialog()
        // The purchase tag and the show event are recorded after showDialog is called.
        PurchaseManager.lastPurchaseTag = "retain"
        AnalyticsTracker.getInstance().logVipShow()
        return true
    }

    /**
     * Starts the annual free-trial purchase when the retain dialog's button is tapped. It reads
     * the listener from its holder at click time and tags the purchase "yearly-freetrial".
     */
    private class AnnualTrialPurchaseCallback(
        private val activity: VipBaseActivity,
        private val listenerRef: Ref.ObjectRef<BillingResultListener>
    ) : RetainDialog.Callback {
        override fun onRetainPurchaseClicked() {
            val offerId = PurchaseManager.toBasePlanId("beautymirror_annual_01")
            PurchaseManager.purchaseProduct(
                activity, "beautymirror_annual_01", offerId,
                listenerRef.element, "yearly-freetrial"
            )
            AnalyticsTracker.getInstance().logVipClick(false)
        }
    }

    /**
     * Billing results for the retain offer. Only the list-taking callbacks act: success closes the
     * retain dialog's inner dialog, shows a toast and forwards the product ids to the activity,
     * and pending shows the pending toast. Failures leave the dialog open.
     */
    private class RetainPurchaseListener(
        private val activity: VipBaseActivity,
        private val dialogRef: Ref.ObjectRef<RetainDialog>
    ) : BillingResultListener {
        override fun onPurchaseSuccess() {}

        override fun onPurchaseFail() {}

        override fun onPurchaseSuccess(
            productIds: List<String>,
            title: String?,
            body: String?
        ) {
            ShareDialogBuilder.dismissDialog(activity, dialogRef.element?.mPermissionDialog)
            ViewUtils.showToast(activity, R.string.subscription_result_title_success)
            activity.onPurchaseSuccess(productIds, title, body)
        }

        override fun onPurchaseFail(
            productIds: List<String>,
            title: String?,
            body: String?
        ) {
        }

        override fun onPurchasePending(
            productIds: List<String>,
            title: String?,
            body: String?
        ) = showPurchasePending(activity)
    }

    /**
     * Fills and drives the two-plan offer. Prices come from the subscription SKU list. The month
     * and year strings stay empty when their SKU is absent, and both go into the terms text.
     */
    private class SubscriptionDialogCallback(private val activity: VipBaseActivity) : ShareDialogBuilder.ShareDialogListener() {
        override fun onBind(vh: DialogRef, dialog: AlertDialog) {
            super.onBind(vh, dialog)
            var monthPrice: String? = ""
            var yearPrice: String? = ""
            val skuList = PurchaseManager.fetchSubsSkuDetails()
            for (sd in skuList) {
                val sku = sd.sku
                var priceStr = PurchaseManager.getDisplayPrice(sd)
                priceStr = if (StringUtils.isBlank(priceStr)) "" else priceStr.trim { it <= ' ' }
                if (sku == "beautymirror_month_01") {
                    vh.setText(R.id.tv_month_price, priceStr)
                    monthPrice = priceStr
                } else if (sku == "beautymirror_annual_01") {
                    // The second yearly label comes from getYearlyPriceLabel, computed from the
                    // same SKU details.
                    val ori = getYearlyPriceLabel(sd)
                    vh.setText(R.id.tv_year_price, priceStr)
                    vh.setText(R.id.tv_year_price_ori, ori)
                    yearPrice = priceStr
                }
            }
            val detail = activity.getString(R.string.subscription_terms_detail, monthPrice, yearPrice)
            vh.setText(R.id.tv_sub_detail, detail)
            // The privacy, terms and restore links share one handler.
            vh.setOnClickListener({ view -> onLinkClick(activity, view) }, R.id.tv_pravite, R.id.tv_term, R.id.tv_restore)
        }

        /**
         * Each click makes a new listener bound to this dialog, so a success closes the dialog it
         * came from. which 0 buys the monthly plan and 1 the annual one; any other index does
         * nothing.
         */
        override fun onClick(dialog: AlertDialog, viewHolder: DialogRef, which: Int) {
            val billingListener = SubscriptionPurchaseListener(activity, dialog)
            if (which == 0) {
                val offId = PurchaseManager.toBasePlanId("beautymirror_month_01")
                PurchaseManager.purchaseProduct(activity, "beautymirror_month_01", offId, billingListener)
                AnalyticsTracker.getInstance().logVipClick(true)
            } else if (which == 1) {
                val offId = PurchaseManager.toBasePlanId("beautymirror_annual_01")
                PurchaseManager.purchaseProduct(activity, "beautymirror_annual_01", offId, billingListener)
                AnalyticsTracker.getInstance().logVipClick(false)
            }
        }

        /**
         * Handles results the same way as RetainPurchaseListener, but dismisses this subscription
         * dialog itself.
         */
        private class SubscriptionPurchaseListener(
            private val activity: VipBaseActivity,
            private val dialog: AlertDialog
        ) : BillingResultListener {
            override fun onPurchaseSuccess() {}

            override fun onPurchaseFail() {}

            override fun onPurchaseSuccess(
                productIds: List<String>,
                title: String?,
                body: String?
            ) {
                ShareDialogBuilder.dismissDialog(activity, dialog)
                ViewUtils.showToast(activity, R.string.subscription_result_title_success)
                activity.onPurchaseSuccess(productIds, title, body)
            }

            override fun onPurchaseFail(
                productIds: List<String>,
                title: String?,
                body: String?
            ) {
            }

            override fun onPurchasePending(
                productIds: List<String>,
                title: String?,
                body: String?
            ) = showPurchasePending(activity)
        }

        companion object {
            /**
             * Handles the three link views; any other id is ignored. Restore asks PurchaseManager
             * to query billing again.
             */
            private fun onLinkClick(activity: VipBaseActivity, view: View) {
                if (view.id == R.id.tv_pravite) {
                    openPrivacyPolicy(activity)
                } else if (view.id == R.id.tv_term) {
                    openTermsOfService(activity)
                } else if (view.id == R.id.tv_restore) {
                    PurchaseManager.requestBillingQuery(true)
                }
            }
        }
    }

    /**
     * Drives the lifetime offer. The price is shown in its label and added after two spaces to the
     * buy button, and onBind disables confirm while a purchase is already in flight.
     */
    private class LifetimeDialogCallback(
        private val activity: VipBaseActivity,
        private val price: String
    ) : ShareDialogBuilder.ShareDialogListener() {
        override fun onBind(vh: DialogRef, dialog: AlertDialog) {
            super.onBind(vh, dialog)
            vh.setText(R.id.tv_lifetime_price, price)
            val formatted = price
            val buttonLabel = activity.getString(R.string.vip_lifetime_offer_button_buy_now) + "  " + formatted
            vh.setText(R.id.dialog_confirm, buttonLabel)
            setConfirmEnabled(dialog, !lifetimeProcessing)
        }

        /**
         * which 2 is the close button set by closeId; it clears the shown flag and closes the
         * offer. Confirm starts a purchase only when none is in flight. It then increases the
         * request id, disables the button and posts a 15000 ms timeout on the button's view that
         * re-enables it if no callback answers first. The lifetime SKU is bought with an empty
         * offer id.
         */
        override fun onClick(dialog: AlertDialog, viewHolder: DialogRef, which: Int) {
            if (which == 2) {
                dismissLifetimeDialog(false)
                AnalyticsTracker.getInstance().logEvent("vip_lifetime_dialog_close")
                return
            }
            if (which == 0 && !lifetimeProcessing) {
                lifetimeProcessing = true
                lifetimeRequestId += 1
                val currentRequestId = lifetimeRequestId
                setConfirmEnabled(dialog, false)
                viewHolder.findView(R.id.dialog_confirm)
                    .postDelayed({ onCountdownFinished(currentRequestId) }, 15000)
                val listener = LifetimePurchaseListener(activity, currentRequestId)
                PurchaseManager.purchaseProduct(activity, "lifetime_pro_show_20210604", "", listener)
                AnalyticsTracker.getInstance().logEvent("vip_lifetime_dialog_click")
            }
        }

        /**
         * Answers a single lifetime request, identified by requestId.
         */
        private class LifetimePurchaseListener(
            private val activity: VipBaseActivity,
            private val requestId: Long
        ) : BillingResultListener {
            override fun onPurchaseSuccess() {}

            /**
             * The no-argument failure is the one that ends the request, and only for the newest
             * id. It re-enables confirm on the stored dialog if that is still reachable, then
             * refreshes purchases. The list-taking failure below does nothing.
             */
            override fun onPurchaseFail() {
                if (requestId != lifetimeRequestId) {
                    return
                }
                lifetimeProcessing = false
                setConfirmEnabled(lifetimeDialogRef?.get(), true)
                PurchaseManager.requestBillingQuery(false)
                AnalyticsTracker.getInstance().logEvent("vip_lifetime_purchase_fail")
            }

            /**
             * Success is accepted only if the lifetime SKU is among the product ids; the request
             * id is not checked. The toast and forwarding go to the stored activity while it is
             * alive, otherwise to the one this listener was made with. The offer is dismissed
             * first.
             */
            override fun onPurchaseSuccess(
                productIds: List<String>,
                title: String?,
                body: String?
            ) {
                if (!productIds.contains("lifetime_pro_show_20210604")) {
                    return
                }
                lifetimeProcessing = false
                val target = lifetimeActivityRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
                    ?: activity
                dismissLifetimeDialog(false)
                ViewUtils.showToast(target, R.string.vip_lifetime_purchase_toast_success)
                target.onPurchaseSuccess(productIds, title, body)
                PurchaseManager.requestBillingQuery(false)
                AnalyticsTracker.getInstance().logEvent("vip_lifetime_purchase_success")
            }

            override fun onPurchaseFail(
                productIds: List<String>,
                title: String?,
                body: String?
            ) {
            }

            /**
             * Pending ends processing and closes the offer just as success does, then shows the
             * pending toast and refreshes purchases.
             */
            override fun onPurchasePending(
                productIds: List<String>,
                title: String?,
                body: String?
            ) {
                lifetimeProcessing = false
                val target = lifetimeActivityRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
                    ?: activity
                dismissLifetimeDialog(false)
                showPurchasePending(target)
                PurchaseManager.requestBillingQuery(false)
            }
        }

        companion object {
            /**
             * Re-enables confirm only if the same request is still processing. A timer left over
             * from an answered or older request therefore does nothing.
             */
            private fun onCountdownFinished(requestId: Long) {
                if (lifetimeProcessing && requestId == lifetimeRequestId) {
                    lifetimeProcessing = false
                    setConfirmEnabled(lifetimeDialogRef?.get(), true)
                }
            }
        }
    }

    /**
     * Enables or disables the confirm button together with its alpha, 1.0 or 0.6. A null dialog,
     * such as a cleared weak reference, or a missing button is ignored.
     */
    private fun setConfirmEnabled(dialog: AlertDialog?, enabled: Boolean) {
        if (dialog == null) {
            return
        }
        val confirmBtn = dialog.findViewById<View?>(R.id.dialog_confirm)
        if (confirmBtn != null) {
            confirmBtn.isEnabled = enabled
            confirmBtn.alpha = if (enabled) 1.0f else 0.6f
        }
    }

    /**
     * Drops the shared references only if they still point at this dialog, so dismissing an older
     * lifetime dialog cannot clear a newer one's state. The shown flag is not touched here.
     */
    private fun onLifetimeDismiss(dialog: AlertDialog, dialogInterface: DialogInterface?) {
        if (lifetimeDialogRef?.get() == dialog) {
            lifetimeDialogRef = null
            lifetimeActivityRef = null
        }
    }

    /**
     * Cancel handler for the lifetime offer. It has no effect, so a cancel leaves the offer and
     * its state as they are.
     */
    private fun noOpDialogAction(dialog: AlertDialog?) {
    }
}
