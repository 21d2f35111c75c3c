/*
 * Builds and shows the app's rating, donation and VIP purchase dialogs, and holds a few small view
 * and link helpers. Most dialogs come from DialogHelper's builder with a layout, a back-key
 * listener and a DialogHelper.Listener: handleView fills prices and wires extra clicks, and
 * onViewClick branches on the clicked index. Purchases go through BillingManager with a
 * BillingResultListener that dismisses the dialog, shows a toast, sets alReadyBuyDevice and calls
 * the activity's onPurchaseSuccess. Shared state is ratingValue, which the rating dialog resets
 * when it opens and its listeners read, and BillingManager's VIP_FROM_PAGE and VIP_FROM_VIEW
 * fields, which the VIP flows set before opening a purchase screen or dialog.
 */
package com.calnerix.beautymirror.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.better.ringtone.billing.BillingManager
import com.lorberio.googlebilling.AppSkuDetails
import com.lorberio.googlebilling.BillingResultListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.activity.MainActivity
import com.calnerix.beautymirror.activity.VipBillingActivity
import com.calnerix.beautymirror.activity.base.BaseActivity
import com.calnerix.beautymirror.activity.base.VipBaseActivity
import com.calnerix.beautymirror.adapter.base.BaseViewHolder
import com.calnerix.beautymirror.billing.OnPriceChangeListener
import com.calnerix.beautymirror.firebase.DataReportUtils
import com.calnerix.beautymirror.utils.ScreenUtils
import com.calnerix.beautymirror.utils.ShareUtils
import com.calnerix.beautymirror.utils.SharedPrefUtils
import com.calnerix.beautymirror.utils.StringUtils
import com.calnerix.beautymirror.utils.TimeLine
import com.calnerix.beautymirror.view.FiveStarView
import java.util.Currency
import kotlin.jvm.JvmStatic

object DialogUtils {

    /**
     * Shows the star-rating dialog. Confirm does one of three things by stored rating: with no
     * stars it animates the bar, with five it opens the store page, and with fewer it opens
     * feedback. Nothing happens for a null, finishing or destroyed activity.
     */
    @JvmStatic
    fun showFiveStarDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // Reset so a rating from an earlier dialog cannot carry over into the confirm logic of
        // this one.
        ratingValue = 0
        // The highlight string is inserted into the description and then found again with indexOf
        // to colour just that part.
        val highlight = activity.getString(R.string.fivestar_desc_highlight)
        var desc: CharSequence = activity.getString(R.string.fivestar_desc, highlight)
        try {
            // If the highlight is not found, indexOf gives -1 and setSpan throws; the catch then
            // keeps the plain, uncoloured description.
            val spannableString = SpannableString(desc)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FFC400")),
                    desc.indexOf(highlight),
                    desc.indexOf(highlight) + highlight.length
                    , Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            desc = spannableString
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // setDismissOnClick(false) means clicks do not close the dialog by themselves, so every
        // branch below that should close it calls dismissDialog itself.
        val dialog = DialogHelper.prepare(activity).setContentView(R.layout.dialog_fivestar)
                .setTitle(R.string.fivestar_title).setShowClose(true)
                .setDesc(desc)
                .setConfirm(R.string.rate_now)
                .setShowClose(false).setDismissOnClick(false)
                .setKeyListener { dialog, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back is consumed (returns true) and closes the dialog by hand, after the
                        // close is reported; other keys fall through to default handling.
                        DataReportUtils.getInstance().report("rate_time_back")
                        if (dialog is AlertDialog) {
                            DialogHelper.dismissDialog(activity, dialog)
                        }
                        true
                    } else false
                }.setListener(object : DialogHelper.Listener() {
                    override fun onViewClick(dialog: AlertDialog, holder: BaseViewHolder, which: Int) {
                        // Index 0 is the confirm action; any other index just closes the dialog
                        // without changing the rate flag.
                        if (which == 0) {
                            val fivestarView = holder.findView(R.id.dialog_ratingbar) as FiveStarView
                            // 未选择评分时提示，五星跳转商店评价，其余跳转反馈
                            if (ratingValue == 0) {
                                // With no star chosen, the dialog stays open and the rating bar is
                                // animated as a prompt.
                                fivestarView.startScaleAnim()
                            } else if (ratingValue == 5) {
                                // Only a full five-star rating goes to the store; the rate flag is
                                // then stored so later checks know the user has rated.
                                ShareUtils.jumptoGooglePlay(activity, activity.packageName)
                                DialogHelper.dismissDialog(activity, dialog)
                                SharedPrefUtils.setRate(true)
                            } else {
                                // One to four stars open feedback instead of the store, but still
                                // set the rate flag.
                                BaseActivity.sendFeedBack(activity)
                                DialogHelper.dismissDialog(activity, dialog)
                                SharedPrefUtils.setRate(true)
                            }
                            // Reported for every confirm tap, including taps with no star chosen.
                            DataReportUtils.getInstance().report("rate_time_button_click")
                        } else {
                            DialogHelper.dismissDialog(activity, dialog)
                        }
                    }

                    // Starts the repeating hint animation and dims confirm to 0.6 until a rating
                    // exists, matching the alpha rule in the rating listener below.
                    override fun handleView(holder: BaseViewHolder, dialog: AlertDialog) {
                        val fivestarView = holder.findView(R.id.dialog_ratingbar) as FiveStarView
                        fivestarView.startInfoAnimRepeat()
                        holder.setAlpha(R.id.dialog_confirm, if (ratingValue > 0) 1f else 0.6f)
                    }
                }).show()
        // The rating listener is attached after show(), once the dialog's content views exist; if
        // the bar is not found, stars have no effect and ratingValue stays 0.
        val ratingBar = dialog.findViewById<FiveStarView>(R.id.dialog_ratingbar)
        if (ratingBar != null) {
            ratingBar.setOnRatingChangeListener { rating ->
                val emojiView = dialog.findViewById<ImageView>(R.id.iv_big_emoji)
                // In big-font mode the emoji is resized to 72dp on each rating change, not only
                // once.
                if (MainApplication.getInstance()!!.bigFont) {
                    val params = emojiView?.layoutParams
                    params?.width = ScreenUtils.dpToPx(72)
                    params?.height = ScreenUtils.dpToPx(72)
                    emojiView?.layoutParams = params
                }
                // Confirm is fully opaque for any rating above 0, otherwise 0.6, so the look
                // tracks whether a tap will act.
                val confirmView = dialog.findViewById<View>(R.id.dialog_confirm)!!
                confirmView.alpha = if (rating > 0) 1f else 0.6f
                // The star click is reported only when the value changes, so this must run before
                // ratingValue is overwritten.
                if (ratingValue != rating) {
                    DataReportUtils.getInstance().report("rate_time_star_click")
                }
                ratingValue = rating
                // Ratings 0 to 5 each pick their own emoji drawable; any other value leaves the
                // current image unchanged.
                when (rating) {
                    0 -> {
                        emojiView!!.setImageResource(R.drawable.ic_rate_0)
                    }
                    1 -> {
                        emojiView!!.setImageResource(R.drawable.ic_rate_1)
                    }
                    2 -> {
                        emojiView!!.setImageResource(R.drawable.ic_rate_2)
                    }
                    3 -> {
                        emojiView!!.setImageResource(R.drawable.ic_rate_3)
                    }
                    4 -> {
                        emojiView!!.setImageResource(R.drawable.ic_rate_4)
                    }
                    5 -> {
                        emojiView!!.setImageResource(R.drawable.ic_rate_5)
                    }
                }
            }
        }
        // Reported once per call, after the dialog has been shown.
        DataReportUtils.getInstance().report("rate_time_show")
    }

    /**
     * Last rating picked in the open rating dialog; 0 means none yet. Written by the rating
     * listener and read by the confirm handler.
     */
    var ratingValue: Int = 0

    /**
     * Tags the VIP_FROM_PAGE source, then opens the VIP billing screen.
     */
    fun showVipActivity(activity: VipBaseActivity) {
        // Checks run in order and the first match wins: the new-user window without ad-free status
        // comes before the monthly-purchase check, and anything else gets the default tag.
        if (TimeLine.shouldShowNewVipOneHour() && !MainApplication.isAdFree()) {
            BillingManager.VIP_FROM_PAGE = "newuser"
        } else if (BillingManager.isMonthlyAlReadyBuy()) {
            BillingManager.VIP_FROM_PAGE = "bgt"
        } else {
            BillingManager.VIP_FROM_PAGE = "reg"
        }
        activity.startActivity(Intent(activity, VipBillingActivity::class.java))
    }

    /**
     * Shows the free-trial dialog at most once while the stored retain flag stays set. Returns
     * true only when the dialog was shown, false when a purchase exists or the flag is already
     * set.
     */
    fun showFreeTrailDialog(activity: VipBaseActivity, isManual: Boolean): Boolean {
        if (BillingManager.getAlReadyBuy()) {
            return false
        }
        // The flag is set before the dialog is built, so even a dialog that fails or is dismissed
        // counts as its one showing.
        if (SharedPrefUtils.getRetainDialog()) {
            return false
        } else {
            SharedPrefUtils.setRetainDialog(true)
        }
        // The listener is declared before the dialog so the confirm callback can use it, and it
        // reaches the dialog through freeTrailHolder, which is only assigned after construction.
        var freeTrailHolder: DialogFreeTrail? = null
        lateinit var billingListener: BillingResultListener
        billingListener = object : BillingResultListener {
            override fun onPurchaseSuccess() {
                // Safe-call on the holder: if success came before the assignment below, nothing
                // would be dismissed, but the toast and purchase callbacks still run.
                DialogHelper.dismissDialog(activity, freeTrailHolder?.mPermissionDialog)
                ScreenUtils.showToast(activity, R.string.sub_success)
                MainApplication.getInstance()?.alReadyBuyDevice = true
                activity.onPurchaseSuccess()
            }

            // Failure, with or without a SKU list, is ignored here; the dialog stays open so the
            // user can retry or cancel.
            override fun onPurchaseFail() {
            }

            override fun onPurchaseSuccess(skuList: MutableList<String>?) {
                DialogHelper.dismissDialog(activity, freeTrailHolder?.mPermissionDialog)
                ScreenUtils.showToast(activity, R.string.sub_success)
                MainApplication.getInstance()?.alReadyBuyDevice = true
                activity.onPurchaseSuccess()

            }

            override fun onPurchaseFail(skuList: MutableList<String>?) {
            }
        }

        // Confirm starts the yearly product purchase with its base plan, passing an extra tag
        // string as the last argument; cancel does nothing in this code.
        val freeTrailDialog = DialogFreeTrail(activity, isManual, object : DialogFreeTrail.OnclickInterface {
            override fun onConfirmCLick() {
                val basePlanId = BillingManager.getMonthBasePlanId("beautymirror_annual_01")
                BillingManager.purchasedProduct(activity, "beautymirror_annual_01", basePlanId, billingListener, "yearly-freetrial")
                DataReportUtils.getInstance().reportVipPurchaseClick(false)
            }

            override fun onCancelClick() {
            }
        })
        freeTrailHolder = freeTrailDialog
        freeTrailDialog.showDialog()
        // Source is tagged and the show is reported after showDialog() has been called.
        BillingManager.VIP_FROM_VIEW = "retain"
        DataReportUtils.getInstance().reportVipPurchaseShow()
        return true
    }

    /**
     * Shows the donation dialog and returns it. Confirm's alpha doubles as the selection state:
     * handleView sets it to 0.5, update sets it to 1 once an option is tapped, and onViewClick
     * acts only when it is 1.
     */
    @JvmStatic
    fun showDonateDialog(activity: MainActivity): AlertDialog {
        return DialogHelper.prepare(activity).setContentView(R.layout.dialog_donate)
                .setTitleViewId(R.id.dialog_title).setTitle(R.string.donate_title)
                .setConfirm(R.string.general_support).setConfirmViewId(R.id.dialog_confirm)
                .setDismissOnClick(false).setKeyListener { dialog, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back closes the dialog and counts as a failed donation: a failure toast
                        // is shown and a cancel event is reported.
                        if (dialog is AlertDialog) DialogHelper.dismissDialog(activity, dialog)
                        ScreenUtils.showToast(activity, R.string.donate_fail)
                        DataReportUtils.getInstance().report("donate_windos_cancle")
                        true
                    } else {
                        false
                    }
                }.setListener(object : DialogHelper.Listener() {
                    override fun onViewClick(dialog: AlertDialog, holder: BaseViewHolder, which: Int) {
                        when (which) {
                            0 -> {

                                //购买选中的产品
                                val purchasedView = holder.findView(R.id.dialog_confirm)
                                // Exact comparison with 1f works because update assigns exactly 1f
                                // and nothing else changes it; at 0.5 the user is asked to pick an
                                // item first.
                                if (purchasedView.alpha == 1f) {
                                    val onPriceChangeListener: OnPriceChangeListener = object : OnPriceChangeListener {
                                        override fun onPurchaseSuccess(skuid: String) {
                                            if (dialog?.isShowing == true) {
                                                DialogHelper.dismissDialog(activity, dialog)
                                                DialogHelper.prepareGeneral(activity).setTitle(R.string.donate_success).setDesc(R.string.donate_success_desc)
                                                        .setConfirm(R.string.general_got_it).setCancel(0).show()
                                            }
                                        }

                                        override fun onPurchaseFail() {
                                            ScreenUtils.showToast(activity, R.string.donate_fail)
                                        }
                                    }
                                    // The selected option decides which in-app product the
                                    // activity buys; the checks go in order and only the first
                                    // selected one is used.
                                    if (holder.isSelected(R.id.donate_option_chocolate)) {
                                        activity.purchasedDonateProduct("donate.chocolatebar0608")
                                        DataReportUtils.getInstance().report("donate_windos_level1_buy")
                                    } else if (holder.isSelected(R.id.donate_option_coffee)) {
                                        activity.purchasedDonateProduct("donate.coffee0608")
                                        DataReportUtils.getInstance().report("donate_windos_level2_buy")
                                    } else if (holder.isSelected(R.id.donate_option_burger)) {
                                        activity.purchasedDonateProduct("donate.hamburger0608")
                                        DataReportUtils.getInstance().report("donate_windos_level3_buy")
                                    } else if (holder.isSelected(R.id.donate_option_meal)) {
                                        activity.purchasedDonateProduct("donate.meal0608")
                                        DataReportUtils.getInstance().report("donate_windos_level4_buy")
                                    }
                                    // Reported on every accepted confirm tap, after the per-level
                                    // event.
                                    DataReportUtils.getInstance().report("donate_continue_click")
                                } else {
                                    ScreenUtils.showToast(activity, R.string.donate_choose_item)
                                }
                            }
                        }
                    }

                    // Fills each option's price label from the in-app product list; a null list or
                    // a missing product leaves that label as the layout set it.
                    override fun handleView(holder: BaseViewHolder, dialog: AlertDialog) {
                        super.handleView(holder, dialog)
                        val inAppSkuDetailsList = BillingManager.getInAppSkuDetailsList()
                        if (inAppSkuDetailsList != null) {
                            for (appSkuDetails in inAppSkuDetailsList) {
                                val sku = appSkuDetails.sku
                                val price = BillingManager.getPriceTrim(appSkuDetails)
                                var priceTrim = ""
                                if (!StringUtils.isEmpty(price)) {
                                    // Removes leading and trailing characters with codes up to 32
                                    // (space and control characters). For " $1.99 ", st moves to
                                    // 1, en moves back to 5, and the result is "$1.99".
                                    var st = 0
                                    var en: Int = price.length - 1
                                    var has = false
                                    while (st <= en) {
                                        val n: Int = if (!has) st else en
                                        val c: Char = price[n]
                                        val g: Boolean = c.code <= 32
                                        if (!has) {
                                            if (!g) has = true else st++
                                        } else {
                                            if (!g) break else en--
                                        }
                                    }
                                    // If every character is whitespace, st passes en and the range
                                    // is empty, so an empty label is set.
                                    priceTrim = price.subSequence(st, en + 1).toString()
                                }
                                if ("donate.chocolatebar0608" == sku) {
                                    holder.setText(R.id.donate_chocolate_price, priceTrim)
                                } else if ("donate.coffee0608" == sku) {
                                    holder.setText(R.id.donate_coffee_price, priceTrim)
                                } else if ("donate.hamburger0608" == sku) {
                                    holder.setText(R.id.donate_burger_price, priceTrim)
                                } else if ("donate.meal0608" == sku) {
                                    holder.setText(R.id.donate_meal_price, priceTrim)
                                }
                            }
                        }
                        // All four option views share one listener, which updates the selection
                        // and reports the tap.
                        holder.setViewsOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                update(holder, v!!)
                                DataReportUtils.getInstance().report("donate_icon_click")
                            }
                        }, R.id.donate_option_chocolate, R.id.donate_option_coffee, R.id.donate_option_burger, R.id.donate_option_meal)
                        // Starts confirm dimmed at 0.5, the "nothing selected" state that the
                        // confirm handler checks.
                        holder.setAlpha(R.id.dialog_confirm, 0.5f)
                    }
                }).show()
    }

    /**
     * Marks only the tapped donation option as selected, shows only its check mark, enables
     * confirm and puts the option's price after the support label. It is only wired to the four
     * option views, so id always matches one of them.
     */
    fun update(holder: BaseViewHolder, view: View) {
        val id = view.id
        holder.setSelected(R.id.donate_option_chocolate, id == R.id.donate_option_chocolate)
        holder.setSelected(R.id.donate_option_coffee, id == R.id.donate_option_coffee)
        holder.setSelected(R.id.donate_option_burger, id == R.id.donate_option_burger)
        holder.setSelected(R.id.donate_option_meal, id == R.id.donate_option_meal)
        holder.setVisibleInPlace(R.id.donate_chocolate_choose, id == R.id.donate_option_chocolate)
        holder.setVisibleInPlace(R.id.donate_coffee_choose, id == R.id.donate_option_coffee)
        holder.setVisibleInPlace(R.id.donate_burger_choose, id == R.id.donate_option_burger)
        holder.setVisibleInPlace(R.id.donate_meal_choose, id == R.id.donate_option_meal)
        // Each price gets a leading space so the label reads as the support text, a space, then
        // the price; an unmatched id gives an empty suffix.
        val price = if (id == R.id.donate_option_chocolate) " " + BillingManager.getInAppSkuPrice("donate.chocolatebar0608") else if (id == R.id.donate_option_coffee) " " + BillingManager.getInAppSkuPrice("donate.coffee0608") else if (id == R.id.donate_option_burger) " " + BillingManager.getInAppSkuPrice("donate.hamburger0608") else if (id == R.id.donate_option_meal) " " + BillingManager.getInAppSkuPrice("donate.meal0608") else ""
        holder.setAlpha(R.id.dialog_confirm, 1f)
        holder.setText(R.id.dialog_confirm, StringUtils.getStringNoException(view.context, R.string.general_support) + price)
    }

    /**
     * Shows the two-plan subscription dialog and returns it. Index 0 buys the monthly product and
     * index 1 the yearly one; handleView fills both prices, the yearly reference price and the
     * combined detail text.
     */
    fun showVipFrameDialog(activity: VipBaseActivity): AlertDialog {
        // Source is tagged before the dialog is built, so purchases from it are tagged with this
        // page.
        BillingManager.VIP_FROM_PAGE = "frame"
        val dialog = DialogHelper.prepare(activity).setContentView(R.layout.dialog_new_frame)
                .setConfirmViewId(R.id.cl_month)
                .setCancelViewId(R.id.cl_year)
                .setDismissOnClick(false).setKeyListener { dialog, keyCode, _ ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back only closes the dialog; unlike the donation dialog it shows no
                        // toast and reports nothing.
                        if (dialog is AlertDialog) DialogHelper.dismissDialog(activity, dialog)
                        true
                    } else false
                }.setListener(object : DialogHelper.Listener() {
                    override fun onViewClick(dialog: AlertDialog, holder: BaseViewHolder, which: Int) {
                        // A new result listener is made on each click and captures this dialog, so
                        // success closes the dialog that started the purchase.
                        val billingListener: BillingResultListener = object : BillingResultListener {
                            override fun onPurchaseSuccess() {
                                DialogHelper.dismissDialog(activity, dialog)
                                ScreenUtils.showToast(activity, R.string.sub_success)
                                MainApplication.getInstance()?.alReadyBuyDevice = true
                                activity.onPurchaseSuccess()
                            }

                            override fun onPurchaseFail() {}

                            override fun onPurchaseSuccess(skuList: MutableList<String>?) {
                                DialogHelper.dismissDialog(activity, dialog)
                                ScreenUtils.showToast(activity, R.string.sub_success)
                                MainApplication.getInstance()?.alReadyBuyDevice = true
                                activity.onPurchaseSuccess()
                            }

                            override fun onPurchaseFail(skuList: MutableList<String>?) {}

                        }
                        // Each plan looks up its own base plan id before purchasing; the boolean
                        // passed to the click report is true only for the monthly plan.
                        when (which) {
                            0 -> {
                                val basePlanId = BillingManager.getMonthBasePlanId("beautymirror_month_01")
                                BillingManager.purchasedProduct(activity, "beautymirror_month_01", basePlanId, billingListener)
                                DataReportUtils.getInstance().reportVipPurchaseClick(true)
                            }
                            1 -> {
                                val basePlanId = BillingManager.getMonthBasePlanId("beautymirror_annual_01")
                                BillingManager.purchasedProduct(activity, "beautymirror_annual_01", basePlanId, billingListener)
                                DataReportUtils.getInstance().reportVipPurchaseClick(false)
                            }
                        }
                    }

                    override fun handleView(holder: BaseViewHolder, dialog: AlertDialog) {
                        // 查询 yearlyProductDetail，并设置原价和实际价格
                        super.handleView(holder, dialog)
                        val subsSkuDetailsList = BillingManager.getSubsSkuDetailsList()
                        // Both start empty, so a product missing from the list fills its slot in
                        // the detail string with nothing.
                        var yearPrice = ""
                        var monthPrice = ""
                        for (appSkuDetails in subsSkuDetailsList) {
                            val sku = appSkuDetails.sku
                            // Same trim loop as in the donation dialog: leading and trailing
                            // characters with codes up to 32 are removed.
                            val price = BillingManager.getPriceTrim(appSkuDetails)
                            var priceTrim = ""
                            if (!StringUtils.isEmpty(price)) {
                                var st = 0
                                var en: Int = price.length - 1
                                var has = false
                                while (st <= en) {
                                    val n: Int = if (!has) st else en
                                    val c: Char = price[n]
                                    val g: Boolean = c.code <= 32
                                    if (!has) {
                                        if (!g) has = true else st++
                                    } else {
                                        if (!g) break else en--
                                    }
                                }
                                priceTrim = price.subSequence(st, en + 1).toString()
                            }
                            if ("beautymirror_month_01" == sku) {
                                monthPrice = priceTrim
                                holder.setText(R.id.tv_month_price, priceTrim)
                            } else if ("beautymirror_annual_01" == sku) {
                                yearPrice = priceTrim
                                // The yearly product also gets a reference price built by
                                // getYearPriceContainOri, shown in its own view.
                                val priceOrig = getYearPriceContainOri(appSkuDetails)
                                holder.setText(R.id.tv_year_price, priceTrim)
                                holder.setText(R.id.tv_year_price_ori, priceOrig)
                            }
                        }
                        // Built after the loop so both prices are known; the order of arguments
                        // fixes which placeholder gets which price.
                        val subDetail = activity.getString(R.string.sub_detail, monthPrice, yearPrice)
                        holder.setText(R.id.tv_sub_detail, subDetail)
                        holder.setViewsOnClickListener({ v ->
                            when (v.id) {
                                R.id.tv_pravite -> {
                                    showPrivacyPolicy(activity)
                                }
                                R.id.tv_term -> {
                                    showTermOfUse(activity)
                                }
                                R.id.tv_restore -> {
                                    // Restore runs a purchase query with true; the other links
                                    // open external pages.
                                    BillingManager.requestQuery(true)
                                }
                            }
                        }, R.id.tv_pravite, R.id.tv_term, R.id.tv_restore)
                    }
                }).show()
        return dialog
    }

    /**
     * Shows the lifetime-purchase dialog, or returns null when a purchase already exists or the
     * activity is finishing or destroyed.
     */
    fun showVipLifetimeDialog(activity: VipBaseActivity): AlertDialog? {
        if (BillingManager.getAlReadyBuy()) {
            return null
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return null
        }
        BillingManager.VIP_FROM_VIEW = "lifetime"
        // Price is read once, before the dialog is built, and handleView uses that captured value.
        val price = BillingManager.getInAppSkuPrice("lifetime_pro_show_20210604")
        return DialogHelper.prepare(activity).setContentView(R.layout.dialog_vip_lifetime)
                .setTitle(R.string.vip_lifetime_title).setDesc(R.string.vip_lifetime_desc)
                .setConfirmViewId(R.id.dialog_confirm).setCloseViewId(R.id.dialog_close)
                .setShowClose(true)
                .setCanCancel(false).setDismissOnClick(false).setKeyListener { dialog, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back is consumed and does nothing; together with setCanCancel(false),
                        // the dialog closes only on a successful purchase or through index 2.
                        true
                    } else {
                        false
                    }
                }.setListener(object : DialogHelper.Listener() {
                    override fun onViewClick(dialog: AlertDialog, holder: BaseViewHolder, which: Int) {
                        when (which) {
                            0 -> {

                                // On success, besides dismissing, a purchase query with false is
                                // run so VIP state is refreshed; failure is only reported, so the
                                // dialog stays open.
                                val billingListener: BillingResultListener = object : BillingResultListener {
                                    override fun onPurchaseSuccess() {
                                        DialogHelper.dismissDialog(activity, dialog)
                                        ScreenUtils.showToast(activity, R.string.vip_lifetime_purchase_success)
                                        MainApplication.getInstance()?.alReadyBuyDevice = true
                                        activity.onPurchaseSuccess()
                                        // 查询以便显示vip状态
                                        BillingManager.requestQuery(false)

                                        DataReportUtils.getInstance().report("vip_lifetime_purchase_success")
                                    }

                                    override fun onPurchaseFail() {
                                        DataReportUtils.getInstance().report("vip_lifetime_purchase_fail")
                                    }

                                    override fun onPurchaseSuccess(skuList: MutableList<String>?) {
                                        DialogHelper.dismissDialog(activity, dialog)
                                        ScreenUtils.showToast(activity, R.string.vip_lifetime_purchase_success)
                                        MainApplication.getInstance()?.alReadyBuyDevice = true
                                        activity.onPurchaseSuccess()
                                        // 查询以便显示vip状态
                                        BillingManager.requestQuery(false)

                                        DataReportUtils.getInstance().report("vip_lifetime_purchase_success")
                                    }

                                    override fun onPurchaseFail(skuList: MutableList<String>?) {
                                        DataReportUtils.getInstance().report("vip_lifetime_purchase_fail")
                                    }

                                }
                                // Called with an empty base plan id, unlike the subscription
                                // purchases, which look one up.
                                BillingManager.purchasedProduct(activity, "lifetime_pro_show_20210604", "", billingListener)
                                DataReportUtils.getInstance().report("vip_lifetime_dialog_click")
                            }
                            // Index 2 closes the dialog and reports the close.
                            2 -> {
                                DialogHelper.dismissDialog(activity, dialog)
                                DataReportUtils.getInstance().report("vip_lifetime_dialog_close")
                            }
                        }

                    }

                    override fun handleView(holder: BaseViewHolder, dialog: AlertDialog) {
                        super.handleView(holder, dialog)
                        // With no price, both labels keep their layout text; with a price, confirm
                        // becomes the buy-now text, two spaces, then the price.
                        var priceTrim = if (!StringUtils.isEmpty(price)) price else ""
                        if (!StringUtils.isEmpty(priceTrim)) {
                            holder.setText(R.id.tv_lifetime_price, priceTrim)
                            priceTrim = activity.getString(R.string.vip_lifetime_buy_now) + "  " + priceTrim
                            holder.setText(R.id.dialog_confirm, priceTrim)
                        }
                    }
                }).show()
    }

    /**
     * Builds a bracketed reference price from the yearly plan: roughly twice its price, rounded to
     * a .x9 or whole-style ending, prefixed with the currency symbol.
     */
    fun getYearPriceContainOri(skuDetail: AppSkuDetails): String {
        val basePlanId = BillingManager.getMonthBasePlanId("beautymirror_annual_01")
        val appSkuPrice = skuDetail.getSubsAppSkuPrice(basePlanId)
        val microsPrice: Long = appSkuPrice?.priceAmountMicros ?: 0
        var priceCurrencyCode: String
        // Uses the currency's symbol for the default locale when the code is valid; if getInstance
        // throws (unknown or null code), it falls back to the raw currency code text.
        try {
            val subsAppSkuPrice = skuDetail.getSubsAppSkuPrice(basePlanId)
            val currency = Currency.getInstance(subsAppSkuPrice?.priceCurrencyCode)
            priceCurrencyCode = currency.symbol
        } catch (e: Exception) {
            priceCurrencyCode = skuDetail.getSubsAppSkuPrice(basePlanId)?.priceCurrencyCode!!
        }
        // Micros divided by 10000 gives the price in hundredths, for example 19,990,000 micros
        // becomes 1999.
        val priceMic: Int = skuDetail.getSubsAppSkuPrice(basePlanId)?.priceAmountMicros!!.toInt() / 10000
        // Ending in 9: 1999 gives (3998+1)/100 = 39.99. Other non-round hundredths: 1550 gives
        // 1550*2/10 = 310 in integer math, times 0.1 plus 0.09, about 31.09. Whole amounts: 2000
        // gives 40.0.
        var multiway: Float = if (priceMic % 10 == 9) {
            ((priceMic * 1.0f * 2 + 1) / 100)
        } else if ((priceMic % 100) != 0) {
            priceMic * 2 / 10 * 0.1f + 0.09f
        } else {
            ((priceMic * 1.0f * 2) / 100)
        }
        // The float is appended with its default text, for example 39.99 becomes "(" + symbol +
        // "39.99)", and a whole amount keeps its ".0".
        return "(" + priceCurrencyCode + multiway + ")"
    }

    /**
     * Opens the privacy policy page through any app that handles ACTION_VIEW; any exception, such
     * as no app to handle the intent, is dropped silently.
     */
    fun showPrivacyPolicy(activity: Activity) {
        try {
            val url = "https://www.studio.example/about-us/privacy-policy/"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Same pattern as showPrivacyPolicy for the terms page, and failures are dropped the same way.
     */
    fun showTermOfUse(activity: Activity) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://www.studio.example/about-us/terms-of-service/")
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Counts direct children whose visibility is VISIBLE; INVISIBLE and GONE children do not
     * count, grandchildren are not visited, and a null parent gives 0.
     */
    fun getViewVisibleChildCount(parent: ViewGroup?): Int {
        var cnt = 0
        if (parent == null) {
            return cnt
        }
        for (i in 0 until parent.childCount) {
            if (parent.getChildAt(i)?.visibility == View.VISIBLE) {
                cnt++
            }
        }
        return cnt
    }

    /**
     * Replaces list contents with the four corners of the view's bounds (relative to its parent),
     * shifted by x and y: top-left, top-right, bottom-right, bottom-left. For left 10, top 20,
     * right 110, bottom 220 and x=5, y=0, this gives (15,20), (115,20), (115,220), (15,220).
     */
    fun setPolygon(list: MutableList<PointF>, x: Int, y: Int, faceRect: View?) {
        if (faceRect != null) {
            // The list is cleared only when the view is non-null; a null view leaves the existing
            // points untouched.
            list.clear()
            list.add(PointF((faceRect.left + x).toFloat(), (faceRect.top + y).toFloat()))
            list.add(PointF((faceRect.right + x).toFloat(), (faceRect.top + y).toFloat()))
            list.add(PointF((faceRect.right + x).toFloat(), (faceRect.bottom + y).toFloat()))
            list.add(PointF((faceRect.left + x).toFloat(), (faceRect.bottom + y).toFloat()))
        }
    }


}
