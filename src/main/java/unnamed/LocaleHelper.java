/*
 * Maps a stored language choice to a Locale and applies locales to the app's resources. fromTag
 * matches a lower-cased code against a fixed list, with special cases for the two Chinese
 * variants, Brazilian Portuguese and Mexican Spanish. Other listed codes keep the country of the
 * app locale, and anything unmatched falls back to the app locale. applyLocale changes
 * process-wide defaults and the application configuration; createLocalizedContext returns a new
 * context for the locale and also sets the JVM default.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.calnerix.beautymirror.MainApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class LocaleHelper {

    /**
     * Index 0, "default", fails fromTag's index-greater-than-zero check, so it resolves to the app
     * locale.
     */
    public static final List languages = Arrays.asList("default", "de", "es", "id",
            "en", "fil", "fr", "it", "ms", "pt", "ru", "tr", "ar", "fa", "hi", "te", "th", "ko", "zh_tw", "zh_cn", "ja", "nl", "pl", "ro", "uk", "pt_br", "es_mx", "bn", "ur", "ta", "mr",
            "pa", "iw", "cs", "el", "vi");

    public static Locale fromTag(String selectLanguage) {
        boolean contains = false;
        if (selectLanguage != null) {
            Locale df = Locale.US;
            String lang;
            lang = selectLanguage;
            // Lower-casing with Locale.US does not depend on the device locale; "PT_BR" becomes
            // "pt_br" even under a Turkish default.
            String lowerCase = lang.toLowerCase(df);
            int langIndex = languages.indexOf(lowerCase);
            boolean langIndex1 = langIndex > 0;
            if (langIndex1) {

                // The four special codes return on the first iteration; other codes loop until the
                // matching entry, which the index check guarantees is present.
                for (String ff : (List<String>) languages) {
                    // code is supported
                    if ("zh_tw".equalsIgnoreCase(lowerCase)) {
                        return Locale.TRADITIONAL_CHINESE;
                    } else if ("zh_cn".equalsIgnoreCase(lowerCase)) {
                        return Locale.SIMPLIFIED_CHINESE;
                    } else if ("pt_br".equalsIgnoreCase(lowerCase)) {
                        return new Locale("pt", "BR");
                    } else if ("es_mx".equalsIgnoreCase(lowerCase)) {
                        return new Locale("es", "MX");
                    } else {
                        contains = lowerCase.equals(ff);
                        if (contains) {
                            MainApplication app = MainApplication.Companion.getApp();
                            Locale locale12 = app.getLocale();
                            // Example: "fr" while the app locale is en-US gives fr-US.
                            return new Locale(lowerCase, locale12.getCountry());
                        }

                    }
                }

            }

        }
        MainApplication app = MainApplication.Companion.getApp();
        return app.getLocale();
    }

    public static Locale getSystemLocale() {
        // Reads the first entry of the default locale list, which applyLocale replaces.
        return LocaleList.getDefault().get(0);
    }

    public static void applyLocale(Context appContext, Locale locale) {
        Resources resources = appContext.getApplicationContext().getResources();
        resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        // Sets the process-wide default list, which getSystemLocale then reads.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        appContext.createConfigurationContext(configuration);
        Locale.setDefault(locale);
    }

    public static Context wrapContext(Context context, Locale newLocale) {
        // A direct alias of createLocalizedContext.
        return createLocalizedContext(context, newLocale);
    }

    public static Context createLocalizedContext(Context context, Locale locale) {
        // Changes the JVM default as a side effect, in addition to building the returned context.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // Works on a copy, so the source context's configuration object is not modified.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        Context actContext = context.createConfigurationContext(configuration);
        return actContext;
    }
}
