/*
 * Shows the subscription screen with a monthly and an annual plan, each drawn on two sets of price
 * cards kept in step. onCreate sets up an edge-to-edge light layout, picks the new-user or regular
 * header, starts a one-hour countdown from a stored first-show time and binds the cards. onResume
 * and onPriceChange call loadProducts, which fills prices from PurchaseHelper and sets
 * monthAvailable and yearAvailable. Those flags, together with selectedProduct, decide which card
 * taps count, which border shows and whether continue is enabled. The selection survives
 * recreation through the saved instance state.
 */
package com.calnerix.beautymirror.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.billing.PurchaseManager
import app.util.NetworkUtils
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.activity.base.VipBaseActivity
import com.calnerix.beautymirror.view.FlipLayout
import mirrorapp.lightmirror.beautymirror.makeupmirror.R
import java.util.Locale
import unnamed.AnalyticsQrHelper
import unnamed.AppUtils
import unnamed.InsetsListener
import unnamed.LocaleHelper
import unnamed.OnBackListener
import unnamed.PriceCountDownTimer
import unnamed.PriceFormatter
import unnamed.PurchaseHelper
import app.util.StringUtils
import unnamed.SwitchLambda
import app.util.ViewUtils
import unnamed.ViewInsetsListener

/**
 * Subscription purchase screen offering monthly and yearly plans.
 */
class VipBillingActivity : VipBaseActivity() {
    companion object {
        @JvmField
        val defaultIndex = 0
    }
    /**
     * The lateinit price views are assigned part-way through onCreate, so loadProducts and the
     * setters that read them must not run before that point.
     */
    private lateinit var yearPriceOld: TextView
    private lateinit var yearPrice: TextView
    private lateinit var monthPrice: TextView
    private var continueButton: View? = null
    private var continueIcon: ImageView? = null
    private var yearBorder: View? = null
    private var monthBorder: View? = null
    /**
     * The second set of views mirrors the first; every price setter and updateBorders write both
     * sets so the two cards always agree.
     */
    private lateinit var yearPriceOld2: TextView
    private lateinit var yearPrice2: TextView
    private lateinit var monthPrice2: TextView
    private var yearBorder2: View? = null
    private var monthBorder2: View? = null
    /**
     * Set by applyNewUserLayout and read by loadTopImage, so the layout call must come first.
     */
    private var newUser: Boolean = false
    private var countDownTimer: PriceCountDownTimer? = null
    /**
     * True only while loadProducts found a non-empty price for the plan; these flags gate card
     * selection, the continue button and the purchase launch.
     */
    private var monthAvailable = false
    private var yearAvailable = false
    /**
     * Digits last shown on the flip views; updateCountdown compares against them so only changed
     * digits animate.
     */
    private var hourTens = 0
    private var hourOnes = 0
    private var minuteTens = 0
    private var minuteOnes = 0
    private var secondTens = 0
    private var secondOnes = 0
    /**
     * Defaults to the annual plan; onCreate replaces it with a saved value only when that value is
     * one of the two known product IDs.
     */
    private var selectedProduct = "beautymirror_annual_01"

    /**
     * Splits totalSeconds into hours, minutes and seconds, then animates each flip view only if
     * its digit differs from the stored one. For example, 3725 seconds gives 1 h, 2 min, 5 s, so
     * the digits are 0 1, 0 2, 0 5. Minutes and seconds are taken modulo 60, while hours are not
     * bounded, so a value of 100 hours or more would give a tens digit above 9.
     */
    fun updateCountdown(
        totalSeconds: Long,
        flipHour1: FlipLayout,
        flipHour2: FlipLayout,
        flipMin1: FlipLayout,
        flipMin2: FlipLayout,
        flipSec1: FlipLayout,
        flipSec2: FlipLayout
    ) {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds / 60) % 60
        val seconds = totalSeconds % 60

        val currentHourTens = hours / 10
        val currentHourOnes = hours % 10
        if (currentHourTens.toInt() != hourTens) {
            hourTens = currentHourTens.toInt()
            flipHour1.animateDigit(2, hourTens, "HOUR")
        }
        if (currentHourOnes.toInt() != hourOnes) {
            hourOnes = currentHourOnes.toInt()
            flipHour2.animateDigit(4, hourOnes, "HOUR")
        }

        val currentMinuteTens = minutes / 10
        val currentMinuteOnes = minutes % 10
        if (currentMinuteTens.toInt() != minuteTens) {
            minuteTens = currentMinuteTens.toInt()
            flipMin1.animateDigit(6, minuteTens, "MINUTE")
        }
        if (currentMinuteOnes.toInt() != minuteOnes) {
            minuteOnes = currentMinuteOnes.toInt()
            flipMin2.animateDigit(9, minuteOnes, "MINUTE")
        }

        val currentSecondTens = seconds / 10
        val currentSecondOnes = seconds % 10
        if (currentSecondTens.toInt() != secondTens) {
            secondTens = currentSecondTens.toInt()
            flipSec1.animateDigit(6, secondTens, "SECOND")
        }
        if (currentSecondOnes.toInt() != secondOnes) {
            secondOnes = currentSecondOnes.toInt()
            flipSec2.animateDigit(9, secondOnes, "SECOND")
        }
    }


    /**
     * Decodes the drawable and keeps everything except its bottom 88 rows, measured in decoded
     * pixels. A 1000-pixel-high image keeps rows 0 to 911. Bitmap.createBitmap throws
     * IllegalArgumentException when the result height is not positive, which here means any source
     * that is 88 pixels high or less.
     */
    fun cropBitmapBottom(resId: Int): Bitmap {
        val srcBitmap = BitmapFactory.decodeResource(resources, resId)
        val cropBottom = 88
        val cropHeight = srcBitmap.height - cropBottom
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.width, cropHeight)
    }

    /**
     * Records the first-show time when none is stored (zero or negative) or when the stored time
     * lies in the future, for example after the clock was set back. This guarantees that
     * onCreate's countdown starts from a time no later than now. The new-user layout is chosen
     * only when a network is available and hasProAccess returns false. If hasProAccess throws, the
     * user is also treated as new.
     */
    fun applyNewUserLayout() {
        val firstShowTime = AppUtils.getLongPref("new_vip_dialog")
        val currentTime = System.currentTimeMillis()
        if (firstShowTime <= 0 || firstShowTime > currentTime) {
            AppUtils.putLongPref(currentTime, "new_vip_dialog")
        }
        newUser = NetworkUtils.isNetworkAvailable(this) && try {
            !PurchaseHelper.hasProAccess()
        } catch (e: Exception) {
            true
        }

        // The new-user branch hides the app title block and the top continue view, and shows the
        // offer title, the limit text and the countdown; the else branch does the exact opposite.
        if (newUser) {
            findViewById<View>(R.id.tv_app_name)!!.visibility = View.GONE
            findViewById<View>(R.id.iv_pro)!!.visibility = View.GONE
            findViewById<View>(R.id.tv_tagline)!!.visibility = View.GONE
            findViewById<View>(R.id.tv_new_user_title)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.tv_new_user_sub)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.tv_limit)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.lo_time)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.v_continue_top)!!.visibility = View.GONE
        } else {
            findViewById<View>(R.id.tv_app_name)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.iv_pro)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.tv_tagline)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.tv_new_user_title)!!.visibility = View.GONE
            findViewById<View>(R.id.tv_new_user_sub)!!.visibility = View.GONE
            findViewById<View>(R.id.tv_limit)!!.visibility = View.GONE
            findViewById<View>(R.id.lo_time)!!.visibility = View.GONE
            findViewById<View>(R.id.v_continue_top)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the language tag saved under "languageSelect" and compares only its language code with
     * each candidate. Traditional Chinese is matched as a whole Locale instead. In each case new
     * users get the bottom-cropped bitmap and other users get the full resource.
     */
    fun loadTopImage() {
        val iv = findViewById<ImageView>(R.id.iv_top_image)!!
        val tag = AppUtils.getStringPref("languageSelect")
        val locale = LocaleHelper.fromTag(tag)

        // Pick the header image by the selected language
        when {
            Locale("es").language.equals(locale.language, ignoreCase = true) ->                 if (newUser) iv.setImageBitmap(cropBitmapBottom(R.drawable.purchase_img_es)) else iv.setImageResource(R.drawable.purchase_img_es)
            Locale("pt").language.equals(locale.language, ignoreCase = true) ->                 if (newUser) iv.setImageBitmap(cropBitmapBottom(R.drawable.purchase_img_es)) else iv.setImageResource(R.drawable.purchase_img_es)
            Locale("ja").language.equals(locale.language, ignoreCase = true) ->                 if (newUser) iv.setImageBitmap(cropBitmapBottom(R.drawable.purchase_img_ja)) else iv.setImageResource(R.drawable.purchase_img_ja)
            Locale("ko").language.equals(locale.language, ignoreCase = true) ->                 if (newUser) iv.setImageBitmap(cropBitmapBottom(R.drawable.purchase_img_ko)) else iv.setImageResource(R.drawable.purchase_img_ko)
            locale == Locale.TRADITIONAL_CHINESE ->                 if (newUser) iv.setImageBitmap(cropBitmapBottom(R.drawable.purchase_img_tw)) else iv.setImageResource(R.drawable.purchase_img_tw)
            else ->                 if (newUser) iv.setImageBitmap(cropBitmapBottom(R.drawable.purchase_img)) else iv.setImageResource(R.drawable.purchase_img)
        }
    }

    /**
     * Clears the shown prices and both availability flags first. Any SKU that PurchaseHelper no
     * longer returns therefore ends up unavailable and not left at a stale price.
     */
    fun loadProducts() {
        yearPrice.text = ""
        monthPrice.text = ""
        yearPriceOld.text = ""
        monthAvailable = false
        yearAvailable = false
        var monthSymbol = ""
        var yearSymbol = ""
        val allSkus = PurchaseHelper.getSubscriptionPurchases()
        for (detail in allSkus) {
            val productId = detail.sku
            val rawPrice = PurchaseHelper.formatPrice(detail)
            // A blank or null-formatted price becomes "", which the next lines treat as the plan
            // being unavailable and which hides its price views.
            val price = if (!StringUtils.isBlank(rawPrice)) rawPrice.trim() else ""
            when (productId) {
                "beautymirror_month_01" -> {
                    monthAvailable = price.isNotEmpty()
                    setMonthPrice(price)
                    monthSymbol = price
                }
                "beautymirror_annual_01" -> {
                    yearAvailable = price.isNotEmpty()
                    setYearPricet(price)
                    setYearPriceOld(PriceFormatter.formatStrikePrice(detail))
                    yearSymbol = price
                }
            }
        }
        updateTermsText(monthSymbol, yearSymbol)

        // Placeholder prices when running under a different package name
        val app: Context? = MainApplication.instance
        if(app != null && app.packageName!="mirrorapp.lightmirror.beautymirror.makeupmirror"){
            setYearPricet("3.99")
            setYearPriceOld("\$7.99")
            setMonthPrice("\$0.99")
            // Marking both plans available lets the terms text and the continue button below
            // accept these fixed prices.
            yearAvailable=true
            monthAvailable=true
        }

        // This call replaces the text set a few lines up. It passes the shown price text only for
        // available plans, so one missing plan turns the whole terms line into the
        // connection-error message.
        updateTermsText(if(monthAvailable)monthPrice.text?.toString()?:"" else "",if(yearAvailable)yearPrice.text?.toString()?:"" else "")
        updateContinueButton()
    }

    /**
     * An index of 1 highlights the annual cards; any other value highlights the monthly cards, on
     * both card sets.
     */
    fun updateBorders(index: Int) {
        if (index == 1) {
            ViewUtils.setVisibilitySafe(yearBorder, View.VISIBLE)
            ViewUtils.setVisibilitySafe(monthBorder, View.GONE)
            ViewUtils.setVisibilitySafe(yearBorder2, View.VISIBLE)
            ViewUtils.setVisibilitySafe(monthBorder2, View.GONE)
        } else {
            ViewUtils.setVisibilitySafe(yearBorder, View.GONE)
            ViewUtils.setVisibilitySafe(monthBorder, View.VISIBLE)
            ViewUtils.setVisibilitySafe(yearBorder2, View.GONE)
            ViewUtils.setVisibilitySafe(monthBorder2, View.VISIBLE)
        }
    }


    /**
     * An empty or null price hides both monthly views without clearing their text.
     */
    fun setMonthPrice(price: String?) {
        if (!price.isNullOrEmpty()) {
            monthPrice.visibility = View.VISIBLE
            monthPrice.text = price
            monthPrice2.visibility = View.VISIBLE
            monthPrice2.text = price
        } else {
            monthPrice.visibility = View.GONE
            monthPrice2.visibility = View.GONE
        }
    }

        /**
         * Wraps the whole string in a strikethrough span and gives the same spannable to both
         * annual old-price views; an empty or null price hides them.
         */
        fun setYearPriceOld(price: String?) {
        if (!price.isNullOrEmpty()) {
            val spannable = SpannableString(price)
            spannable.setSpan(StrikethroughSpan(), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            yearPriceOld.text = spannable
            yearPriceOld.visibility = View.VISIBLE
            yearPriceOld2.text = spannable
            yearPriceOld2.visibility = View.VISIBLE
        } else {
            yearPriceOld.visibility = View.GONE
            yearPriceOld2.visibility = View.GONE
        }
    }

    /**
     * Behaves like setMonthPrice, but for the two annual price views.
     */
    fun setYearPricet(price: String?) {
        if (!price.isNullOrEmpty()) {
            yearPrice.visibility = View.VISIBLE
            yearPrice.text = price
            yearPrice2.visibility = View.VISIBLE
            yearPrice2.text = price
        } else {
            yearPrice.visibility = View.GONE
            yearPrice2.visibility = View.GONE
        }
    }

    /**
     * Enables continue at full opacity only when the selected plan has a price, and otherwise
     * disables it at half opacity. Before loadProducts first runs, both flags are false, so the
     * button starts disabled.
     */
    fun updateContinueButton() {
        val available = if (selectedProduct == "beautymirror_annual_01") yearAvailable else monthAvailable
        continueButton?.isEnabled = available
        continueButton?.alpha = if (available) 1.0f else 0.5f
    }

    /**
     * A selectedProduct that is neither known ID leaves the borders unchanged.
     */
    fun updateSelection() {
        if ("beautymirror_annual_01" == selectedProduct) {
            updateBorders(1)
        } else if ("beautymirror_month_01" == selectedProduct) {
            updateBorders(2)
        }
    }

    /**
     * Exceptions from loadProducts are swallowed, so a failure while refreshing prices leaves the
     * screen as it was.
     */
    override fun onPriceChange() {
        try {
            loadProducts()
        } catch (e: Exception) {
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.iv_close) {
            onBackPressedDispatcher.onBackPressed()
        } else if (id == R.id.vip_special_year_price_layout) {
            // Taps on a card whose plan has no price are ignored, so selectedProduct only ever
            // points to an available plan unless the flags change later.
            if (yearAvailable) {
                selectedProduct = "beautymirror_annual_01"
                updateSelection()
                updateContinueButton()
            }
        } else if (id == R.id.vip_special_month_price_layout) {
            if (monthAvailable) {
                selectedProduct = "beautymirror_month_01"
                updateSelection()
                updateContinueButton()
            }
        } else if (id == R.id.vip_special_year_price_layout2) {
            if (yearAvailable) {
                selectedProduct = "beautymirror_annual_01"
                updateSelection()
                updateContinueButton()
            }
        } else if (id == R.id.vip_special_month_price_layout2) {
            if (monthAvailable) {
                selectedProduct = "beautymirror_month_01"
                updateSelection()
                updateContinueButton()
            }
        } else if (id == R.id.vip_continue) {
            // Continue re-checks availability because the flags can drop after selection when
            // loadProducts runs again on resume or on a price change.
            if ("beautymirror_annual_01" == selectedProduct && !yearAvailable) {
                ViewUtils.showToast(this, R.string.network_error_check_connection)
                return
            }
            if ("beautymirror_month_01" == selectedProduct && !monthAvailable) {
                ViewUtils.showToast(this, R.string.network_error_check_connection)
                return
            }
            val productId = selectedProduct
            // If hasProAccess throws, the user counts as not having pro access, so the purchase
            // path is still tried.
            val hasProAccess = try {
                PurchaseHelper.hasProAccess()
            } catch (e: Exception) {
                false
            }
            if (!hasProAccess) {
                val oldSkus = arrayOf<String>()
                // && binds tighter than ||. A purchase launches only without a lifetime purchase,
                // and when the product is not an annual one or no annual subscription is active.
                if (!PurchaseHelper.hasLifetimePurchase() &&
                    (!PurchaseManager.isAnnualOfferSku(productId) && !PurchaseHelper.hasAnnualPurchase(productId) ||
                        !PurchaseHelper.isAnnualSubscribed())
                ) {
                    val context = this
                    val productId2 = productId
                    val defaultSku = PurchaseHelper.mapProductIdToSku(productId)
                    // Both branches resolve to mapProductIdToSku(productId), so the token is that
                    // mapping either way.
                    val skuDetailsToken =
                        if (PurchaseHelper.hasAnnualPurchase(productId)) PurchaseHelper.mapProductIdToSku(
                            productId
                        ) else defaultSku
                    PurchaseHelper.launchPurchase(
                        context,
                        productId2,
                        skuDetailsToken,
                        this,
                        *oldSkus
                    )
                }
            }
            // The click is logged whether or not a purchase was launched; false means annual and
            // true means monthly.
            AnalyticsQrHelper.getInstance()
            if (selectedProduct == "beautymirror_annual_01") {
                AnalyticsQrHelper.logVipClick(false)
            } else {
                AnalyticsQrHelper.logVipClick(true)
            }
        } else {
            // Privacy and terms open an ACTION_VIEW intent and return. Restore falls through to
            // resetState(true), and any other id returns. An exception, such as no app being able
            // to handle the intent, also returns without resetting.
            try {
                when (id) {
                    R.id.tv_pravite -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/about-us/privacy-policy/"))
                        startActivity(intent)
                        return
                    }
                    R.id.tv_term -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/about-us/terms-of-service/"))
                        startActivity(intent)
                        return
                    }
                    R.id.tv_restore -> {
                    }
                    else -> {
                        return
                    }
                }
            } catch (_: Exception) {
                return
            }
            PurchaseHelper.resetState(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the two known product IDs are accepted from the saved bundle; anything else falls
        // back to annual.
        val savedProduct =
            savedInstanceState?.getString("selected_product")?.let { saved ->
                when (saved) {
                    "beautymirror_annual_01", "beautymirror_month_01" -> saved
                    else -> null
                }
            }
        selectedProduct = savedProduct ?: "beautymirror_annual_01"
        onBackPressedDispatcher.addCallback(this, OnBackListener(this, 3))
        // Force light mode and re-apply it to every live delegate
        if (AppCompatDelegate.getDefaultNightMode() != 1) {
            // Mode 1 is AppCompatDelegate.MODE_NIGHT_NO, so the screen always renders in light
            // mode.
            AppCompatDelegate.setDefaultNightMode(1)
        }

        setContentView(R.layout.activity_purchase)
        val window = window
        val decorView = window.decorView
        // Draws behind the system bars with transparent bar colours and dark bar icons; the two
        // inset listeners then pad the content and the bottom bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = 0
        window.navigationBarColor = 0
        val compat = WindowInsetsControllerCompat(window, decorView)
        compat.isAppearanceLightStatusBars = true
        compat.isAppearanceLightNavigationBars = true
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.content)!!, ViewInsetsListener(1, this))
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.purchase_bottom_bar)!!, InsetsListener(1))
        // applyNewUserLayout must run before reading "new_vip_dialog" below, because it stores the
        // first-show time when none exists.
        applyNewUserLayout()
        loadTopImage()
        findViewById<View>(R.id.tv_restore)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_pravite)!!.setOnClickListener(this)
        findViewById<View>(R.id.tv_term)!!.setOnClickListener(this)
        // One-hour offer countdown from the first time the screen was shown
        val firstShowTime = AppUtils.getLongPref("new_vip_dialog")
        val duration = 3600000L
        // Because the stored start is never later than now, the remaining time is at most
        // 3,600,000 ms. For example, a screen first shown 20 minutes ago leaves 2,400,000 ms.
        val targetEndTime = firstShowTime + duration
        val countDownLayout = findViewById<View>(R.id.lo_time)

        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }

        if (countDownLayout != null) {
            val currentTime = System.currentTimeMillis()
            val remainingTime = targetEndTime - currentTime
            val flipHour1 = countDownLayout.findViewById<FlipLayout>(R.id.flip_count_down_hour1)!!
            val flipHour2 = countDownLayout.findViewById<FlipLayout>(R.id.flip_count_down_hour2)!!
            val flipMin1 = countDownLayout.findViewById<FlipLayout>(R.id.flip_count_down_min1)!!
            val flipMin2 = countDownLayout.findViewById<FlipLayout>(R.id.flip_count_down_min2)!!
            val flipSec1 = countDownLayout.findViewById<FlipLayout>(R.id.flip_count_down_sec1)!!
            val flipSec2 = countDownLayout.findViewById<FlipLayout>(R.id.flip_count_down_sec2)!!
            if (remainingTime > 0L) {
                // Continuing that example, hours is 0, totalSeconds is 2400, minutes is 40 and
                // seconds is 0, so the digits are 0 0, 4 0, 0 0. Seeding the digit fields here
                // means updateCountdown later animates only the digits that actually change.
                val hours = remainingTime / 3600 / 1000
                hourTens = (hours / 10).toInt()
                hourOnes = (hours % 10).toInt()
                val totalSeconds = remainingTime / 1000
                val minutes = totalSeconds / 60 % 60
                minuteTens = (minutes / 10).toInt()
                minuteOnes = (minutes % 10).toInt()
                val seconds = totalSeconds % 60
                secondTens = (seconds / 10).toInt()
                secondOnes = (seconds % 10).toInt()
                flipHour1?.showDigit(hourTens, 2, "Hour")
                flipHour2?.showDigit(hourOnes, 4, "Hour")
                flipMin1?.showDigit(minuteTens, 6, "MINUTE")
                flipMin2?.showDigit(minuteOnes, 9, "MINUTE")
                flipSec1?.showDigit(secondTens, 6, "SECOND")
                flipSec2?.showDigit(secondOnes, 9, "SECOND")
                // The timer receives the remaining milliseconds, this activity and the six flip
                // views; onDestroy cancels it.
                countDownTimer = PriceCountDownTimer(
                    remainingTime,
                    this,
                    flipHour1,
                    flipHour2,
                    flipMin1,
                    flipMin2,
                    flipSec1,
                    flipSec2
                )
                countDownTimer?.start()
            } else {
                // With every stored digit still at its initial 0, this call finds no changed digit
                // and animates nothing.
                updateCountdown(0L, flipHour1, flipHour2, flipMin1, flipMin2, flipSec1, flipSec2)
            }
        }
        yearPriceOld = findViewById(R.id.vip_special_year_price_old)!!
        yearPrice = findViewById(R.id.vip_special_year_price)!!
        monthPrice = findViewById(R.id.vip_special_month_price)!!
        yearPriceOld2 = findViewById(R.id.vip_special_year_price_old2)!!
        yearPrice2 = findViewById(R.id.vip_special_year_price2)!!
        monthPrice2 = findViewById(R.id.vip_special_month_price2)!!
        findViewById<View>(R.id.vip_special_year_price_layout)!!.setOnClickListener(this)
        findViewById<View>(R.id.vip_special_month_price_layout)!!.setOnClickListener(this)
        findViewById<View>(R.id.vip_special_year_price_layout2)!!.setOnClickListener(this)
        findViewById<View>(R.id.vip_special_month_price_layout2)!!.setOnClickListener(this)
        // The border fields are still null at this point; the call to updateSelection after the
        // borders are looked up applies the highlight again.
        updateSelection()
        PurchaseHelper.refreshPurchases(SwitchLambda(9, this))
        findViewById<View>(R.id.iv_close)!!.setOnClickListener(this)
        continueButton = findViewById<View>(R.id.vip_continue)
        continueIcon = findViewById(R.id.vip_continue_icon)
        continueButton?.setOnClickListener(this)
        continueIcon?.setImageResource(R.drawable.vip_continue_icon_anim)
        yearBorder = findViewById(R.id.vip_year_border)
        monthBorder = findViewById(R.id.vip_month_border)
        yearBorder2 = findViewById(R.id.vip_year_border2)
        monthBorder2 = findViewById(R.id.vip_month_border2)
        // Runs after every view is bound, so it sets both the card borders and the continue
        // button's initial disabled state.
        updateSelection()
        updateContinueButton()
    }

    override fun onDestroy() {
        // Cancelling here stops the countdown from driving flip views after the activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Prices are reloaded on every resume, so availability and the terms text reflect the
        // latest PurchaseHelper data after returning from a purchase flow.
        loadProducts()

        val isVip = try {
            PurchaseHelper.hasProAccess()
        } catch (e: Exception) {
            false
        }
        // The animated continue icon is shown only to users without pro access; onStop hides it
        // and stops the animation again.
        if (!isVip) {
            continueIcon?.let {
                ViewUtils.setVisibilitySafe(it, View.VISIBLE)
                ViewUtils.setAnimatedState(it, true)
            }
        }

    }



    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so onCreate can restore the chosen plan after recreation.
        outState.putString("selected_product", selectedProduct)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        continueIcon?.let {
            ViewUtils.setVisibilitySafe(it, View.GONE)
            ViewUtils.setAnimatedState(it, false)
        }
    }

    /**
     * The first price is the monthly one and the second is the annual one; if either is null or
     * empty, the connection-error string is shown instead of the terms.
     */
    fun updateTermsText(price1: String?, price2: String?) {
            findViewById<TextView>(R.id.tv_sub_detail)!!.text = if(price1.isNullOrEmpty()||price2.isNullOrEmpty()){
                getString(R.string.network_error_check_connection)
            }else{
                getString(R.string.subscription_terms_detail,price1,price2)

            }
        }
}
