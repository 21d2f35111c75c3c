/*
 * Converts strings and resource ids into values without throwing: every parser catches its
 * exception and returns a caller default or null. Parsers check blankness through isBlankOrTrimmed
 * before parsing, so null and whitespace-only input go straight to the fallback.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.SizeF;

import com.calnerix.beautymirror.MainApplication;

/**
 * String 相关工具类
 */
public abstract class StringUtils {

    /**
     * A resource id of 0 returns an empty string rather than def. Otherwise the given context is
     * tried first, then the application instance, which also covers a null context; def is
     * returned only when both throw.
     */
    public static String getStringOrDefault(Context context, int resourceId, String def) {
        if(resourceId == 0) {
            return "";
        }
        try {
            return context.getString(resourceId);
        } catch(Exception e1) {

        }
        try {
            return MainApplication.Companion.getInstance().getString(resourceId);
        } catch(Exception e2) {

        }
        return def;
    }

    public static String getStringOrEmpty(Context context, int resourceId) {
        return StringUtils.getStringOrDefault(context, resourceId, "");
    }

    public static boolean isBlank(String string) {
        return isBlankOrTrimmed(string, true);
    }

    public static boolean isBlankSequence(CharSequence sequence) {
        return sequence == null || isBlank(sequence.toString());
    }

    /**
     * With trim false, whitespace counts as content, so "  " is blank only when trim is true.
     */
    public static boolean isBlankOrTrimmed(String string, boolean trim) {
        return string == null || (trim ? string.trim() : string).length() <= 0;
    }

    /**
     * Accepts what Color.parseColor does, such as #RRGGBB or #AARRGGBB; any other format returns
     * def.
     */
    public static Integer parseColor(String colorString, Integer def) {
        try {
            if(!StringUtils.isBlank(colorString)) {
                return Color.parseColor(colorString);
            }
        } catch(Exception e) {

        }
        return def;
    }

    /**
     * Eight values map one to one, while four values are each written twice. For example,
     * {"4","8","4","8"} gives [4,4,8,8,4,4,8,8]. Unparsable entries become 0, and any other length
     * returns null.
     */
    public static float[] parseFloatArray(String[] rawCorners, boolean dpToPx) {
        if(rawCorners.length == 8) {
            float[] corners = new float[8];
            for(int i = 0; i < rawCorners.length; i++) {
                float cornerValue = parseFloat(rawCorners[i], 0);
                if(dpToPx) {
                    cornerValue = ViewUtils.dpToPx(cornerValue);
                }
                corners[i] = cornerValue;
            }
            return corners;
        } else if(rawCorners.length == 4) { //4个值时每个值复制为一对
            float[] corners = new float[8];
            for(int i = 0; i < rawCorners.length; i++) {
                float cornerValue = parseFloat(rawCorners[i], 0);
                if(dpToPx) {
                    cornerValue = ViewUtils.dpToPx(cornerValue);
                }
                corners[i * 2] = cornerValue;
                corners[i * 2 + 1] = cornerValue;
            }
            return corners;
        }
        return null;
    }

    public static float parseFloat(String string, float def) {
        try {
            if(!StringUtils.isBlank(string)) {
                return Float.parseFloat(string);
            }
        } catch(Exception e) {

        }
        return def;
    }

    public static int parseInt(String string, int def) {
        try {
            if(!StringUtils.isBlank(string)) {
                return Integer.parseInt(string);
            }
        } catch(Exception e) {

        }
        return def;
    }

    /**
     * Expects exactly four comma-separated numbers in left, top, right, bottom order; any other
     * count returns null.
     */
    public static RectF parseRectF(String string) {
        RectF rectF = null;
        try {
            if(!StringUtils.isBlank(string)) {
                String[] split = string.split(",");
                if(split.length == 4) {
                    rectF = new RectF();
                    rectF.left = Float.parseFloat(split[0]);
                    rectF.top = Float.parseFloat(split[1]);
                    rectF.right = Float.parseFloat(split[2]);
                    rectF.bottom = Float.parseFloat(split[3]);
                    return rectF;
                }
            }
        } catch(Exception e) {

        }
        return rectF;
    }

    /**
     * SizeF.parseSizeF reads a width and a height separated by x or *, as in "3x4".
     */
    public static SizeF parseSizeF(String string) {
        try {
            if(!StringUtils.isBlank(string)) {
                return SizeF.parseSizeF(string);
            }
        } catch(Exception e) {

        }
        return null;
    }

    /**
     * Integer.toHexString drops leading zeros, so 0xFFFF0000 gives #ffff0000 but 0x00FF0000 gives
     * #ff0000.
     */
    public static String toHexColorString(int color) {
        return "#" + Integer.toHexString(color);
    }

}
