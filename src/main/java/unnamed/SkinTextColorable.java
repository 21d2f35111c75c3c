/*
 * Lets a view accept a text color state list for skinning.
 */
package unnamed;

import android.content.res.ColorStateList;

public interface SkinTextColorable {
    void setSkinTextColor(ColorStateList colorStateList);
}
