/*
 * Lets a custom view receive skin text colors through setSkinAttr.
 */
package com.calnerix.beautymirror.skin;

import android.content.res.ColorStateList;

public interface SkinTextColorable {
    void setSkinTextColor(ColorStateList PrimaryColorList);
}
