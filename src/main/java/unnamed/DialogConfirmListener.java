package unnamed;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.activity.SettingMainActivity;
import com.calnerix.beautymirror.adapter.base.BaseChoiceBean;
import com.calnerix.beautymirror.listener.OnItemClickListener;

import java.util.Locale;

/**
 * Confirm of a choice dialog, by kind: 19 the language dialog. The confirmed row's language is
 * stored; when it is not the settings screen's selected language (the one the dialog opened with),
 * it becomes the selected one, is applied to the application and the app restarts at the main
 * screen.
 */
public final class DialogConfirmListener implements OnItemClickListener<BaseChoiceBean> {
    public final int kind;
    public final Object target;

    public DialogConfirmListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(BaseChoiceBean item, int position) {
        if (kind == 19) {
            SettingMainActivity activity = (SettingMainActivity) target;
            String language = (String) LocaleHelper.languages.get(position);
            AppUtils.putStringPref("languageSelect", language);
            if (position != activity.selectedLanguageIndex) {
                activity.selectedLanguageIndex = position;
                MainApplication application = MainApplication.getApplication();
                Locale locale = LocaleHelper.fromTag(language);
                LocaleHelper.wrapContext(application, locale);
                LocaleHelper.applyLocale(application, locale);
                SettingMainActivity.restartMainActivity(application);
            }
        }
    }
}
