package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded bitmaps by asset path, sized in kilobytes, so maxSizeKb is the cache's memory budget.
 */
public final class LruBitmapCache extends LruCache<String, Bitmap> {

    public LruBitmapCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
