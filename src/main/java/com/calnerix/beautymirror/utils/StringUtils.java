/*
 * Static helpers that test, compare and format strings, and parse text into sizes, points,
 * rectangles, colors, numbers, corner-radius arrays and padding arrays. Most parsers share one
 * pattern: they return null or the caller's default on empty input, and they swallow any exception
 * from the underlying parse. The point and rectangle parsers split on commas and check the piece
 * count before parsing. The radius and padding helpers reuse parseFloat for each entry and can
 * convert dp to pixels through ViewUtils. getStringNoException looks up a string resource through
 * the given context, then through the application instance, before giving up.
 */
package com.calnerix.beautymirror.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Size;
import android.util.SizeF;

import com.calnerix.beautymirror.MainApplication;

import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description: String Utils
 */
public class StringUtils {

    /**
     * Integer.toHexString does not pad with zeros and keeps alpha only when it is nonzero. For
     * example, 0xFF0000FF becomes "#ff0000ff", but 0x0000FF00 becomes "#ff00".
     */
    public static String getHexString(int color) {
        return "#" + Integer.toHexString(color);
    }

    public static boolean isEmpty(CharSequence charSequence) {
        // Converts to String first so that whitespace-only text also counts as empty.
        return charSequence == null || isEmpty(charSequence.toString());
    }

    public static boolean isEmpty(String string) {
        return isEmpty(string, true);
    }

    public static boolean isEmpty(String string, boolean trim) {
        // With trim true, "   " counts as empty. With trim false, only null or "" do.
        return string == null || ((trim ? string.trim() : string).length() <= 0);
    }

    public static boolean equals(String s1, String s2) {
        // A null s1 always gives false, even when s2 is also null.
        return s1 != null && s1.equals(s2);
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 != null && s1.equalsIgnoreCase(s2);
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isNumeric(String str) {
        // An empty string returns true, because the loop never runs. Character.isDigit also
        // accepts non-ASCII Unicode digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String captureName(String name) {
        try {
            // Upper-cases only the first character. For "" the substring call throws and the name
            // comes back unchanged, and a null name comes back as null.
            return name.substring(0, 1).toUpperCase() + name.substring(1);
        } catch (Exception ignored) {
        }
        return name;
    }

    public static final long KB = 1024;
    public static final long MB = KB * 1024;
    public static final long GB = MB * 1024;

    /**
     * @param size size in bytes
     */
    public static String showSize(long size) {
        // Bytes and KB use integer division, while MB and GB keep one decimal. For example, 1536
        // gives "1KB" and 1572864 gives "1.5MB". The locale can change the decimal separator.
        if (size < KB) {
            return String.format(Locale.getDefault(), "%dB", size);
        } else if (size < MB) {
            return String.format(Locale.getDefault(), "%dKB", size / KB);
        } else if (size < GB) {
            return String.format(Locale.getDefault(), "%.1fMB", (double) size / MB);
        } else {
            return String.format(Locale.getDefault(), "%.1fGB", (double) size / GB);
        }
    }

    public static Size parseSize(String sizeString) {
        Size size = null;
        try {
            if (!isEmpty(sizeString)) {
                // Size.parseSize throws on malformed text, and that exception is swallowed, so the
                // caller gets null for both empty and bad input.
                size = Size.parseSize(sizeString);
            }
        } catch (Exception ignored) {
        }
        return size;
    }

    public static SizeF parseSizeF(String sizeFString) {
        SizeF size = null;
        try {
            if (!isEmpty(sizeFString)) {
                size = SizeF.parseSizeF(sizeFString);
            }
        } catch (Exception ignored) {
        }
        return size;
    }

    public static PointF parsePointF(String pointFString) {
        PointF pointF = null;
        try {
            if (isEmpty(pointFString)) {
                return null;
            }
            // If the first number parses and the second fails, the inner catch keeps the partly
            // filled point. For example, "1.5,abc" gives (1.5, 0) rather than null.
            String[] strings = pointFString.split(",");
            if (strings.length != 2) {
                return null;
            }
            pointF = new PointF();
            try {
                pointF.x = Float.parseFloat(strings[0]);
                pointF.y = Float.parseFloat(strings[1]);
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
        return pointF;
    }

    public static List<PointF> parsePointFList(String pointFsString) {
        List<PointF> pointFS = null;
        try {
            if (isEmpty(pointFsString)) {
                return null;
            }
            String[] strings = pointFsString.split(",");
            // An odd number of pieces returns null. For example, "1,2,3" has three pieces.
            if (strings.length % 2 != 0) {
                return null;
            }
            pointFS = new ArrayList<>();
            try {
                for (int i = 0; i < strings.length; i++) {
                    // Each odd index closes a pair with the value before it, so "1,2,3,4" gives
                    // (1,2) and (3,4). A bad number ends the loop, and the points already added
                    // are still returned.
                    if ((i % 2) != 0) {
                        pointFS.add(new PointF(Float.parseFloat(strings[i - 1]), Float.parseFloat(strings[i])));
                    }
                }
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
        return pointFS;
    }

    public static float parseFloat(String floatString, float defaultValue) {
        float result = defaultValue;
        try {
            if (!isEmpty(floatString)) {
                // The emptiness check trims, but the parse receives the original text, so leading
                // and trailing spaces depend on Float.parseFloat, which ignores them.
                result = Float.parseFloat(floatString);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static int parseInt(String intString, int defaultValue) {
        int result = defaultValue;
        try {
            if (!isEmpty(intString)) {
                // Integer.parseInt rejects surrounding spaces, so " 5" falls back to defaultValue.
                // Overflowing values also fall back.
                result = Integer.parseInt(intString);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static Integer parseColorInteger(String colorString, Integer defaultValue) {
        // Unlike parseColor, this boxed version lets the caller pass null as the default, to
        // signal that no color was parsed.
        Integer result = defaultValue;
        try {
            if (!isEmpty(colorString)) {
                result = Color.parseColor(colorString);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static int parseColor(String colorString, int defaultValue) {
        int result = defaultValue;
        try {
            if (!isEmpty(colorString)) {
                result = Color.parseColor(colorString);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Create from "left, top, right, bottom".
     */
    public static RectF parseRectF(String rectFString) {
        RectF rectF = null;
        try {
            if (isEmpty(rectFString)) {
                return null;
            }
            // Needs exactly four pieces in the order left, top, right, bottom. As with
            // parsePointF, a bad number keeps the fields parsed before it and leaves the rest at
            // 0.
            String[] rectF4 = rectFString.split(",");
            if (rectF4.length != 4) {
                return null;
            }
            rectF = new RectF();
            try {
                rectF.left = Float.parseFloat(rectF4[0]);
                rectF.top = Float.parseFloat(rectF4[1]);
                rectF.right = Float.parseFloat(rectF4[2]);
                rectF.bottom = Float.parseFloat(rectF4[3]);
            } catch (Exception ignored) {
            }
        } catch (Exception ignored) {
        }
        return rectF;
    }

    public static String splitIndex(String origin, String split, int index) {
        String result = null;
        try {
            // split treats its argument as a regular expression, so a separator like "." or "|"
            // must be escaped. A null origin or an index out of range gives null.
            String[] strings = origin.split(split);
            result = strings[index];
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * @param duration ms
     */
    public static String formatTime(long duration) {
        // Hours are dropped. For example, 3725000 ms is 3725 s, which gives second 5 and min 62 %
        // 60 = 2, so the result is "02:05".
        long second = duration / 1000 % 60;
        long min = duration / 1000 / 60 % 60;

        return String.format(Locale.getDefault(), "%1$02d:%2$02d", min, second);
    }

    public static String getStringNoException(Context context, int res) {
        return getStringNoException(context, res, "");
    }

    public static String getStringNoException(Context context, int res, String defaultValue) {
        // A zero resource id returns "" rather than defaultValue.
        if (res == 0) {
            return "";
        }
        try {
            return context.getString(res);
        } catch (Exception e) {
            try {
                // This second lookup goes through the application instance, for when the given
                // context cannot resolve the id or is null.
                return MainApplication.Companion.getInstance().getString(res);
            } catch (Exception e2) {
                return defaultValue;
            }
        }
    }

    public static float[] parseCornerRadii(String[] values, boolean dp) {
        // Eight values map one per radius entry. Four values are each repeated into an x/y pair.
        // For example, ["4","8","0","0"] gives [4,4,8,8,0,0,0,0]. Any other count returns null,
        // and an unparsable entry becomes 0.
        if (values.length == 8) {
            float[] radii = new float[8];
            for (int i = 0; i < values.length; i++) {
                float value = parseFloat(values[i], 0);
                if (dp) {
                    value = ViewUtils.dpToPx(value);
                }
                radii[i] = value;
            }
            return radii;
        } else if (values.length == 4) {
            float[] radii = new float[8];
            for (int i = 0; i < values.length; i++) {
                float value = parseFloat(values[i], 0);
                if (dp) {
                    value = ViewUtils.dpToPx(value);
                }
                radii[i * 2] = value;
                radii[i * 2 + 1] = value;
            }
            return radii;
        }
        return null;
    }

    public static int[] parsePaddingArray(String[] values, boolean dp) {
        if (values.length == 4) {
            int[] paddings = new int[4];
            for (int i = 0; i < values.length; i++) {
                float value = parseFloat(values[i], 0);
                if (dp) {
                    value = ViewUtils.dpToPx(value);
                }
                // The cast truncates toward zero, so a converted 2.7 px becomes 2.
                paddings[i] = (int) value;
            }
            return paddings;
        }
        return null;
    }
}
