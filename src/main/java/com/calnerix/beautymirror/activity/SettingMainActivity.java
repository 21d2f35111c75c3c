/*
 * Builds and runs the settings screen: buildItems turns a fixed sequence of keys into SettingsItem
 * rows through buildItem, and a SettingsGalleryAdapter shows them in a one-column grid. onResume
 * rebuilds that list, so changes to subscription, consent or notification permission show up each
 * time the screen returns. Taps reach onItemClick, which dispatches on the row key to open
 * screens, start the rating or feedback flow, send a VIEW intent, show the consent form or open a
 * language choice dialog. The pin-reminder switch goes through onItemCheckChanged and, when the
 * notification permission must be requested, finishes in onRequestPermissionsResult, which finds
 * the row again by its key.
 */
package com.calnerix.beautymirror.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.better.ringtone.cancelsub.SettingSubsActivity;
import app.util.PinReminderNotifier;
import app.util.StringUtils;
import app.util.ViewUtils;

import com.calnerix.beautymirror.adapter.base.BaseChoiceBean;
import com.calnerix.beautymirror.items.SettingsItem;
import com.calnerix.beautymirror.listener.OnItemCheckChangeListener;
import com.calnerix.beautymirror.toolbar.GeneralToolbar;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import unnamed.AnalyticsQrHelper;
import unnamed.Analytics;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.BaseItemAdapter;
import unnamed.ChoiceDialogBuilder;
import unnamed.ConsentManager;
import unnamed.ConsentState;
import unnamed.DialogConfirmListener;
import unnamed.ItemClickListener;
import unnamed.ItemUpdateTask;
import unnamed.LanguageChoiceListener;
import unnamed.LocaleHelper;
import unnamed.PriceFormatter;
import unnamed.PurchaseHelper;
import unnamed.RecyclerViewUtils;
import unnamed.SettingsGalleryAdapter;
import unnamed.SettingsSpanSizeLookup;
import unnamed.SwitchLambda;
import unnamed.ViewInsetsListener;

/**
 * Implements both adapter callbacks; setupViews registers this activity as the adapter's click
 * listener and its check listener.
 */
public final class SettingMainActivity extends BaseActivity2 implements ItemClickListener,
        OnItemCheckChangeListener<SettingsItem> {
    /**
     * Position in LocaleHelper.languages of the saved language, recomputed each time the language
     * dialog opens and used to pre-check its row.
     */
    public int selectedLanguageIndex;
    public TextView versionView;
    public RecyclerView settingsRecyclerView;
    public SettingsGalleryAdapter adapter;
    /**
     * Row keys compared in buildItem and onItemClick; "buttonNav" and "pinReminder" are written as
     * literals in the same places, so a key change must be made everywhere it appears.
     */
    public final String rateUsKey = "rateUs";
    public final String subKey = "sub";
    public final String feedbackKey = "feedback";
    public final String privacyPolicyKey = "privacyPolicy";
    public final String privacyOptionsKey = "privacyOptions";
    public final String languageKey = "language";
    public final String versionKey = "version";
    /**
     * Used when no language is saved or the saved code is not in LocaleHelper.languages, so the
     * first dialog row is checked.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each row starts enabled and carries its key; the title comes from a string resource. Any key
     * not matched below returns null, and callers skip null rows.
     */
    public final SettingsItem buildItem(String key) {
        Intrinsics.checkNotNullParameter(key, "key");

        SettingsItem item = new SettingsItem();
        item.enable = true;
        item.key = key;

        if (Intrinsics.areEqual("buttonNav", key)) {
            item.titleResId = R.string.navigation_button_settings_title;
            return item;
        }
        if (Intrinsics.areEqual("pinReminder", key)) {
            // The saved switch defaults to on when never stored, but on API 33 and later without
            // POST_NOTIFICATIONS (0 is PERMISSION_GRANTED) the row shows off, so it matches what
            // can actually be posted.
            boolean isOn = AppUtils.getBooleanPrefOrDefault("pinReminder", true);
            if (Build.VERSION.SDK_INT >= 33
                    && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                isOn = false;
            }
            item.type = 2;
            item.titleResId = R.string.notification_shortcut_title;
            item.checked = isOn;
            return item;
        }
        if (Intrinsics.areEqual(subKey, key)) {
            item.titleResId = R.string.subscription_page_title;
            return item;
        }
        if (Intrinsics.areEqual(rateUsKey, key)) {
            item.titleResId = R.string.rating_prompt_button_rate_now;
            return item;
        }
        if (Intrinsics.areEqual(feedbackKey, key)) {
            item.titleResId = R.string.settings_menu_feedback;
            return item;
        }
        if (Intrinsics.areEqual(privacyPolicyKey, key)) {
            item.titleResId = R.string.settings_menu_privacy_policy;
            return item;
        }
        if (Intrinsics.areEqual(privacyOptionsKey, key)) {
            item.titleResId = R.string.settings_menu_privacy_options;
            // Disabled while ConsentManager.state reports busy; because onResume rebuilds the
            // rows, this state is read again on every return.
            item.enable = !ConsentManager.state.isBusy();
            return item;
        }
        if (Intrinsics.areEqual(languageKey, key)) {
            item.titleResId = R.string.settings_language_title;
            return item;
        }
        // The version case is last; buildItems never asks for it, since the version text is shown
        // in the bottom TextView that onCreate fills.
        if (!Intrinsics.areEqual(versionKey, key)) {
            return null;
        }

        String label = StringUtils.getStringOrEmpty(this, R.string.settings_version_label);
        String versionText = label + " 1.02.48.1120";

        item.type = 3;
        item.desc = versionText;
        return item;
    }

    /**
     * The order of these calls is the order of the rows on screen.
     */
    public final ArrayList buildItems() {
        ArrayList items = new ArrayList();
        SettingsItem buttonNavItem = buildItem("buttonNav");
        if (buttonNavItem != null) {
            items.add(buttonNavItem);
        }

        SettingsItem switchItem = buildItem("pinReminder");
        if (switchItem != null) {
            items.add(switchItem);
        }

        // The subscription row appears only with an active monthly or annual subscription.
        if (PurchaseHelper.isMonthlySubscribed() || PurchaseHelper.isAnnualSubscribed()) {
            SettingsItem subItem = buildItem(subKey);
            if (subItem != null) {
                items.add(subItem);
            }
        }

        SettingsItem rateItem = buildItem(rateUsKey);
        if (rateItem != null) {
            items.add(rateItem);
        }
        SettingsItem feedbackItem = buildItem(feedbackKey);
        if (feedbackItem != null) {
            items.add(feedbackItem);
        }

        SettingsItem ppItem = buildItem(privacyPolicyKey);
        if (ppItem != null) {
            items.add(ppItem);
        }

        // The privacy options row appears only when the consent status code is 3, the same value
        // onItemClick requires before it shows the form.
        if (ConsentManager.getStatus(this).getCode() == 3) {

            SettingsItem ppOptItem = buildItem(privacyOptionsKey);
            if (ppOptItem != null) {
                items.add(ppOptItem);
            }
        }

        SettingsItem languageItem = buildItem(languageKey);
        if (languageItem != null) {
            items.add(languageItem);
        }
        return items;
    }

    public final void setupViews(Bundle savedInstanceState) {
        // setupViews performs the super.onCreate call itself, which is why onCreate runs it first
        // and does not call super again.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity_base);
        versionView = (TextView) this.findViewById(R.id.settings_bottom_version);
        settingsRecyclerView = (RecyclerView)
                this.findViewById(R.id.settings_base_rv);
        // The adapter is filled before the RecyclerView gets its layout manager and adapter, so
        // the first layout already has every row.
        this.adapter = new SettingsGalleryAdapter(0);
        adapter.setItems(buildItems());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setSpanSizeLookup(new SettingsSpanSizeLookup(this, layoutManager, 0));
        settingsRecyclerView.setLayoutManager(layoutManager);

        RecyclerViewUtils.setSpacing(settingsRecyclerView, 320, 2);
        settingsRecyclerView.setAdapter(adapter);

        // Taps go to onItemClick and switch toggles to onItemCheckChanged on this activity.
        this.adapter.clickListener = this;
        this.adapter.listener = this;

        if (settingsRecyclerView != null) {
            // Turning off change animations and zeroing their duration makes a row update (the
            // switch after a permission grant, the full refresh in onResume) redraw in place
            // without a crossfade.
            RecyclerView.ItemAnimator animator = settingsRecyclerView.getItemAnimator();
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }

            if (animator != null) {
                animator.setChangeDuration(0L);
            }
        }
    }

    @Override
    public final void onItemClick(int position, Object item) {
        // The adapter only holds rows from buildItems, so each clicked item is a SettingsItem.
        SettingsItem settingItem = (SettingsItem) item;
        Intrinsics.checkNotNullParameter(settingItem, "item");
        if (Intrinsics.areEqual("buttonNav", settingItem.key)) {
            Intent intent = (new Intent(this, ButtonNavActivity.class));
            // Guards against starting the screen twice.
            if (!launchingScreen) {
                this.startActivity(intent);
                launchingScreen = true;
            }
            Analytics.logEvent(null, "setting_buttonnavigation_click");
            return;
        }
        if (Intrinsics.areEqual(this.subKey, settingItem.key)) {
            Intent subsIntent = new Intent(this, SettingSubsActivity.class);
            this.startActivity(subsIntent);
            return;
        }
        if (Intrinsics.areEqual(this.rateUsKey, settingItem.key)) {
            PriceFormatter.rateApp(this);
            AnalyticsQrHelper.getInstance().getClass();
            AnalyticsQrHelper.logEvent(null, "setting_rate_click");
            return;
        }
        if(Intrinsics.areEqual(this.feedbackKey, settingItem.key)) {
            AppHelper.sendFeedback(this);
            AnalyticsQrHelper.getInstance().getClass();
            AnalyticsQrHelper.logEvent(null, "setting_feedback_click");
            return;
        }
        if (Intrinsics.areEqual(privacyPolicyKey, settingItem.key)) {
            // startActivity throws when no app handles the VIEW intent; catching it keeps the
            // screen open, and the click is still logged.
            try {
                Intent e = new Intent("android.intent.action.VIEW");
                Uri u = Uri.parse("https://privacy.example/about-us/privacy-policy/");
                e.setData(u);
                startActivity(e);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Analytics.logEvent(null, "setting_privacypolicy_click");
        } else if (Intrinsics.areEqual(privacyOptionsKey, settingItem.key)) {
            // Proceeds only when ConsentManager's stored activity is this one, consent is
            // available and no request is running; otherwise the tap does nothing.
            if (ConsentManager.activityRef.get() != this || !ConsentManager.isAvailable(this)
                    || ConsentManager.state.isBusy()) {
                return;
            }
            if (ConsentManager.getStatus(this).getCode() == 3) {
                ConsentState state = ConsentManager.state;
                // The busy check is repeated and loading set inside one lock on the shared state,
                // so two callers cannot both pass the check before either sets it.
                synchronized (state) {
                    if (state.isBusy()) {
                        return;
                    }
                    state.loading = true;
                }
                // The consent request is made first, then the form is shown.
                ConsentManager.requestConsent();
                ConsentManager.showForm();
            }
        } else if (Intrinsics.areEqual(languageKey, settingItem.key)) {
            // The dialog needs a live window, so it is skipped while finishing or destroyed; the
            // click is still logged below.
            if (!this.isFinishing() && !this.isDestroyed()) {
                String code = AppUtils.getStringPref("languageSelect");
                int savedIndex = DEFAULT_INDEX;
                if (code != null) {
                    // Linear search for the saved code; for example, if it sits at position 2 of
                    // LocaleHelper.languages, savedIndex becomes 2 and the third dialog row is
                    // checked.
                    Iterator iterator = LocaleHelper.languages.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        if (Intrinsics.areEqual(iterator.next(), code)) {
                            savedIndex = index;
                            break;
                        }

                        ++index;
                    }
                }

                this.selectedLanguageIndex = savedIndex;
                // These labels are matched to LocaleHelper.languages by position, so both must
                // list languages in the same order.
                String[] list = getResources().getStringArray(R.array.settings_language_options_array);
                Intrinsics.checkNotNullExpressionValue(list, "getStringArray(...)");
                ArrayList items = new ArrayList();
                int itemsIndex = 0;

                int count;
                for(count = list.length; itemsIndex < count; ++itemsIndex) {
                    String label = list[itemsIndex];
                    BaseChoiceBean choice = new BaseChoiceBean(label);
                    choice.checked = false;
                    items.add(choice);
                }
                // Requires selectedLanguageIndex to be below the label count; a larger index makes
                // get throw.
                BaseChoiceBean currentChoice = (BaseChoiceBean)items.get(selectedLanguageIndex);
                currentChoice.checked = true;
                ChoiceDialogBuilder builder = new ChoiceDialogBuilder(this, R.layout.dialog_choice);
                builder.titleViewId = R.id.dialog_title;
                builder.confirmViewId = R.id.dialog_confirm;
                builder.recyclerViewId = R.id.dialog_recyclerview;
                builder.cancelViewId = R.id.dialog_cancel;
                builder.confirmTextRes = R.string.common_action_select;
                builder.titleRes = R.string.settings_language_title;
                builder.items = items;
                // The confirm listener receives this activity, and the cancel listener receives
                // the index found above.
                builder.confirmListener = new DialogConfirmListener(19, this);
                builder.cancelListener = new LanguageChoiceListener(this, savedIndex);
                builder.show();
            }
            Analytics.logEvent(null, "setting_language_click");
        }
    }

    /**
     * The pin-reminder switch: on API 33 and later, turning it on first asks for
     * POST_NOTIFICATIONS (request 10086, answered in onRequestPermissionsResult) and shows off
     * meanwhile; otherwise the choice is stored and the notification posted or removed. Returns
     * the state the switch shows.
     */
    @Override
    public final boolean onItemCheckChanged(SettingsItem item, boolean checked) {
        if ("pinReminder".equals(item.key)) {
            if (checked && Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 10086);
                return false;
            }
            // The preference is written before showPinReminder runs, and the same call is made for
            // both on and off.
            AppUtils.putBooleanPref("pinReminder", checked);
            Analytics.logEvent(null, checked ? "setting_notibar_switchon" : "setting_notibar_switchoff");
            Analytics.logEvent(null, "setting_notibar_click_total");
            PinReminderNotifier.showPinReminder(this);
            return checked;
        }
        return !checked;
    }

    /** Restarts the main screen in a fresh task, so the new language applies everywhere. */
    public static void restartMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("fromPage", "settings");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupViews(savedInstanceState);
        // 0 is RESULT_CANCELED, which a caller receives unless a later call changes it.
        setResult(0);

        GeneralToolbar toolbar = generalToolbar;
        if (toolbar != null) {
            toolbar.setTitle(R.string.common_label_settings);
        }

        Window window = this.getWindow();
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
        // Draws edge to edge with transparent bars; light bar appearance gives dark icons over the
        // light content.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);

        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);
        View rootView = this.findViewById(android.R.id.content);
        // Window insets are handled on the content root, because the layout no longer fits the
        // system windows by itself.
        ViewInsetsListener insetsListener = new ViewInsetsListener(2, this);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        TextView version = versionView;
        // Built the same way as the version row text: the label, a space, then the version string.
        ViewUtils.setVisible(version, true);
        StringBuilder stringBuilder = new StringBuilder();
        version.setText(stringBuilder
                .append(StringUtils.getStringOrEmpty(this, R.string.settings_version_label))
                .append(' ')
                .append("1.02.48.1120")
                .toString());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10086) {
            // An interrupted request can return empty arrays; nothing is changed then.
            if (permissions.length == 0 || grantResults.length == 0) {
                return;
            }
            // Only the first entry is checked because the request asked for a single permission.
            if (Intrinsics.areEqual(permissions[0], android.Manifest.permission.POST_NOTIFICATIONS)) {
                Integer granted = grantResults[0];
                // On denial the preference and the switch are left as they are.
                if (granted.equals(PackageManager.PERMISSION_GRANTED)) {
                    AppUtils.putBooleanPref("pinReminder", true);

                    // Find the notification shortcut row so its switch can be turned on.
                    BaseItemAdapter itemAdapter = this.adapter;
                    SettingsItem pinItem = null;
                    if (itemAdapter != null) {
                        ArrayList items = itemAdapter.items;
                        int size = items.size();
                        for (int index = 0; index < size; index++) {
                            SettingsItem candidate = (SettingsItem) items.get(index);
                            if ("pinReminder".equals(candidate.key)) {
                                pinItem = candidate;
                                break;
                            }
                        }
                    }

                    if (pinItem != null) {
                        pinItem.checked = true;
                        // The row update is posted to the RecyclerView's queue instead of running
                        // inside this callback.
                        this.settingsRecyclerView.post(new ItemUpdateTask(this, pinItem, false, 2));
                    }

                    // The notification is posted now because the preference has just been set to
                    // true.
                    PinReminderNotifier.showPinReminder(this);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseItemAdapter itemAdapter = adapter;
        if (itemAdapter != null) {
            // Rebuilds every row, so subscription, consent and permission changes made elsewhere
            // show up on return.
            itemAdapter.setItems(buildItems());
            adapter.notifyDataSetChanged();
        }
        PurchaseHelper.query(new SwitchLambda(7, this));
        AnalyticsQrHelper.getInstance().getClass();
        AnalyticsQrHelper.logEvent(null, "setting_show");
    }
}
