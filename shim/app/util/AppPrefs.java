// TEMPORARY integration shim, not part of the app: the members that billing and the pin reminder
// call of the real src/main/java/app/util/AppPrefs.java (base area), with the real bodies, so that
// they compile and run before it comes in. Deleted when the real class enters the build.
package app.util;

import android.content.Context;

import com.calnerix.beautymirror.MainApplication;

public abstract class AppPrefs {
    public static void putPrefBoolean(String prefName, boolean value) {
        MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .edit().putBoolean(prefName, value).apply();
    }

    public static void putPrefString(String prefName, String value) {
        MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .edit().putString(prefName, value).apply();
    }

    public static boolean isPinReminder() {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getBoolean("pinReminder", true);
    }

    public static boolean getPrefBoolean(String prefName) {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getBoolean(prefName, false);
    }

    public static String getPrefString(String prefName) {
        return MainApplication.Companion.getInstance().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getString(prefName, null);
    }
}
