/*
 * Base activity that takes billing callbacks and starts purchases through PurchaseManager, passing
 * itself as the result listener. purchaseProduct first stops if the user owns the lifetime
 * product, or asks for an annual product while holding an annual subscription. Otherwise it picks
 * a base plan id, starts the purchase and then calls the onPurchaseFlowStarted hook. A success
 * callback that includes a subscription or lifetime id runs refreshVipState, which logs analytics
 * and sets hasPendingAdLoad on the application. Subclasses customise the flow by overriding the
 * open hooks.
 */
package com.calnerix.beautymirror.activity.base

import android.view.View
import app.analytics.AnalyticsTracker
import app.billing.PurchaseManager
import app.util.ViewUtils
import com.lorberio.googlebilling.BillingPriceChangeListener
import com.lorberio.googlebilling.BillingResultListener
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.R

open class VipBaseActivity : BaseActivity(), BillingPriceChangeListener,
        BillingResultListener, View.OnClickListener {

    override fun onPriceChange() {}

    override fun onPurchaseSuccess() {

    }

    override fun onPurchaseFail() {

    }

    /**
     * Pending purchases only show a toast; VIP state is refreshed only by the list-based success
     * callback.
     */
    override fun onPurchasePending(productIds: MutableList<String>, sourceTag: String?, extraTag: String?) {
        ViewUtils.showToast(this, R.string.billing_purchase_pending)
    }

    override fun onClick(v: View) {}

    /**
     * Subclasses that override this should call super to keep the analytics event and the ad-load
     * flag; the flag is skipped when MainApplication.instance is null.
     */
    open fun refreshVipState() {
        AnalyticsTracker.getInstance().logVipSuccess()
        MainApplication.instance?.hasPendingAdLoad = true
    }

    /**
     * Starts a purchase with an empty base plan id and no tags.
     */
    open fun purchase(id: String?) {
        PurchaseManager.purchaseProduct(this, id, "", this)
    }

    /**
     * The early returns below also skip onPurchaseFlowStarted, so subclasses get no hook call for
     * a blocked purchase.
     */
    open fun purchaseProduct(productId: String, startedFromExitFlow: Boolean, vararg useTags: String) {
        if (PurchaseManager.isLifetimePurchased()) {
            return
        }

        if ((PurchaseManager.isAnnualOfferSku(productId) || PurchaseManager.isAnnualSku(productId)) && PurchaseManager.isAnnualSubsPurchased()) {
            return
        }

        // Annual products use their own base plan id
        val basePlanId = PurchaseManager.getBasePlanId(productId)
        // Annual skus use getAnnualBasePlanId; basePlanId is computed every time but is used only
        // for the other skus.
        PurchaseManager.purchaseProduct(this, productId,
                if (PurchaseManager.isAnnualSku(productId)) PurchaseManager.getAnnualBasePlanId(productId) else basePlanId,
                this, *useTags)
        // Runs right after the request is made, before its outcome is known.
        onPurchaseFlowStarted(productId, startedFromExitFlow)

    }

    open fun onPurchaseFlowStarted(productId: String?, startedFromExitFlow: Boolean) {}

    open fun onVipPurchased() {
        PurchaseManager.requestBillingQuery(true)
        onVipStatusChanged()
    }

    open fun onVipStatusChanged() {}

    /**
     * Refreshes at most once: for ids [consumable, subs, lifetime], refreshVipState runs at the
     * subscription id and the loop stops.
     */
    override fun onPurchaseSuccess(productIds: List<String>, sourceTag: String?, extraTag: String?) {
        if (productIds.isEmpty()) return

        for (id in productIds) {
            if (PurchaseManager.isSubsSku(id) || PurchaseManager.isLifetimeSku(id)) {
                refreshVipState()
                break
            }
        }
    }

    override fun onPurchaseFail(productIds: List<String>, sourceTag: String?, extraTag: String?) {

    }
}
