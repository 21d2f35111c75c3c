/*
 * Resolves one theme attribute to a color or a float through a one-entry styled-attribute array,
 * returning 0 when the theme does not define it.
 */
package com.calnerix.beautymirror.view.materialratingbar.internal;

import android.content.Context;
import android.content.res.TypedArray;

public class ThemeUtils {
    public static int getColorFromAttrRes(int attr, Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            // The finally block recycles the TypedArray even when reading the value throws.
            array.recycle();
        }
    }
    public static float getFloatFromAttrRes(int attr, Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getFloat(0, 0f);
        } finally {
            array.recycle();
        }
    }
}
