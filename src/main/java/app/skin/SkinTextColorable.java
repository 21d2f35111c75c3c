/*
 * Lets a custom view receive skin text colors from applySkinAttr.
 */
package app.skin;

import android.content.res.ColorStateList;

public interface SkinTextColorable {
    void setSkinTextColor(ColorStateList arg1);
}
