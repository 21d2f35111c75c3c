package unnamed;

import android.content.DialogInterface;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.activity.SettingMainActivity;

import java.util.Locale;

/**
 * Confirm of the language dialog: the selected language is stored; when it is not the one the
 * dialog opened with, it is applied to the application and the app restarts at the main screen.
 */
public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final SettingMainActivity activity;
    public final int initialIndex;

    public LanguageChoiceListener(SettingMainActivity activity, int initialIndex) {
        this.activity = activity;
        this.initialIndex = initialIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which != 0) {
            return;
        }
        String language = (String) LocaleHelper.languages.get(activity.selectedLanguageIndex);
        AppUtils.putStringPref("languageSelect", language);
        if (initialIndex != activity.selectedLanguageIndex) {
            MainApplication application = MainApplication.getApplication();
            Locale locale = LocaleHelper.fromTag(language);
            LocaleHelper.wrapContext(application, locale);
            LocaleHelper.applyLocale(application, locale);
            SettingMainActivity.restartMainActivity(application);
        }
    }
}
