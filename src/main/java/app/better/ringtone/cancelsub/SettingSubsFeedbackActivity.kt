/*
 * Second step of cancellation: the user picks one or more reasons from a fixed list of six, and
 * the picks survive activity recreation through the saved state bundle. Clicking an item toggles
 * it and hides the hint. Continue with at least one pick opens the final step and logs the picked
 * indices, and with none it shows the hint instead. Keep leaves the whole flow through
 * finishAffinity.
 */
package app.better.ringtone.cancelsub

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.activity.base.BaseActivity
import listener.OnItemClickListener
import recycler.BaseRecyclerAdapter
import statusbar.StatusBarHelper
import subscription.FeedbackAdapter
import subscription.FeedbackItem

class SettingSubsFeedbackActivity : BaseActivity() {
    /**
     * Kept as a field so the click handlers and onSaveInstanceState read the same selection that
     * onCreate filled and restored.
     */
    val adapter = FeedbackAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is set to CANCELED before anything else and nothing in this class changes it.
        setResult(Activity.RESULT_CANCELED)
        setContentView(R.layout.activity_setting_subs_feedback)

        val rv = findViewById<RecyclerView>(R.id.settings_subs_rv)
        // Insertion order fixes each reason's index, which is what gets saved and logged: features
        // first as 0, no longer use last as 5.
        val lst = ArrayList<FeedbackItem>()

        lst.add(FeedbackItem(getString(R.string.subscription_cancel_reason_features_below_expectation)))
        lst.add(FeedbackItem(getString(R.string.subscription_cancel_reason_low_usage)))
        lst.add(FeedbackItem(getString(R.string.subscription_cancel_reason_price_too_high)))
        lst.add(FeedbackItem(getString(R.string.subscription_cancel_reason_app_performance)))
        lst.add(FeedbackItem(getString(R.string.subscription_cancel_reason_mistake_purchase)))
        lst.add(FeedbackItem(getString(R.string.subscription_cancel_reason_no_longer_use)))

        // Items are set before restoring so the restored indices refer to this list.
        adapter.setItems(lst)
        if (savedInstanceState != null) {
            val selection = savedInstanceState.getIntegerArrayList("feedback_selection")
            if (selection != null) {
                for (index in selection) {
                    // Indices outside 0..5 in the saved list are skipped rather than passed to the
                    // adapter.
                    if (index in lst.indices) {
                        adapter.toggleSelection(index)
                    }
                }
            }
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(v: BaseRecyclerAdapter<*, *, *>, view: View, position: Int) {
                // Any item click hides the hint that an empty Continue may have shown.
                findViewById<View>(R.id.settings_subs_feedback_tip).visibility = View.GONE
                adapter.toggleSelection(position)
            }
        })
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = adapter

        findViewById<View>(R.id.settings_subs_feedback_keep).setOnClickListener { onKeepClick() }
        findViewById<View>(R.id.settings_subs_feedback_continue).setOnClickListener { onContinueClick() }

        StatusBarHelper.with(this)
            .statusBarDarkFont(false)
            .titleBar(findViewById(R.id.toolbar))
            .init()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.settings_subs_bottom)) { v, insets ->
            onApplyInsets(v, insets)
        }

        setupToolbar(this, getString(R.string.subscription_button_cancel))
        AnalyticsTracker.getInstance().logEvent("subscrip_cancel_q_show")
    }

    // Keeps the bottom bar clear of the system insets.
    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navigationInsets = insets.f(WindowInsetsCompat.Type.e())
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationInsets.d)
        return insets
    }

    private fun onKeepClick() {
        // Finishes this activity and those below it in the task with the same affinity, which
        // closes the status screen too.
        finishAffinity()
    }

    private fun onContinueClick() {
        // Continue needs at least one selected reason; otherwise control falls through to showing
        // the hint.
        if (adapter.selectedItems.size > 0) {
            val intent = Intent(this, SettingSubsFinalActivity::class.java)
            startActivity(intent)
            val builder = StringBuilder()
            // Example: selected indices 0 and 2 give the detail string "Q0_Q2_", with a trailing
            // underscore, in the order selectedItems holds them.
            for (index in adapter.selectedItems) {
                builder.append("Q").append(index).append("_")
            }
            AnalyticsTracker.getInstance().logEventWithDetail("subscrip_cancel_q_c", "detail", builder.toString())
            return
        }
        findViewById<View>(R.id.settings_subs_feedback_tip).visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key onCreate reads back, as an integer list of selected positions.
        outState.putIntegerArrayList("feedback_selection", adapter.selectedItems)
        super.onSaveInstanceState(outState)
    }
}
