/*
 * Decides whether the user owns premium and gives product prices, building on a shared
 * BillingHelper. Fixed id lists sort product ids into monthly, yearly, one-time and donation
 * groups. Ownership checks combine the state held by BillingHelper's ProductDataManager with older
 * SharedPreferences flags and device flags on MainApplication. init() hands BillingHelper a
 * BillingConfig whose callbacks supply the product ids, store data as Gson JSON in
 * SharedPreferences, report analytics events and build the request for a monthly-to-yearly change.
 * The other methods mostly forward to BillingHelper or read the detail lists it caches.
 */
package app.better.ringtone.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lorberio.billingbase.R
import com.lorberio.googlebilling.AppSkuDetails
import com.lorberio.googlebilling.BillingConfig
import com.lorberio.googlebilling.BillingHelper
import com.lorberio.googlebilling.BillingPriceChangeListener
import com.lorberio.googlebilling.BillingResultListener
import com.lorberio.googlebilling.ConnectScene
import com.lorberio.googlebilling.InAppState
import com.lorberio.googlebilling.ProductDataManager
import com.lorberio.googlebilling.SubsState
import com.lorberio.googlebilling.bean.AppPurchase
import com.lorberio.googlebilling.bean.AppPurchaseHistoryRecord
import com.lorberio.libbase.ui.toast.ToastHelper
import com.lorberio.libbase.utils.StringUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.firebase.DataReportUtils
import com.calnerix.beautymirror.utils.NetworkUtils
import com.calnerix.beautymirror.utils.SharedPrefUtils

import java.lang.reflect.Type

/**
 * A Kotlin object, so the listener, the restore flags and the mutable fields below are one
 * instance shared by every caller in the process.
 */
object BillingManager {

    const val KEY_SKU_INAPP_DETAILS = "product_inapp_details"
    const val KEY_SKU_SUBS_DETAILS = "product_subs_details"
    /**
     * getPurchaseBuy adds another underscore and the product id, so the stored key for
     * "lifetime_pro_20210527" is "purchase_buy__lifetime_pro_20210527".
     */
    const val KEY_PURCHASE_BUY = "purchase_buy_"
    const val KEY_SUBS_CANCEL = "subs_cancel_"

    /**
     * These ids must match entries in the SKU lists below, because every isXxxSku check tests
     * membership in those lists, not in these constants.
     */
    const val VIP_ONETIME = "lifetime_pro_20210527"
    const val VIP_ONETIME_SHOW = "lifetime_pro_show_20210604"
    var VIP_FROM_PAGE = ""
    var VIP_FROM_VIEW = ""
    const val VIP_YEARLY = "beautymirror_annual_01"
    const val VIP_YEARLY_SHOW = "VIP_YEARLY_SHOW"
    const val VIP_MONTH = "beautymirror_month_01"
    const val VIP_MONTH_SHOW = "VIP_MONTH_SHOW"

    const val TAG_YEARLY_FIRST_OFFER = "firstyear50"
    /**
     * Passed as the offer tag when asking whether a subscription plan has a free trial.
     */
    const val TAG_YEARLY_FREE = "yearly-freetrial"

    const val DONATE_BURGER = "donate.hamburger0608"
    const val DONATE_CHOCOLATE = "donate.chocolatebar0608"
    const val DONATE_MEAL = "donate.meal0608"
    const val DONATE_COFFEE = "donate.coffee0608"
    /**
     * startConnection picks one of the three connection events from the ConnectScene, and
     * onQueryStart reports BILLING_QUERY_START.
     */
    const val BILLING_INIT_CONNECTION = "billing_init_connection"
    const val BILLING_QUERY_CONNECTION = "billing_query_connection"
    const val BILLING_PURCHASE_CONNECTION = "billing_purchase_connection"
    const val BILLING_QUERY_START = "billing_query_start"
    const val BILLING_QUERY_SUBS_PURCHASE_FAIL = "billing_query_subs_purchase_fail"
    const val BILLING_QUERY_INAPP_PURCHASE_FAIL = "billing_query_inapp_purchase_fail"
    const val BILLING_QUERY_SUBS_DETAIL_FAIL = "billing_query_subs_detail_fail"
    const val BILLING_QUERY_INAPP_DETAIL_FAIL = "billing_query_inapp_detail_fail"
    const val BILLING_QUERY_CONNECTION_FAIL = "billing_query_connection_fail"
    const val BILLING_INIT_CONNECTION_FAIL = "billing_init_connection_fail"
    const val BILLING_PURCHASE_CONNECTION_FAIL = "billing_purchase_connection_fail"
    const val BILLING_QUERY_SUBS_HISTORY_FAIL = "billing_query_subs_history_fail"
    const val BILLING_QUERY_INAPP_HISTORY_FAIL = "billing_query_inapp_history_fail"

    /**
     * Called from onPurchasesUpdated after every purchase update. While it is null, updates notify
     * no one.
     */
    var mBillingPriceChangeListener: BillingPriceChangeListener? = null


    /**
     * Membership in these lists decides how an id is classified and which ids are sent to
     * BillingHelper for queries. A new product must be added here, or every check below treats it
     * as unknown.
     */
    val SKU_DONATE_ARRAY = listOf("donate.chocolatebar0608", "donate.coffee0608", "donate.hamburger0608", "donate.meal0608")
    val SKU_ONETIME_ARRAY = listOf("lifetime_pro_20210527", "lifetime_pro_show_20210604")
    val SKU_YEARLY_ARRAY = listOf("beautymirror_annual_01")
    val SKU_MONTHLY_ARRAY = listOf("beautymirror_month_01")

    /**
     * Bound to the main looper, so toast work posted from billing callbacks runs on the UI thread
     * whatever thread the callback arrives on.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // Index 0: subscription restore done, index 1: in-app restore done
    val restoreHasDone = arrayListOf<Boolean>(false, false)

    /**
     * Builds a new list on each call, with the monthly ids first and then the yearly ids. The
     * config's getSubsProductIds and the subscription purchase and history lookups use it.
     */
    @JvmStatic
    fun getSubsProductIdArray(): List<String> {
        val result = ArrayList<String>()
        result.addAll(SKU_MONTHLY_ARRAY)
        result.addAll(SKU_YEARLY_ARRAY)
        return result
    }

    /**
     * In-app ids are the one-time ids followed by the donation ids. Donation ids are also the ones
     * that count as consumable.
     */
    @JvmStatic
    fun getInAppProductIdArray(): List<String> {
        val result = ArrayList<String>()
        result.addAll(SKU_ONETIME_ARRAY)
        result.addAll(SKU_DONATE_ARRAY)
        return result
    }

    /**
     * Returns true when any one of four sources grants premium: a valid subscription, a one-time
     * purchase, or either device flag on MainApplication. A null application instance makes the
     * safe calls give null, which counts as no flag. Any exception counts as not owned.
     */
    @JvmStatic
    fun getAlReadyBuy(): Boolean {
        try {
            if (!isSubsAlReadyBuy() && !isOneTimeAlReadyBuy() && (MainApplication.instance?. inSpecialDevice != true && MainApplication.instance?. alReadyBuyDevice != true)) {
                return false
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    @JvmStatic
    fun isDonateSku(vararg productIds: String): Boolean {
        return isContain(SKU_DONATE_ARRAY, *productIds)
    }

    @JvmStatic
    fun isOneTimeSku(vararg productIds: String):Boolean {
        return isContain(SKU_ONETIME_ARRAY, *productIds)
    }

    @JvmStatic
    fun isYearlySku(vararg productIds: String):Boolean {
        return isContain(SKU_YEARLY_ARRAY, *productIds)
    }

    @JvmStatic
    fun isMonthlySku(vararg productIds: String):Boolean {
        return isContain(SKU_MONTHLY_ARRAY, *productIds)
    }

    @JvmStatic
    fun isSubscriptionSku(vararg sku:String):Boolean {
        return isYearlySku(*sku) || isMonthlySku(*sku)
    }

    @JvmStatic
    fun isInAppSku(vararg sku:String):Boolean {
        return isDonateSku(*sku) || isOneTimeSku(*sku)
    }

    /**
     * Returns true at the first given id found in the list. No ids or a null list gives false. For
     * example, isContain(SKU_YEARLY_ARRAY, "beautymirror_month_01", "beautymirror_annual_01")
     * matches on the second id and returns true.
     */
    fun isContain(skuList: List<String>?, vararg productIds: String):Boolean {
        if (skuList != null && productIds.isNotEmpty()) {
            for (productId in productIds) {
                if (skuList.contains(productId)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Owned when BillingHelper reports the one-time products ACTIVE, or when an older per-product
     * flag was saved. Unlike the yearly and monthly checks, it does not catch exceptions.
     */
    @JvmStatic
    fun isOneTimeAlReadyBuy(): Boolean {
        return if (isInAppValid(getOneTimeInAppStatus()) || oldAlReadyBuy(SKU_ONETIME_ARRAY)) true else false
    }

    /**
     * An exception from the status lookup becomes false, so a failure reads as not subscribed.
     */
    @JvmStatic
    fun isYearlyAlReadyBuy(): Boolean {
        return try {
            isSubsValid(getYearlySubsStatus())
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun isMonthlyAlReadyBuy(): Boolean {
        return try {
            isSubsValid(getMonthlySubsStatus())
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Passes no product ids, so ProductDataManager decides which products to check. A null manager
     * gives null state and so false.
     */
    @JvmStatic
    fun isSubsAlReadyBuy(): Boolean {
        val result = isSubsValid(getSubsStatus()?.first)
        return result
    }

    /**
     * Stops at the first id whose stored flag is true.
     */
    fun oldAlReadyBuy(array:List<String>): Boolean  {
        array.forEach {
            if (getPurchaseBuy(it)) {
                return true
            }
        }
        return false
    }

    fun getPurchaseBuy(productId:String): Boolean {
        return SharedPrefUtils.getBooleanData(KEY_PURCHASE_BUY + "_" + productId)
    }


    /**
     * Searches only the in-app detail list. It returns an empty string when the id is empty or no
     * cached details match it.
     */
    @JvmStatic
    fun getInAppSkuPrice(querySku:String): String {
        if (!StringUtils.isEmpty(querySku)) {
            val skuDetails = getSkuDetails(getInAppSkuDetailsList(), querySku)
            skuDetails?.let {
                return getPriceTrim(it)
            }
        }
        return ""
    }

    /**
     * A linear search that returns the first entry whose sku equals the query. An empty query or a
     * null list gives null.
     */
    fun getSkuDetails(skuDetailsList: List<AppSkuDetails>?, querySku: String): AppSkuDetails? {
        if (!StringUtils.isEmpty(querySku) && skuDetailsList != null) {
            for (skuDetails in skuDetailsList) {
                if (querySku == skuDetails.sku) {
                    return skuDetails
                }
            }
        }
        return null
    }

    /**
     * On an exception it returns a new empty list. Callers never receive null, and a failure looks
     * the same as having no details loaded.
     */
    @JvmStatic
    fun getSubsSkuDetailsList(): ArrayList<AppSkuDetails> {
        try {
            return BillingHelper.getInstance().subsSkuDetailsList
        } catch (e: Exception) {
            return ArrayList()
        }
    }

    @JvmStatic
    fun getInAppSkuDetailsList(): ArrayList<AppSkuDetails> {
        try {
            return BillingHelper.getInstance().inAppSkuDetailsList
        } catch (e: Exception) {
            return ArrayList()
        }
    }

    /**
     * Checks for a free-trial offer tagged TAG_YEARLY_FREE under the base plan that maps from the
     * product's own id. Null details give null, which the == true check turns into false.
     */
    @JvmStatic
    fun isYearlyFreeTrail(skuDetails: AppSkuDetails?): Boolean {
        return skuDetails?.isFreeTrialInPlan(getSubsBasePlanId(skuDetails.sku),
            TAG_YEARLY_FREE) == true
    }

    /**
     * Any id other than the two subscription ids falls back to the annual plan. For example,
     * "beautymirror_month_01" gives "beautymirror-month01", and "donate.meal0608" gives
     * "beautymirror-annual-01".
     */
    @JvmStatic
    fun getSubsBasePlanId(productId: String): String = when (productId) {
        VIP_YEARLY -> "beautymirror-annual-01"
        VIP_MONTH -> "beautymirror-month01"
        else -> "beautymirror-annual-01"
    }

    @JvmStatic
    fun isYearlyFreeTrail(sku: String): Boolean {
        return isYearlyFreeTrail(getSkuDetails(getSubsSkuDetailsList(), sku))
    }

    /**
     * Registers the configuration with BillingHelper using the application instance. The status,
     * price and purchase methods in this object read state that BillingHelper holds, so they
     * depend on this registration.
     */
    @JvmStatic
    fun init() {
        BillingHelper.init(MainApplication.instance, object : BillingConfig() {
            // This list belongs to the anonymous config, apart from the object-level list of the
            // same name. The purchase-query callbacks below write to this one.
            val restoreHasDone = arrayListOf<Boolean>(false, false)
            // Holds the product id of the latest purchase launch that did not return OK, or an
            // empty string when that id was null.
            var purchaseTag = ""

            // Returns true only when Play services report SUCCESS. A null context gives false.
            override fun isGooglePlayServicesAvailableInAny(context: Context?): Boolean {

                context?.let {
                    val googleAPI = GoogleApiAvailability.getInstance()
                    val result = googleAPI.isGooglePlayServicesAvailable(context)
                    if (result == ConnectionResult.SUCCESS) {
                        return true
                    }
                }
                return false
            }

            // Returns 0 when Play services are available and 1 when a resolvable error's dialog
            // was shown. It returns 2 when the error is not resolvable or no dialog could be made.
            override fun isGooglePlayServicesAvailableInPurchase(activity: Activity): Int {
                val googleAPI = GoogleApiAvailability.getInstance()
                val result = googleAPI.isGooglePlayServicesAvailable(activity)
                if (result == ConnectionResult.SUCCESS) {
                    return 0;
                } else {
                    if (googleAPI.isUserResolvableError(result)) {
                        val dialog = googleAPI.getErrorDialog(activity, result, 2404)
                        if (dialog != null) {
                            dialog.show()
                            return 1
                        }
                    }
                    return 2
                }
            }

            override fun isNetworkConnected(): Boolean {
                return NetworkUtils.isNetworkConnected(MainApplication.instance)
            }

            override fun getSubsProductIds(): List<String> {
                return getSubsProductIdArray()
            }

            override fun getInAppProductIds(): List<String> {
                return getInAppProductIdArray()
            }

            // A monthly-to-yearly change is allowed only when the user buys a yearly product, has
            // a valid monthly plan and owns neither yearly nor one-time premium. Then the query
            // list becomes [yearly id, monthly ids] so the current plan's details are fetched too.
            // Otherwise it holds only productId.
            override fun getStartPurchaseQueryList(productId: String): ArrayList<String> {
                val canChangePeriod = isYearlySku(productId) && isMonthlyAlReadyBuy() && !isYearlyAlReadyBuy() && !isOneTimeAlReadyBuy()
                return ArrayList<String>().apply {
                    add(productId)
                    if (canChangePeriod) {
                        addAll(SKU_MONTHLY_ARRAY)
                    }
                }
            }

            // Returns two slots. The first holds the details whose id equals productId. The second
            // holds a monthly product with a valid subscription, found only when a change is
            // allowed. Either slot is null when nothing matches, and if several monthly products
            // are valid, the last one in the list wins.
            override fun startPurchase(productId: String, productDetailsList: List<ProductDetails>): Array<ProductDetails?> {
                val canChangePeriod = isYearlySku(productId) && isMonthlyAlReadyBuy() && !isYearlyAlReadyBuy() && !isOneTimeAlReadyBuy()
                var oldProductDetails: ProductDetails? = null
                var newProductDetails: ProductDetails? = null
                for (productDetails in productDetailsList) {
                    val sku = productDetails.productId
                    if (productId == sku) {
                        oldProductDetails = productDetails
                    } else if (canChangePeriod) {
                        if (isMonthlySku(sku)) {
                            val subsStatus = getSubsStatus(sku)?.first
                            if (isSubsValid(subsStatus)) {
                                newProductDetails = productDetails
                            }
                        }
                    }
                }
                return arrayOf(oldProductDetails, newProductDetails)
            }

            // Only donation ids are consumable, so one-time premium stays owned while donation
            // items can be bought again.
            override fun isProductIdConsumable(vararg productIds: String): Boolean {
                return isDonateSku(*productIds)
            }

            override fun onProductsConsumed(billingResult: BillingResult, vararg productIds: String) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (itemId in productIds) {
                    }
                }
            }

            // When any history record is older than the cut-off, in-app state becomes ACTIVE with
            // the product ids from every such record. Ids can repeat across records. Otherwise the
            // default judgement in BillingConfig applies.
            override fun inAppStatusJudge(purchaseHistoryList: Collection<AppPurchaseHistoryRecord>): Pair<InAppState, List<String>> {
                // Purchases made before this cut-off time count as active in-app purchases
                val legacyInAppProductIds = ArrayList<String>()
                purchaseHistoryList.forEach {
                    if (it.purchaseTime < 1665763200000) {
                        legacyInAppProductIds.addAll(it.products)
                    }
                }
                if (legacyInAppProductIds.isNotEmpty()) {
                    return Pair.create(InAppState.ACTIVE, legacyInAppProductIds)
                }
                return super.inAppStatusJudge(purchaseHistoryList)
            }

            // When serialization fails, the exception is reported and an empty string is still
            // saved, which replaces any earlier value for the key.
            override fun <T> saveDataByKey(key: String, obj: T) {
                var objStr = ""
                try {
                    objStr = Gson().toJson(obj)
                } catch (ex: Exception) {
                    DataReportUtils.reportException(ex)
                }
                SharedPrefUtils.saveData(key, objStr)
            }

            // A parse failure is reported and gives null rather than throwing.
            override fun <T> readDataByKey(key: String, type: Type): T? {
                try {
                    val str = SharedPrefUtils.getStringData(key)
                    return Gson().fromJson(str, type)
                } catch (ex: Exception) {
                    DataReportUtils.reportException(ex)
                    return null
                }
            }

            override fun saveDataStringByKey(key: String, dataStr: String) {
                SharedPrefUtils.saveData(key, dataStr)
            }

            override fun readDataStringByKey(key: String): String {
                return SharedPrefUtils.getStringData(key)
            }

            override fun noFatalException(ex: Exception) {
                DataReportUtils.reportException(ex)
            }

            // Reports one event per call, chosen only by the scene. retryTimes does not change the
            // event, so each retry adds another event of the same name.
            override fun startConnection(connectScene: ConnectScene, retryTimes: Int) {
                val event = when (connectScene) {
                    ConnectScene.INIT -> BILLING_INIT_CONNECTION
                    ConnectScene.REQUEST_PRICE -> BILLING_QUERY_CONNECTION
                    ConnectScene.PURCHASE -> BILLING_PURCHASE_CONNECTION
                }
                DataReportUtils.getInstance().report(event)
            }

            override fun startConnectionResult(
                connectScene: ConnectScene,
                retryTimes: Int,
                billingResult: BillingResult
            ) {
            }

            override fun onPurchaseStart() {
            }

            override fun onPurchaseQueryDetailsStart() {
            }

            override fun onPurchaseLaunchGooglePlay() {
            }

            override fun onPurchaseQueryDetailsDone(billingResult: BillingResult) {
            }


            override fun onPurchaseLaunchGooglePlayResult(
                billingResult: BillingResult,
                productId: String?
            ) {
                // Only failed or cancelled launches record the product id. A successful launch
                // leaves the previous value.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    purchaseTag = productId ?: ""
                }
            }

            // Notifies on every update, successful or not, and ignores the purchase list.
            override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
                mBillingPriceChangeListener?.onPriceChange()
            }

            override fun onQueryStart() {
                DataReportUtils.getInstance().report(BILLING_QUERY_START)
            }

            override fun onSubsDetailsQueryDone(billingResult: BillingResult) {
            }

            override fun onInAppDetailsQueryDone(billingResult: BillingResult) {
            }

            override fun onSubsHistoryQueryDone(billingResult: BillingResult) {
            }

            override fun onInAppHistoryQueryDone(billingResult: BillingResult) {
            }

            // Stores the restore flag, so a later query made without restore sets this slot back
            // to false. Both slots must be true before any follow-up is posted.
            override fun onSubsPurchasesQueryDone(billingResult: BillingResult, restore: Boolean) {
                restoreHasDone[0] = restore
                showRestoreToast()
            }

            override fun onInAppPurchasesQueryDone(
                billingResult: BillingResult,
                restore: Boolean
            ) {
                restoreHasDone[1] = restore
                showRestoreToast()
            }

            // Runs only after both the subscription and in-app queries ended with restore set. The
            // flags are not cleared afterwards, so each later callback with restore set posts the
            // check again.
            fun showRestoreToast(){
                if (restoreHasDone[0] && restoreHasDone[1]) {
                    mainHandler.post {
                        getAlReadyBuy()
                    }
                }
            }
        })
    }

    /**
     * Reads the object-level flags and posts to the main thread. If getAlReadyBuy finds premium
     * from any source, it shows the restored message, and otherwise the nothing-restored message.
     */
    fun showRestoreToast() {
        if (restoreHasDone[0] && restoreHasDone[1]) {
            mainHandler.post {
                if (getAlReadyBuy()) {
                    ToastHelper.showToast(MainApplication.instance, R.string.billing_base_restored)
                } else {
                    ToastHelper.showToast(MainApplication.instance, R.string.billing_base_no_restore)
                }
            }
        }
    }

    /**
     * Passes the arguments through with listener and base plan id in swapped order to match
     * BillingHelper's signature. useTags is passed on unchanged.
     */
    @JvmStatic
    fun purchasedProduct(activity: Activity?, subsNewId: String?, subsNewBasePlanId: String, listener: BillingResultListener?, vararg useTags: String) {
        BillingHelper.getInstance().purchasedProduct(activity, subsNewId, listener, subsNewBasePlanId, *useTags)
    }

    @JvmStatic
    fun showInAppMessage(activity: Activity) {
        BillingHelper.getInstance().showInAppMessage(activity)
    }

    @JvmStatic
    @JvmOverloads
    fun requestQuery(restore: Boolean = false) {
        BillingHelper.getInstance().requestQuery(restore)
    }

    /**
     * Both ACTIVE and CANCELLED_VALID count as owned. Null or any other state does not.
     */
    @JvmStatic
    fun isSubsValid(state: SubsState?): Boolean {
        return state == SubsState.ACTIVE || state == SubsState.CANCELLED_VALID
    }

    /**
     * Only ACTIVE counts, and a null state gives false.
     */
    @JvmStatic
    fun isInAppValid(state: InAppState?): Boolean {
        return state == InAppState.ACTIVE
    }

    /**
     * Returns one combined state for both one-time ids. It is null when the manager or its result
     * is null.
     */
    @JvmStatic
    fun getOneTimeInAppStatus(): InAppState? {
        return getInAppStatus(*SKU_ONETIME_ARRAY.toTypedArray())?.first
    }

    @JvmStatic
    fun getMonthlySubsStatus(): SubsState? {
        return getSubsStatus(*SKU_MONTHLY_ARRAY.toTypedArray())?.first
    }

    @JvmStatic
    fun getYearlySubsStatus(): SubsState? {
        return getSubsStatus(*SKU_YEARLY_ARRAY.toTypedArray())?.first
    }

    /**
     * A getter with no backing field, so each access reads BillingHelper's current manager rather
     * than a cached copy.
     */
    val productDataManager: ProductDataManager?
        get() = BillingHelper.getInstance().productDataManager

    /**
     * These wrappers return null instead of throwing while the manager is null.
     */
    @JvmStatic
    fun getSubsStatus(vararg productIds: String): Pair<SubsState, List<String>>? {
        return productDataManager?.getSubsStatus(*productIds)
    }

    @JvmStatic
    fun getInAppStatus(vararg productIds: String): Pair<InAppState, List<String>>? {
        return productDataManager?.getInAppStatus(*productIds)
    }

    @JvmStatic
    fun findPurchaseList(productType: String, vararg productIds: String): List<AppPurchase>? {
        return productDataManager?.findPurchaseList(productType, *productIds)
    }

    @JvmStatic
    fun getSubsPurchaseList(): List<AppPurchase>? {
        // Limits the lookup to this app's subscription ids.
        return productDataManager?.findPurchaseList(BillingClient.ProductType.SUBS, *getSubsProductIdArray().toTypedArray())
    }

    @JvmStatic
    fun getInAppPurchaseList(): List<AppPurchase>? {
        return productDataManager?.findPurchaseList(BillingClient.ProductType.INAPP, *getInAppProductIdArray().toTypedArray())
    }

    @JvmStatic
    fun getSubsPurchaseHistoryList(): List<AppPurchaseHistoryRecord>? {
        return productDataManager?.findPurchaseHistoryList(BillingClient.ProductType.SUBS, *getSubsProductIdArray().toTypedArray())
    }

    @JvmStatic
    fun getInAppPurchaseHistoryList(): List<AppPurchaseHistoryRecord>? {
        return productDataManager?.findPurchaseHistoryList(BillingClient.ProductType.INAPP, *getInAppProductIdArray().toTypedArray())
    }

    /**
     * Replaces any earlier listener, and passing null stops notifications.
     */
    fun setOnPriceChangeListener(billingPriceChangeListener: BillingPriceChangeListener?) {
        mBillingPriceChangeListener = billingPriceChangeListener
    }

    /**
     * The !! throws a NullPointerException for a null id. The month and year versions use the same
     * mapping, so they give the same result for the same id.
     */
    fun getMonthBasePlanId(productId: String?): String = getSubsBasePlanId(productId!!)

    fun getYearBasePlanId(productId: String?): String = getSubsBasePlanId(productId!!)

    /**
     * Price of the product: the base plan price for subscriptions, the in-app price otherwise.
     * */
    @JvmStatic
    fun getPriceTrim(skuDetails: AppSkuDetails): String {
        // The branch follows the id lists, not Play's product type. An id missing from the
        // subscription lists is priced through getInAppPrice.
        if (isSubscriptionSku(skuDetails.sku)) {
            return skuDetails.getSubsPrice(getSubsBasePlanId(skuDetails.sku))
        } else {
            return skuDetails.getInAppPrice()
        }
    }

}
