/*
 * Reads and writes the app's private "pref_app" shared preferences and detects whether the current
 * device's screen has a notch or cutout. Every preference helper fetches the preferences from the
 * global application instance, so none can be called before that instance is set. Notch detection
 * asks several vendor-specific sources through reflection or system features, then falls back to
 * the platform cutout API. Every probe fails quietly to false.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.LayoutDirection
import android.view.DisplayCutout
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import com.calnerix.beautymirror.MainApplication
import java.io.Closeable
import java.lang.reflect.InvocationTargetException
import java.math.RoundingMode
import java.security.InvalidKeyException
import java.util.Locale

/**
 * Preference and device helpers, reached statically through JvmStatic.
 */
abstract class AppUtils {

    companion object {
        @JvmStatic
        fun putIntPref(value: Int, name: String?) {
            // apply() writes to memory at once and persists in the background, so a read right
            // after this call already sees the new value.
            MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit().putInt(name, value)
                .apply()
        }

        @JvmStatic
        fun putLongPref(value: Long, name: String?) {
            MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit().putLong(name, value)
                .apply()
        }

        @JvmStatic
        fun putStringPref(name: String?, value: String?) {
            MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit()
                .putString(name, value)
                .apply()
        }

        @JvmStatic
        fun putBooleanPref(name: String?, value: Boolean) {
            MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit().putBoolean(name, value)
                .apply()
        }

        @JvmStatic
        fun putTimePref(time: Long, name: String) {
            // Prefixes the key, so the name "rate" is stored under "dialogTime_rate"; read it back
            // with getLongPref using the same prefixed key.
            putLongPref(time, "dialogTime_$name")
        }

        @JvmStatic
        fun setFunPointShown(shown: Int, appName: String) {
            // Builds a key per app name, for example "fun_point_show_camera".
            putIntPref(shown, "fun_point_show_$appName")
        }

        @JvmStatic
        fun getBooleanPref(name: String?): Boolean {
            // A missing key reads as false, the same as a stored false.
            return MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getBoolean(name, false)
        }

        @JvmStatic
        fun getBooleanPrefOrDefault(
            name: String?,
            defaultValue: Boolean
        ): Boolean {
            return MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getBoolean(name, defaultValue)
        }

        /**
         * The default comes first in the parameter list, unlike the other getters.
         */
        @JvmStatic
        fun getIntPref(default: Int, name: String?): Int =
            MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getInt(name, default)

        @JvmStatic
        fun getLongPref(name: String?): Long {
            // Returns 0 when the key is absent, so an absent key cannot be told apart from a
            // stored 0.
            return MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getLong(name, 0L)
        }

        @JvmStatic
        val navStyle: Int
            get() {
                // An RTL default locale gives a default of 1 and any other locale gives 0; a
                // stored "navStyle" value overrides either.
                val defaultStyle = if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL) 1 else 0
                return getIntPref(defaultStyle, "navStyle")
            }

        @JvmStatic
        fun getStringPref(name: String?): String? =
            MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getString(name, null)

        /**
         * Returns "none" for an absent key, where getStringPref returns null.
         */
        @JvmStatic
        fun getStringPrefOrNone(name: String?): String? =
            MainApplication.instance!!.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getString(name, "none")

        @JvmStatic
        fun hasHuaweiNotch(activity: Activity): Boolean {
            return try {
                // Loads a vendor class by reflection; on devices without it, the exception is
                // caught and the result is false.
                val sizeUtilClass =
                    activity.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")

                val hasNotchMethod = sizeUtilClass.getMethod("hasNotchInScreen")

                // The method is static, so the receiver passed to invoke is ignored.
                hasNotchMethod.invoke(sizeUtilClass) as Boolean
            } catch (ignored: Exception) {
                false
            }
        }

        @JvmStatic
        fun hasFtFeatureNotch(activity: Activity): Boolean {
            try {
                val ftFeatureClass =
                    activity.classLoader.loadClass("android.util.FtFeature")

                val isFeatureSupportMethod = ftFeatureClass.getMethod(
                    "isFeatureSupport",
                    Int::class.javaPrimitiveType
                )
                // Passes a fixed feature flag to the static query; any reflection failure returns
                // false.
                return isFeatureSupportMethod.invoke(ftFeatureClass, 0x00000020) as Boolean
            } catch (ignored: Exception) {
                return false
            }
        }

        @JvmStatic
        fun hasMiuiNotch(activity: Activity): Boolean {
            var result = 0
            // The property is read only on this manufacturer, so every other device returns false.
            if ("Xiaomi" == Build.MANUFACTURER) {
                try {
                    val systemProperties =
                        activity.classLoader.loadClass("android.os.SystemProperties")

                    val getIntMethod = systemProperties.getMethod(
                        "getInt",
                        String::class.java,
                        Int::class.javaPrimitiveType
                    )

                    // Reads a system property with 0 as its default; only a value of exactly 1
                    // counts as a notch below.
                    result = getIntMethod.invoke(systemProperties, "ro.miui.notch", 0) as Int
                } catch (ignored: NoSuchMethodException) {
                    result = 0
                } catch (ignored: IllegalAccessException) {
                    result = 0
                } catch (ignored: InvocationTargetException) {
                    result = 0
                } catch (ignored: ClassNotFoundException) {
                    result = 0
                }
            }

            return result == 1
        }

        @JvmStatic
        fun Activity?.hasNotch(): Boolean {
            // A null receiver returns false, so callers may pass a nullable activity.
            if (this == null) return false

            // The checks run in order and stop at the first positive source.
            if (hasMiuiNotch(this) || hasHuaweiNotch(this)) {
                return true
            }

            var hasOppoNotch = false
            try {
                // Any exception from the feature query leaves this flag false.
                hasOppoNotch =
                    packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
            } catch (ignored: Exception) {
            }

            if (hasOppoNotch || hasFtFeatureNotch(this)) {
                return true
            }

            // On API 28 and above, the decor view's root insets report a cutout; before the window
            // is attached those insets are null, which yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val decorView = window?.decorView
                val cutout: DisplayCutout? = decorView?.rootWindowInsets?.displayCutout
                return cutout != null
            }

            return false
        }
    }
}
