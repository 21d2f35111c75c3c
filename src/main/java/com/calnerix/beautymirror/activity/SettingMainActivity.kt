/*
 * Builds and runs the main settings screen: a list of rows, the notification-permission handling
 * behind the reminder switch, and a language picker. The base class asks buildItems for the rows,
 * then routes taps to onItemClick and switch toggles to onSwitchChanged. Each row is matched by
 * its string key, so the same key text must be used in createItem and in those handlers. The
 * language dialog and its listeners share the selectedIndex field. Confirming a changed language
 * stores it, applies the locale to the application and restarts the main screen in a fresh task.
 */
package com.calnerix.beautymirror.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.analytics.AnalyticsTracker
import app.better.ringtone.cancelsub.SettingSubsActivity
import app.billing.PurchaseManager
import app.promo.PromoDialogs
import app.promo.ShareDialogBuilder
import app.util.AppPrefs
import app.util.LocaleUtils
import app.util.PinReminderNotifier
import util.StringUtils
import app.util.ViewUtils

import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.R
import com.calnerix.beautymirror.activity.base.BaseActivity
import com.calnerix.beautymirror.activity.base.BaseSettingsActivity

import adapter.DialogRef
import adapter.ListItem
import settings.SettingItem
import listener.OnItemClickListener

import java.util.Locale

class SettingMainActivity : BaseSettingsActivity() {

    /**
     * Row position chosen in the language dialog; showLanguageDialog seeds it from the stored
     * language and the dialog's item listener overwrites it on each tap.
     */
    private var selectedIndex: Int = 0
    
    /**
     * Row keys used by createItem, onItemClick and onSwitchChanged; the buttonNav and pinReminder
     * rows use inline literals, which must match in the same way.
     */
    private val rateUsKey: String = "rateUs"
    private val subKey: String = "sub"
    private val feedbackKey: String = "feedback"
    private val privacyPolicyKey: String = "privacyPolicy"
    private val languageKey: String = "language"
    private val versionKey: String = "version"

    /**
     * Row order here is display order; the subscription row is included only while a monthly or
     * annual subscription is recorded as purchased.
     */
    override fun buildItems(): List<SettingItem> {
        val items = ArrayList<SettingItem>()
        createItem("buttonNav")?.let { items.add(it) }
        createItem("pinReminder")?.let { items.add(it) }
        if (PurchaseManager.isMonthlySubsPurchased() || PurchaseManager.isAnnualSubsPurchased()) {
            createItem(subKey)?.let { items.add(it) }
        }
        createItem(rateUsKey)?.let { items.add(it) }
        createItem(feedbackKey)?.let { items.add(it) }
        createItem(privacyPolicyKey)?.let { items.add(it) }
        createItem(languageKey)?.let { items.add(it) }
        return items
    }

    /**
     * The list is refreshed at once from cached purchase state, then again when the purchase query
     * calls back, so the subscription row can appear or vanish. The isFinishing/isDestroyed check
     * skips the second refresh if the callback arrives after the screen has closed.
     */
    override fun onResume() {
        super.onResume()
        refreshList()
        PurchaseManager.requestQuery2(false) {
            if (!isFinishing && !isDestroyed) {
                refreshList()
            }
        }
        AnalyticsTracker.getInstance().logEvent("setting_show")
    }

    /**
     * For pinReminder the returned value is the state actually stored, and any other key gets back
     * the opposite of checked. On Android 13 and later without notification permission, the method
     * asks for permission and returns false without saving; the grant path in
     * onRequestPermissionsResult turns the switch on later.
     */
    override fun onSwitchChanged(item: SettingItem, checked: Boolean): Boolean {
        val key = item.key
        if ("pinReminder" == key) {
            if (checked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 10086 is handled in onRequestPermissionsResult
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    10086
                )
                return false
            }
            AppPrefs.setPinReminder(checked)
            if (checked) {
                AnalyticsTracker.getInstance().logEvent("setting_notibar_switchon")
            } else {
                AnalyticsTracker.getInstance().logEvent("setting_notibar_switchoff")
            }
            AnalyticsTracker.getInstance().logEvent("setting_notibar_click_total")
            // Called for both on and off, after the preference is written, so the notifier sees
            // the new value.
            PinReminderNotifier.showPinReminder(this)
            return checked
        }
        return !checked
    }

    /**
     * Keys with no branch here, such as pinReminder, do nothing on tap.
     */
    override fun onItemClick(item: SettingItem, position: Int) {
        val key = item.key
        if ("buttonNav" == key) {
            BaseActivity.startActivityOf(this, ButtonNavActivity::class.java)
            AnalyticsTracker.getInstance().logEvent("setting_buttonnavigation_click")
        } else if (subKey == key) {
            openSubscription()
        } else if (rateUsKey == key) {
            PromoDialogs.showRatingDialog(this)
            AnalyticsTracker.getInstance().logEvent("setting_rate_click")
        } else if (feedbackKey == key) {
            BaseActivity.sendFeedback(this)
            AnalyticsTracker.getInstance().logEvent("setting_feedback_click")
        } else if (privacyPolicyKey == key) {
            openPrivacyPolicy()
            AnalyticsTracker.getInstance().logEvent("setting_privacypolicy_click")
        } else if (languageKey == key) {
            showLanguageDialog(this)
            AnalyticsTracker.getInstance().logEvent("setting_language_click")
        }
    }

    /**
     * Returns null for unknown keys, which buildItems drops. The pinReminder switch shows off
     * whenever notification permission is missing on Android 13 and later, even if the stored
     * preference is on.
     */
    fun createItem(itemKey: String): SettingItem? {
        val builder = SettingItem.Builder()
        builder.key(itemKey)
        if ("buttonNav" == itemKey) {
            return builder.type(0)
                .title(R.string.navigation_button_settings_title).build()
        } else if ("pinReminder" == itemKey) {
            var isChecked = AppPrefs.isPinReminder()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                isChecked = false
            }
            return builder.kind(2)
                .title(R.string.notification_shortcut_title).checked(isChecked).build()
        } else if (subKey == itemKey) {
            return builder.type(0)
                .title(R.string.subscription_page_title).build()
        } else if (rateUsKey == itemKey) {
            return builder.type(0)
                .title(R.string.rating_prompt_button_rate_now).build()
        } else if (feedbackKey == itemKey) {
            return builder.type(0)
                .title(R.string.settings_menu_feedback).build()
        } else if (privacyPolicyKey == itemKey) {
            return builder.type(0)
                .title(R.string.settings_menu_privacy_policy).build()
        } else if (languageKey == itemKey) {
            return builder.type(0)
                .title(R.string.settings_language_title).build()
        } else if (versionKey == itemKey) {
            // The label comes back empty rather than null if missing, so the subtitle still holds
            // the appended number.
            var version = StringUtils.getStringOrEmpty(this, R.string.settings_version_label)
            version = "$version 1.02.46.1022"
            return builder.kind(3).subtitle(version).build()
        }
        return null
    }

    fun openSubscription() {
        startActivity(Intent(this, SettingSubsActivity::class.java))
    }

    /**
     * Does nothing for a null, finishing or destroyed activity. The options string array must list
     * languages in the same order as LocaleUtils.SUPPORTED_LANGUAGES and have at least as many
     * entries, since a dialog position indexes both. For example, with a stored language at index
     * 2, that row starts checked; tapping row 0 and confirming stores language 0 and, because 0
     * differs from initIndex 2, applies it and restarts.
     */
    fun showLanguageDialog(activity: Activity?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        val selectLanguage = AppPrefs.getLanguageSelect()
        selectedIndex = if (selectLanguage != null) {
            indexOfLanguage(selectLanguage)
        } else {
            0
        }
        // Captured before any tap so that confirming the already-selected language saves it again
        // but skips the restart.
        val initIndex = selectedIndex
        val languageDataArray: Array<String> =
            activity.resources.getStringArray(R.array.settings_language_options_array)
        val dataList: MutableList<ListItem> = ArrayList<ListItem>()

        for (s: String in languageDataArray) {
            dataList.add(ListItem(s))
        }
        dataList.get(selectedIndex).setChecked(true)

        ShareDialogBuilder.of(activity)
            .setHeader(R.string.common_action_select)
            .setTitle(R.string.settings_language_title).setItems(dataList)
            .setItemClickListener(object : OnItemClickListener<ListItem> {
                override fun onItemClick(item: ListItem, position: Int) {
                    selectedIndex = position
                }
            })
            .setConfirmListener(object : ShareDialogBuilder.ShareDialogListener {
                override fun onConfirm(dialog: AlertDialog, baseViewHolder: DialogRef, which: Int) {
                    // Only a which value of 0 saves; any other value leaves the stored language
                    // and locale unchanged.
                    if (which == 0) {
                        val allLanguage: List<String> = LocaleUtils.SUPPORTED_LANGUAGES
                        AppPrefs.setLanguageSelect(allLanguage[selectedIndex])
                        if (initIndex != selectedIndex) {
                            val currentLocale: Locale? =
                                LocaleUtils.parseLocale(allLanguage.get(selectedIndex))
                            // The locale is applied to the application context rather than this
                            // activity, so the relaunched screens pick it up.
                            LocaleUtils.wrapContext(MainApplication.getApplication(), currentLocale)
                            LocaleUtils.applyLocale(
                                MainApplication.getApplication(),
                                currentLocale
                            )
                            restartMainActivity(MainApplication.getApplication())
                        }
                    }
                }
            })
            .show()
    }

    /**
     * Linear search; an unknown stored language falls back to index 0, the first supported
     * language.
     */
    fun indexOfLanguage(language: String): Int {
        val languageArray = LocaleUtils.SUPPORTED_LANGUAGES
        val size = languageArray.size
        for (index in 0 until size) {
            if (languageArray[index] == language) {
                return index
            }
        }
        return 0
    }

    fun openPrivacyPolicy() {
        // The catch keeps the screen open when no app can handle the view intent, for example if
        // no browser is installed.
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.mirrorapp.example/about-us/privacy-policy/")
            )
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Callers see a cancelled result unless something later sets another.
        setResult(RESULT_CANCELED)
        setToolbarTitle(R.string.common_label_settings)

        setupTransparentWindow(false)

        // The version text is shown in a separate view rather than as a list row.
        val versionView = getVersionTextView()
        ViewUtils.setVisible(versionView, true)
        versionView.setText(
            StringUtils.getStringOrEmpty(
                this,
                R.string.settings_version_label
            ) + " 1.02.46.1022"
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission and result are checked, matching the single-permission request
        // in onSwitchChanged. A denial changes nothing, so the switch stays off as onSwitchChanged
        // left it.
        if (requestCode == 10086) {
            if (permissions.size == 0) {
                return
            }
            if (grantResults.size == 0) {
                return
            }
            if (permissions[0] == Manifest.permission.POST_NOTIFICATIONS) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppPrefs.setPinReminder(true)
                    // Updates the visible switch row directly, since the earlier toggle was
                    // refused by returning false.
                    updateItem("pinReminder", true)
                    PinReminderNotifier.showPinReminder(this)
                }
            }
        }
    }

    companion object {
        // Restarts the main screen in a fresh task so the new locale is applied
        fun restartMainActivity(context: Context?) {
            // The extra tells MainActivity where it was launched from.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("fromPage", "settings")
            // NEW_TASK is needed because the caller passes the application context, not an
            // activity. CLEAR_TASK finishes the existing activities, including this one, so every
            // screen is rebuilt under the new locale.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Throws if context is null.
            context!!.startActivity(intent)
        }
    }
}
