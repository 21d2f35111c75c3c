package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Base context of every screen. AppCompat applies its own override configuration to a
 * ContextThemeWrapper base; this keeps the saved language's configuration through that pass, with
 * only AppCompat's ui mode taken over.
 */
public final class LocaleContextWrapper extends ContextThemeWrapper {
    public final Configuration config;

    public LocaleContextWrapper(Context base, Configuration config) {
        super(base, androidx.appcompat.R.style.Theme_AppCompat_Empty);
        this.config = config;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(config);
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
