/*
 * Resolves theme attributes into resource ids, strings and colors through
 * Resources.Theme.resolveAttribute. The string and color lookups catch failures and fall back to
 * null or the given default.
 */
package com.calnerix.beautymirror.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class ThemeAttrUtils {
    public static int getResourceId(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        // The boolean result is ignored, so an attribute that does not resolve yields a resource
        // id of 0.
        theme.resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    public static String getString(Context context, int attr) {
        String result = null;
        try {
            result = context.getString(getResourceId(context.getTheme(), attr));
        } catch (Exception ignored) {
        }
        return result;
    }

    public static Integer getColor(Context context, int attr, int defColor) {
        Integer color;
        try {
            TypedValue value = new TypedValue();
            // An unresolved attribute returns defColor at once, before the value type is checked.
            if (!context.getTheme().resolveAttribute(attr, value, true)) {
                return defColor;
            }
            if (value.resourceId == 0) {
                //direct value
                color = value.data;
            } else {
                //color res
                color = ContextCompat.getColor(context, value.resourceId);
            }
        } catch (Exception ignored) {
            color = defColor;
        }
        return color;
    }
}
