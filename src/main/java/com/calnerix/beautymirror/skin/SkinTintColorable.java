/*
 * Lets a custom view receive skin tint colors through setSkinAttr.
 */
package com.calnerix.beautymirror.skin;

import android.content.res.ColorStateList;

public interface SkinTintColorable {
    void setSkinTintColor(ColorStateList tintColorStateList);
}
