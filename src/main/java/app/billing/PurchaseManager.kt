/*
 * Wraps a billing helper library around the app's fixed product lists: donation and lifetime
 * one-time products, plus monthly and annual subscriptions. initBilling installs a BillingConfig
 * whose callbacks set three volatile loaded flags and refresh the application's premium flag once
 * both purchase queries succeed. The ownership checks read those flags to choose between the
 * loaded purchase list and the status from the ProductDataManager, with a stored preference as an
 * extra lifetime fallback. Query requests clear the flags first. A two-slot completion array shows
 * a restore toast once both purchase queries report data, and an AtomicBoolean lets only the first
 * of the listener result or a ten-second timeout reach the caller.
 */
package app.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import app.analytics.AnalyticsTracker
import app.util.AppPrefs
import app.util.NetworkUtils
import app.util.ViewUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.lorberio.googlebilling.AppSkuDetails
import com.lorberio.googlebilling.BillingConfig
import com.lorberio.googlebilling.BillingHelper
import com.lorberio.googlebilling.BillingPriceChangeListener
import com.lorberio.googlebilling.BillingResultListener
import com.lorberio.googlebilling.ConnectScene
import com.lorberio.googlebilling.InAppState
import com.lorberio.googlebilling.ProductDataManager
import com.lorberio.googlebilling.QueryListener
import com.lorberio.googlebilling.SubsState
import com.lorberio.googlebilling.bean.AppPurchase
import com.lorberio.googlebilling.bean.AppPurchaseHistoryRecord
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.R
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

object PurchaseManager {

    /**
     * Set only when the in-app product details query returns response code 0, and cleared by every
     * query request; isLifetimeProShown needs it together with inAppPurchasesLoaded.
     */
    @Volatile
    private var inAppDetailsLoaded = false
    /**
     * While true, lifetime checks trust only the loaded purchase list; while false they fall back
     * to the manager state or the stored preference flag. Volatile so that writes from billing
     * callbacks are visible to readers on other threads.
     */
    @Volatile
    private var inAppPurchasesLoaded = false
    /**
     * Same role as inAppPurchasesLoaded, but for the subscription checks and for
     * updateApplicationPremium.
     */
    @Volatile
    private var subsPurchasesLoaded = false

    /**
     * Toasts and completion callbacks are posted here, so they run on the main thread whatever
     * thread the billing callbacks use.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Index 0: subscription purchases query, index 1: in-app purchases query
    private val queryCompletionFlags = BooleanArray(2) { false }
    /**
     * Collects any non-zero response code across both slots; it is read and reset only while
     * holding the lock on queryCompletionFlags.
     */
    private var queryError = false

    /**
     * Notified on every purchase update, whether or not that update succeeded.
     */
    var priceChangeListener: BillingPriceChangeListener? = null
    var lastPurchaseSource: String = ""
    var lastPurchaseTag: String = ""

    fun setPurchaseSourceId(source: String) {
        lastPurchaseSource = source
    }

    /**
     * Only these ids are reported to the library as consumable, through isProductIdConsumable.
     */
    private val donationSkuList: List<String> = listOf(
        "donate.chocolatebar0608",
        "donate.coffee0608",
        "donate.hamburger0608",
        "donate.meal0608"
    )
    /**
     * The pending preference flags for these ids are set to false each time in-app purchases load
     * successfully.
     */
    private val lifetimeSkuList: List<String> = listOf(
        "lifetime_pro_20210527",
        "lifetime_pro_show_20210604"
    )
    private val annualSkuList: List<String> = listOf("beautymirror_annual_01")
    val monthlySkuList: List<String> = listOf("beautymirror_month_01")

    /**
     * Any id that is not a subscription falls back to the annual plan; for example,
     * "lifetime_pro_20210527" gives "beautymirror-annual-01".
     */
    @JvmStatic
    fun toBasePlanId(productId: String): String = when (productId) {
        annualSkuList[0] -> "beautymirror-annual-01"
        monthlySkuList[0] -> "beautymirror-month01"
        else -> "beautymirror-annual-01"
    }

    /**
     * This and the next two wrappers all forward to toBasePlanId, so callers must pass a non-null
     * id, or the assertion throws.
     */
    fun getBasePlanId(productId: String?): String = toBasePlanId(productId!!)

    fun resolveBasePlanId(productId: String?): String = toBasePlanId(productId!!)

    fun getAnnualBasePlanId(productId: String?): String = toBasePlanId(productId!!)

    /**
     * No annual offer product is sold apart from the annual plan itself.
     */
    fun isAnnualOfferSku(productId: String?): Boolean = false

    @JvmStatic
    fun getAllSubsSkus(): List<String> = monthlySkuList + annualSkuList

    @JvmStatic
    fun getInAppSkuList(): List<String> = lifetimeSkuList + donationSkuList

    fun getProductDataManager(): ProductDataManager? = BillingHelper.getInstance().productDataManager

    /**
     * Gives null when the helper has no ProductDataManager. Callers use only the first element of
     * the pair, the state.
     */
    @JvmStatic
    fun queryInAppStatus(vararg skus: String): Pair<InAppState?, *>? =
        getProductDataManager()?.getInAppStatus(*skus)

    @JvmStatic
    fun querySubsStatus(vararg productIds: String): Pair<SubsState?, *>? =
        getProductDataManager()?.getSubsStatus(*productIds)

    @JvmStatic
    fun findPurchases(type: String, vararg productIds: String): List<AppPurchase>? =
        getProductDataManager()?.findPurchaseList(type, *productIds)

    /**
     * Linear search on exact sku equality; returns null for an empty sku, a null list or no match.
     */
    fun findSkuDetails(details: List<AppSkuDetails>?, sku: String): AppSkuDetails? {
        if (TextUtils.isEmpty(sku) || details == null) return null
        for (item in details) {
            if (sku == item.sku) return item
        }
        return null
    }

    /**
     * The key is "purchase_buy__" followed by the product id, the same key that
     * resetOneTimePurchases sets to false.
     */
    fun isPurchasePending(productId: String): Boolean =
        AppPrefs.getPrefBoolean("purchase_buy__$productId")

    /**
     * A null lookup result counts as empty. The method is true only when at least one found
     * purchase has purchaseState equal to 1.
     */
    private fun hasActivePurchase(productType: String, productIds: List<String>): Boolean {
        val purchases = findPurchases(productType, *productIds.toTypedArray())
            ?: emptyList<AppPurchase>()
        return if (purchases.isNotEmpty()) purchases.any { it.purchaseState == 1 } else false
    }

    /**
     * True if any id in the list has its stored preference flag set.
     */
    private fun hasAnyPurchase(productIds: List<String>): Boolean =
        productIds.any { isPurchasePending(it) }

    /**
     * Once in-app purchases have loaded, only an active purchase counts; before that, either an
     * ACTIVE manager state or a stored flag is enough.
     */
    @JvmStatic
    fun isLifetimePurchased(): Boolean =
        if (inAppPurchasesLoaded) {
            hasActivePurchase("inapp", lifetimeSkuList)
        } else {
            isInAppActive(getLifetimeInAppState()) ||
                hasAnyPurchase(lifetimeSkuList)
        }

    /**
     * Any exception during the check is reported as not purchased.
     */
    @JvmStatic
    fun isMonthlySubsPurchased(): Boolean =
        try {
            if (subsPurchasesLoaded) hasActivePurchase("subs", monthlySkuList)
            else isSubsStateActive(getMonthlySubsState())
        } catch (e: Exception) {
            false
        }

    @JvmStatic
    fun isAnnualSubsPurchased(): Boolean =
        try {
            if (subsPurchasesLoaded) hasActivePurchase("subs", annualSkuList)
            else isSubsStateActive(getAnnualSubsState())
        } catch (e: Exception) {
            false
        }

    /**
     * Before subscriptions load, it asks for the status with an empty id list. Unlike the monthly
     * and annual checks, it has no try block; hasRestorablePurchase supplies one.
     */
    @JvmStatic
    fun isAnySubsActive(): Boolean =
        if (subsPurchasesLoaded) hasActivePurchase("subs", getAllSubsSkus())
        else isSubsStateActive(querySubsStatus()?.first)

    /**
     * Also true when the application's hasPendingAdLoad flag is set, which
     * updateApplicationPremium derives from the loaded purchases.
     */
    @JvmStatic
    fun hasRestorablePurchase(): Boolean =
        try {
            isAnySubsActive() || isLifetimePurchased() ||
                MainApplication.instance?.hasPendingAdLoad == true
        } catch (e: Exception) {
            false
        }

    @JvmStatic
    fun isInAppActive(state: InAppState?): Boolean = state === InAppState.ACTIVE

    /**
     * A cancelled subscription that is still inside its paid period counts as active, just like
     * ACTIVE.
     */
    @JvmStatic
    fun isSubsStateActive(state: SubsState?) =
        state === SubsState.ACTIVE || state === SubsState.CANCELLED_VALID

    /**
     * Returns false for a null list or no skus; a null entry simply matches nothing.
     */
    fun containsAny(list: List<String>?, vararg skus: String?): Boolean {
        if (list != null && skus.isNotEmpty()) {
            for (sku in skus) {
                if (list.contains(sku)) return true
            }
        }
        return false
    }

    @JvmStatic
    fun isLifetimeSku(vararg skus: String?): Boolean =
        containsAny(lifetimeSkuList, *skus)

    @JvmStatic
    fun isAnnualSku(vararg skus: String?): Boolean =
        containsAny(annualSkuList, *skus)

    @JvmStatic
    fun isMonthlySku(vararg skus: String?): Boolean =
        containsAny(monthlySkuList, *skus)

    /**
     * True if any given id is either annual or monthly.
     */
    @JvmStatic
    fun isSubsSku(vararg skus: String?): Boolean =
        isAnnualSku(*skus) || isMonthlySku(*skus)

    @JvmStatic
    fun isDonationProduct(vararg skus: String?): Boolean =
        containsAny(donationSkuList, *skus)

    /**
     * Needs both in-app loads to have succeeded and a non-empty in-app price for the show product.
     */
    @JvmStatic
    fun isLifetimeProShown(): Boolean =
        inAppDetailsLoaded && inAppPurchasesLoaded &&
            getSkuPrice("lifetime_pro_show_20210604").isNotEmpty()

    /**
     * An exception from the helper turns into an empty list, so callers never see the failure.
     */
    @JvmStatic
    fun fetchInAppSkuDetails(): ArrayList<AppSkuDetails> =
        try {
            BillingHelper.getInstance().getInAppSkuDetailsList()
        } catch (e: Exception) {
            ArrayList()
        }

    /**
     * Same fallback to an empty list as fetchInAppSkuDetails.
     */
    @JvmStatic
    fun fetchSubsSkuDetails(): ArrayList<AppSkuDetails> =
        try {
            BillingHelper.getInstance().getSubsSkuDetailsList()
        } catch (e: Exception) {
            ArrayList()
        }

    /**
     * Subscriptions are priced through their mapped base plan, and everything else through the
     * in-app price; either price must be non-null, or the assertion throws.
     */
    @JvmStatic
    fun getDisplayPrice(details: AppSkuDetails): String {
        return if (isSubsSku(details.sku)) details.getSubsPrice(toBasePlanId(details.sku))!!
        else details.getInAppPrice()!!
    }

    /**
     * Searches only the in-app details, so a subscription id gives "", just as an unknown id does.
     */
    @JvmStatic
    fun getSkuPrice(querySku: String): String {
        if (TextUtils.isEmpty(querySku)) return ""
        val details = findSkuDetails(fetchInAppSkuDetails(), querySku) ?: return ""
        return getDisplayPrice(details)
    }

    /**
     * Looks for the "yearly-freetrial" offer on the mapped base plan; for the monthly id, that
     * plan is "beautymirror-month01".
     */
    @JvmStatic
    fun isFreeTrialAvailable(details: AppSkuDetails?): Boolean {
        if (details == null) return false
        return details.isFreeTrialInPlan(toBasePlanId(details.sku), "yearly-freetrial")
    }

    @JvmStatic
    fun getMonthlySubsState(): SubsState? =
        querySubsStatus(*monthlySkuList.toTypedArray())?.first

    @JvmStatic
    fun getAnnualSubsState(): SubsState? =
        querySubsStatus(*annualSkuList.toTypedArray())?.first

    @JvmStatic
    fun getLifetimeInAppState(): InAppState? =
        queryInAppStatus(*lifetimeSkuList.toTypedArray())?.first

    /**
     * Gives the helper the application and a config whose callbacks drive the loaded flags, the
     * premium flag and the restore toast.
     */
    @JvmStatic
    fun initBilling() {
        val app = MainApplication.getApplication()
        val config = object : BillingConfig() {

            // Holds the tag of the last purchase launch that returned a non-zero code.
            private var purchaseLaunchResult = ""

            // GoogleApiAvailability returns 0 when the services are available.
            override fun isGooglePlayServicesAvailableInAny(context: Context?): Boolean =
                context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0

            // Returns 0 when the services are available, 1 when a resolution dialog was shown, and
            // 2 when no dialog could be shown.
            override fun isGooglePlayServicesAvailableInPurchase(activity: Activity): Int {
                val instance = GoogleApiAvailability.getInstance()
                val status = instance.isGooglePlayServicesAvailable(activity)
                if (status == 0) return 0
                // 2404 is the request code of the resolution dialog
                if (instance.isUserResolvableError(status) &&
                    instance.getErrorDialog(activity, status, 2404)?.apply { show() } != null) return 1
                return 2
            }

            override fun isNetworkConnected(): Boolean =
                NetworkUtils.isNetworkConnected(MainApplication.getApplication())

            override fun getInAppProductIds(): List<String> = getInAppSkuList()

            override fun getSubsProductIds(): List<String> = getAllSubsSkus()

            // This is the upgrade case. If an annual id is bought while a monthly plan is active
            // and neither annual nor lifetime is owned, the monthly ids are queried too. Example:
            // "beautymirror_annual_01" gives ["beautymirror_annual_01", "beautymirror_month_01"].
            override fun getStartPurchaseQueryList(productId: String): ArrayList<String> {
                val shouldIncludeMonthly = isAnnualSku(productId) &&
                    isMonthlySubsPurchased() &&
                    !isAnnualSubsPurchased() &&
                    !isLifetimePurchased()
                val queryList = ArrayList<String>()
                queryList.add(productId)
                if (shouldIncludeMonthly) {
                    queryList.addAll(monthlySkuList)
                }
                return queryList
            }

            override fun isProductIdConsumable(vararg productIds: String?): Boolean =
                isDonationProduct(*productIds)

            // If serialization fails, the error is reported and an empty string is stored under
            // the key.
            override fun saveDataByKey(key: String, data: Any?) {
                val json = try {
                    Gson().toJson(data)
                } catch (e: Exception) {
                    AnalyticsTracker.reportError(e)
                    ""
                }
                AppPrefs.putPrefString(key, json)
            }

            // Any read or parse failure is reported and gives null.
            override fun readDataByKey(key: String, type: Type): Any? =
                try {
                    val json = AppPrefs.getPrefString(key)
                    Gson().fromJson<Any>(json, type)
                } catch (e: Exception) {
                    AnalyticsTracker.reportError(e)
                    null
                }

            override fun saveDataStringByKey(key: String, value: String?) {
                AppPrefs.putPrefString(key, value)
            }

            override fun readDataStringByKey(key: String): String? =
                AppPrefs.getPrefString(key)

            override fun noFatalException(e: Exception) {
                AnalyticsTracker.reportError(e)
            }

            override fun onQueryStart() {
                AnalyticsTracker.getInstance().logEvent("billing_query_start")
            }

            // Logs one analytics event per connection attempt, with the event name chosen by
            // scene.
            override fun startConnection(scene: ConnectScene, attempt: Int) {
                AnalyticsTracker.getInstance().logEvent(
                    when (scene) {
                        ConnectScene.INIT -> "billing_init_connection"
                        ConnectScene.REQUEST_PRICE -> "billing_query_connection"
                        ConnectScene.PURCHASE -> "billing_purchase_connection"
                    }
                )
            }

            override fun startConnectionResult(
                scene: ConnectScene,
                attempt: Int,
                result: BillingResult
            ) {
                when (scene) {
                    ConnectScene.INIT -> {
                        result.responseCode
                    }

                    ConnectScene.REQUEST_PRICE -> {
                        result.responseCode
                    }

                    ConnectScene.PURCHASE -> {
                        result.responseCode
                    }
                }
            }

            override fun onInAppDetailsQueryDone(result: BillingResult) {
                inAppDetailsLoaded = result.responseCode == 0
            }

            override fun onSubsDetailsQueryDone(result: BillingResult) {
                result.responseCode
            }

            // On success, the stored lifetime flags are cleared so that the fresh purchase list is
            // the only source. The premium update then waits until subscriptions have also loaded.
            // The result fills slot 1 of the completion array.
            override fun onInAppPurchasesQueryDone(result: BillingResult, hasData: Boolean) {
                inAppPurchasesLoaded = result.responseCode == 0
                if (inAppPurchasesLoaded) {
                    resetOneTimePurchases()
                    updateApplicationPremium()
                }
                onQueryResult(1, result, hasData)
            }

            // The result fills slot 0; the premium update runs only if in-app purchases have
            // loaded too.
            override fun onSubsPurchasesQueryDone(result: BillingResult, hasData: Boolean) {
                subsPurchasesLoaded = result.responseCode == 0
                if (subsPurchasesLoaded) updateApplicationPremium()
                onQueryResult(0, result, hasData)
            }

            override fun onInAppHistoryQueryDone(result: BillingResult) {
                result.responseCode
            }

            override fun onSubsHistoryQueryDone(result: BillingResult) {
                result.responseCode
            }

            override fun onPurchaseQueryDetailsStart() {}

            // If any history record qualifies, the state is ACTIVE and carries the products of
            // every qualifying record, duplicates kept. Otherwise the base class decides.
            override fun inAppStatusJudge(
                purchaseHistory: MutableCollection<AppPurchaseHistoryRecord>
            ): Pair<InAppState, List<String>> {
                // One-time purchases made before this cutoff time are treated as active
                val skus = purchaseHistory.mapNotNull {
                    if (it.purchaseTime < 1665763200000L) it.products else null
                }.flatten()
                return if (skus.isNotEmpty()) Pair(InAppState.ACTIVE, skus)
                else super.inAppStatusJudge(purchaseHistory)
            }

            override fun onPurchaseQueryDetailsDone(result: BillingResult) {
                result.responseCode
            }

            override fun onPurchasesUpdated(
                result: BillingResult,
                purchases: List<Purchase>?,
                productId: String?,
                tag: String?
            ) {
                priceChangeListener?.onPriceChange()
            }

            override fun onPurchaseStart() {}

            override fun onProductsConsumed(result: BillingResult, vararg skus: String?) {
                if (result.responseCode == 0) {
                    for (sku in skus) {
                    }
                }
            }

            override fun onPurchaseLaunchGooglePlay() {}

            override fun onPurchaseLaunchGooglePlayResult(result: BillingResult, tag: String?) {
                if (result.responseCode != 0) purchaseLaunchResult = tag ?: ""
            }

            // Returns a two-element array. The first element is the details whose id equals sku,
            // even if that id is not annual. The second is the active monthly details, only in the
            // upgrade case. Either element may be null.
            override fun startPurchase(
                sku: String,
                productDetails: List<ProductDetails>
            ): Array<ProductDetails?> {
                val shouldIncludeMonthly = isAnnualSku(sku) &&
                    isMonthlySubsPurchased() &&
                    !isAnnualSubsPurchased() &&
                    !isLifetimePurchased()

                var annualDetails: ProductDetails? = null
                var monthlyDetails: ProductDetails? = null

                for (details in productDetails) {
                    val detailSku = details.productId
                    if (sku == detailSku) {
                        annualDetails = details
                    }
                    if (shouldIncludeMonthly && isMonthlySku(detailSku)) {
                        val state = querySubsStatus(detailSku)?.first
                        if (isSubsStateActive(state)) {
                            monthlyDetails = details
                        }
                    }
                }

                return listOf<ProductDetails?>(annualDetails, monthlyDetails).toTypedArray()
            }
        }
        BillingHelper.init(app, config)
    }

    /**
     * Clearing the loaded flags makes the ownership checks use their fallbacks until the callbacks
     * report. A forced refresh also resets the completion slots, so a half-finished earlier round
     * cannot trigger the toast.
     */
    @JvmStatic
    fun requestBillingQuery(forceRefresh: Boolean = false) {
        resetPurchaseFlags()
        if (forceRefresh) {
            synchronized(queryCompletionFlags) {
                queryCompletionFlags.fill(false)
                queryError = false
            }
        }
        BillingHelper.getInstance().requestQuery(forceRefresh)
    }

    /**
     * The timeout and the listener share one AtomicBoolean, and the first to call completeQuery
     * wins. The timeout is never cancelled; after a result has arrived, it finds the flag already
     * set and does nothing.
     */
    fun requestQueryWithCallback(forceRefresh: Boolean, onComplete: (Boolean) -> Unit) {
        resetPurchaseFlags()
        if (forceRefresh) {
            synchronized(queryCompletionFlags) {
                queryCompletionFlags.fill(false)
                queryError = false
            }
        }

        val completed = AtomicBoolean(false)
        // Reports failure if the query has not finished within 10 seconds
        mainHandler.postDelayed({ invokeCallbackOnTimeout(completed, onComplete) }, 10_000L)

        BillingHelper.getInstance().requestQuery(
            forceRefresh,
            PurchaseQueryCallback(forceRefresh, completed, onComplete)
        )
    }

    private fun resetPurchaseFlags() {
        inAppDetailsLoaded = false
        inAppPurchasesLoaded = false
        subsPurchasesLoaded = false
    }

    private fun resetOneTimePurchases() {
        lifetimeSkuList.forEach { AppPrefs.putPrefBoolean("purchase_buy__$it", false) }
    }

    /**
     * Does nothing until both purchase lists have loaded; after that, premium is true if any
     * subscription or lifetime purchase is active.
     */
    private fun updateApplicationPremium() {
        if (!subsPurchasesLoaded || !inAppPurchasesLoaded) return
        val hasSubs = hasActivePurchase("subs", getAllSubsSkus())
        val hasInApp = hasActivePurchase("inapp", lifetimeSkuList)
        MainApplication.instance?.hasPendingAdLoad = hasSubs || hasInApp
    }

    @JvmStatic
    fun purchaseProduct(
        activity: Activity?,
        productId: String?,
        basePlanId: String,
        listener: BillingResultListener?,
        vararg useTags: String?
    ) {
        // The helper takes the listener before the base plan id, which is the reverse of this
        // method's parameter order.
        BillingHelper.getInstance()
            .purchasedProduct(activity, productId, listener, basePlanId, *useTags)
    }

    private fun onQueryResult(type: Int, result: BillingResult, hasData: Boolean) {
        // A result without data never marks its slot, so that round shows no toast.
        if (!hasData) return
        var callback: (() -> Unit)? = null
        synchronized(queryCompletionFlags) {
            queryCompletionFlags[type] = true
            queryError = queryError || result.responseCode != 0
            // Example: subscriptions report data first and set slot 0. In-app data then sets slot
            // 1, so both are true and the slots reset. With no error, the toast then depends on
            // hasRestorablePurchase.
            if (queryCompletionFlags.all { it }) {
                val error = queryError
                queryCompletionFlags.fill(false)
                queryError = false
                callback = { showRestoreResultToast(error) }
            }
        }
        // The toast is built inside the lock but posted after releasing it, so the lock is not
        // held while the main thread is called.
        callback?.let { mainHandler.post(it) }
    }

    private fun invokeCallbackOnTimeout(
        completed: AtomicBoolean,
        onComplete: (Boolean) -> Unit
    ) {
        // A timeout always reports failure.
        completeQuery(completed, onComplete, false)
    }

    @JvmStatic
    private fun completeQuery(
        completed: AtomicBoolean,
        onComplete: (Boolean) -> Unit,
        success: Boolean
    ) {
        // compareAndSet lets only the first caller through, so onComplete runs once per request.
        if (completed.compareAndSet(false, true)) {
            mainHandler.post { onComplete.invoke(success) }
        }
    }

    @JvmStatic
    private fun showRestoreResultToast(hasError: Boolean) {
        // An error takes precedence over the purchase check, so a failed query never claims that
        // nothing was found.
        val messageRes = when {
            hasError -> R.string.billing_purchase_error_unavailable
            hasRestorablePurchase() -> R.string.billing_restore_toast_success
            else -> R.string.billing_restore_toast_no_purchase
        }
        ViewUtils.showToast(MainApplication.getApplication(), messageRes)
    }

    /**
     * A connection error reports failure. A finished query succeeds only when both results are
     * non-null with code 0.
     */
    private class PurchaseQueryCallback(
        forceRefresh: Boolean,
        private val completed: AtomicBoolean,
        private val onComplete: (Boolean) -> Unit
    ) : QueryListener(forceRefresh) {

        override fun onQueryStart() {}

        override fun onConnectStart() {}

        override fun onConnectError(result: BillingResult) {
            completeQuery(completed, onComplete, false)
        }

        override fun onQueryFinish(inApp: BillingResult?, subs: BillingResult?) {
            completeQuery(
                completed,
                onComplete,
                inApp?.responseCode == 0 && subs?.responseCode == 0
            )
        }
    }
}
