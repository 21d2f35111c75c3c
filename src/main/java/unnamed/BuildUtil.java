/*
 * Static setup fixes MIN_SDK_FLAG at 0 and, on API 30 or higher, queries four SDK extension
 * versions without keeping the results. isCodenameAtLeast tells whether the running build's
 * preview codename is at or after a given codename. isAtLeastS counts any API 31+ build as S, and
 * also an API 30 preview build whose codename is at or after "S".
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class BuildUtil {
    public static final int MIN_SDK_FLAG;

    static {
        MIN_SDK_FLAG = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        // Each call's return value is dropped, and all four share the same API 30 guard.
        if (sdkInt >= 30) {
            SdkExtensionsCompat.getExtensionVersion(30);
        }
        if (sdkInt >= 30) {
            SdkExtensionsCompat.getExtensionVersion(31);
        }
        if (sdkInt >= 30) {
            SdkExtensionsCompat.getExtensionVersion(33);
        }
        if (sdkInt >= 30) {
            SdkExtensionsCompat.getExtensionVersion(1000000);
        }
    }

    // Known preview codenames compare by ordinal, all others alphabetically
    public static final boolean isCodenameAtLeast(String codename) {
        String buildCodename = Build.VERSION.CODENAME;
        RuntimeChecks.checkNotNullParameter(buildCodename, "buildCodename");
        // "REL" marks a release build, which is never treated as at or after any codename.
        if ("REL".equals(buildCodename)) {
            return false;
        }
        Locale locale = Locale.ROOT;
        String upperCase = buildCodename.toUpperCase(locale);
        RuntimeChecks.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        Integer num = null;
        String str = "BAKLAVA";
        // Only "BAKLAVA" has an ordinal (0), and a null ordinal marks an unknown codename.
        // Example: build "T" with argument "S" are both unknown, so "T".compareTo("S") > 0 and the
        // result is true. Build "BAKLAVA" with argument "S" returns true, and the reverse returns
        // false.
        Integer num2 = upperCase.equals(str) ? 0 : null;
        String upperCase2 = codename.toUpperCase(locale);
        RuntimeChecks.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        if (upperCase2.equals(str)) {
            num = 0;
        }
        if (num2 != null && num != null) {
            boolean z = num2.intValue() < num.intValue();
            if (z) {
                return false;
            }
        } else if (num2 == null && num == null) {
            String upperCase3 = buildCodename.toUpperCase(locale);
            RuntimeChecks.checkNotNullExpressionValue(upperCase3, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            String upperCase4 = codename.toUpperCase(locale);
            RuntimeChecks.checkNotNullExpressionValue(upperCase4, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            boolean z2 = upperCase3.compareTo(upperCase4) < 0;
            if (z2) {
                return false;
            }
        } else if (num2 == null) {
            return false;
        }
        return true;
    }

    /**
     * Example: SDK_INT 31 or more returns true at once, SDK_INT 30 with codename "S" returns true
     * through the alphabetical branch, and SDK_INT 29 returns false.
     */
    public static final boolean isAtLeastS() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 31) {
            if (sdkInt >= 30) {
                RuntimeChecks.checkNotNullExpressionValue(Build.VERSION.CODENAME, "CODENAME");
                if (isCodenameAtLeast("S")) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

}
