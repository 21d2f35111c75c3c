/*
 * Shows which subscription plan the user holds, whether it is fully active or cancelled but still
 * valid, and a button that starts the cancellation flow. onCreate draws the status once and wires
 * the button, and onResume redraws it and asks PurchaseManager for a fresh query. The query
 * callback, onSubsChanged, closes the screen when neither plan is purchased; otherwise it redraws.
 * All status text comes from PurchaseManager's state at the moment updateStatusViews runs.
 */
package app.better.ringtone.cancelsub

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.billing.PurchaseManager
import com.lorberio.googlebilling.SubsState
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.activity.base.BaseActivity
import statusbar.StatusBarHelper

class SettingSubsActivity : BaseActivity() {

    /**
     * The updated flag is not read: the method rechecks purchase state itself on every callback.
     */
    private fun onSubsChanged(updated: Boolean) {
        // Returning here keeps the callback from touching views once the activity is finishing or
        // gone.
        if (isFinishing || isDestroyed) return
        // With neither plan purchased there is nothing to show or cancel, so the screen closes
        // instead of redrawing.
        if (!PurchaseManager.isMonthlySubsPurchased() && !PurchaseManager.isAnnualSubsPurchased()) {
            finish()
            return
        }
        updateStatusViews()
    }

    private fun openFeedback() {
        val intent = Intent(this, SettingSubsFeedbackActivity::class.java)
        startActivity(intent)
        AnalyticsTracker.getInstance().logEvent("subscrip_cancel_click")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_subs)

        // First draw uses whatever state PurchaseManager already holds, before the refresh started
        // in onResume.
        updateStatusViews()

        findViewById<View>(R.id.settings_subs_button)!!.setOnClickListener {
            openFeedback()
        }

        StatusBarHelper.with(this)
            .statusBarDarkFont(false)
            .titleBar(findViewById(R.id.toolbar))
            .init()
        setupToolbar(this, getString(R.string.subscription_page_title))

        AnalyticsTracker.getInstance().logEvent("subscrip_main_show")
    }

    override fun onResume() {
        super.onResume()
        // When isForceHomeAds() is false the screen closes on every resume, before any redraw or
        // query.
        if (!MainApplication.isForceHomeAds()) {
            finish()
            return
        }
        updateStatusViews()
        // The callback goes through onSubsChanged, which applies the finishing and purchase checks
        // before redrawing.
        PurchaseManager.requestQuery2(false) { updated -> onSubsChanged(updated) }
    }

    // When both plans are active, the yearly plan decides the shown status.
    fun updateStatusViews() {
        // Holds the cancelled-but-valid result of the last plan checked. If neither plan is
        // purchased it stays false, the status text is left as laid out and the label reads
        // active. Example: monthly CANCELLED_VALID and yearly active gives false after the yearly
        // block, so yearly title, active label, button shown.
        var stateCanceledValid = false

        val yearlyState = PurchaseManager.getAnnualSubsState()
        val monthlyState = PurchaseManager.getMonthlySubsState()
        if (PurchaseManager.isMonthlySubsPurchased()) {
            stateCanceledValid = monthlyState == SubsState.CANCELLED_VALID
            findViewById<TextView>(R.id.settings_subs_status).setText(
                if (stateCanceledValid) R.string.subscription_plan_monthly_canceled else R.string.subscription_plan_monthly_title
            )
        }
        if (PurchaseManager.isAnnualSubsPurchased()) {
            stateCanceledValid = yearlyState == SubsState.CANCELLED_VALID
            findViewById<TextView>(R.id.settings_subs_status).setText(
                if (stateCanceledValid) R.string.subscription_plan_yearly_canceled else R.string.subscription_plan_yearly_title
            )
        }
        val activeLabel = getString(if (stateCanceledValid) R.string.subscription_status_active_until_period_end else R.string.subscription_status_active)
        findViewById<TextView>(R.id.settings_subs_active).text = "${getString(R.string.subscription_status_label)} $activeLabel"

        // When the shown plan is already cancelled but valid, the button is hidden, so the
        // cancellation flow cannot be entered again from here.
        if (stateCanceledValid) {
            findViewById<View>(R.id.settings_subs_button).visibility = View.GONE
        } else {
            findViewById<View>(R.id.settings_subs_button).visibility = View.VISIBLE
        }
    }
}
