/*
 * Lets a custom view receive skin tint colors from applySkinAttr.
 */
package app.skin;

import android.content.res.ColorStateList;

public interface SkinTintColorable {
    void setSkinTintColor(ColorStateList arg1);
}
