/*
 * Last step of cancellation: it shows a retention picture with a keep button and a cancel button.
 * Keep closes the flow through finishAffinity and logs it. Cancel tries to open the store's
 * subscription page and falls back to a help page. The bottom bar gets the same inset padding as
 * the feedback step, and the result stays CANCELED.
 */
package app.better.ringtone.cancelsub

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.activity.base.BaseActivity
import statusbar.StatusBarHelper
import subscription.LinkOpener

class SettingSubsFinalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED)
        setContentView(R.layout.activity_setting_subs_final)

        findViewById<ImageView>(R.id.settings_subs_final_pic)
            .setImageResource(R.drawable.settings_pic_subs_cancel)
        findViewById<View>(R.id.settings_subs_final_keep).setOnClickListener { onKeepClick() }
        findViewById<View>(R.id.settings_subs_final_cancel).setOnClickListener { onCancelClick() }

        StatusBarHelper.with(this)
            .statusBarDarkFont(false)
            .titleBar(findViewById(R.id.toolbar))
            .init()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.settings_subs_bottom)) { v, insets ->
            val navigationInsets = insets.f(WindowInsetsCompat.Type.e())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationInsets.d)
            insets
        }

        setupToolbar(this, getString(R.string.subscription_button_cancel))
        AnalyticsTracker.getInstance().logEvent("subscrip_cancel_retain_show")
    }

    private fun onKeepClick() {
        // finishAffinity only schedules the finish, so the log call below still runs.
        finishAffinity()
        AnalyticsTracker.getInstance().logEvent("subscrip_cancel_retain_keep")
    }

    private fun onCancelClick() {
        openSubscriptions()
    }

    // Opens the Play subscriptions page, falling back to the help article.
    fun openSubscriptions() {
        val nativeSubscriptions = "https://play.google.com/store/account/subscriptions"
        val helpUrl = "https://support.google.com/googleplay/answer/7018481"
        // openUrl returning false triggers the fallback; whether the fallback opened is not
        // checked.
        if (!LinkOpener.openUrl(this, nativeSubscriptions)) {
            LinkOpener.openUrl(this, helpUrl)
        }
        // Logged whether or not either page actually opened.
        AnalyticsTracker.getInstance().logEvent("subscrip_cancel_retain_cancel")
    }

    companion object {
        const val GONE = View.GONE
    }
}
