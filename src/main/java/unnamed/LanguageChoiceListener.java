package unnamed;

import android.content.DialogInterface;

import com.calnerix.beautymirror.activity.SettingMainActivity;

/**
 * Cancel of the language dialog: the settings screen's selected language goes back to the one the
 * dialog opened with, and nothing is stored.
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
        activity.selectedLanguageIndex = initialIndex;
    }
}
