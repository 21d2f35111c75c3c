/*
 * Checks that a Bitmap is still usable: it must be non-null and not recycled.
 */
package app.util;

import android.graphics.Bitmap;

/**
 * 位图
 */
public abstract class BitmapUtils {

    public static boolean isBitmapValid(Bitmap bitmap) {
        // 不为空且没有回收
        return bitmap != null && !bitmap.isRecycled();
    }


}
