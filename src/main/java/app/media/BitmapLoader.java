/*
 * Decodes bitmaps from app assets and drawable resources, downsampled so that neither side is much
 * larger than a target size, which is usually the screen's longer side. The static helpers turn a
 * name into a drawable resource or a material asset (.webp is tried before .png). They then call
 * the singleton's decodeAsset or decodeResourceSafely. Asset decodes can go into a shared LRU
 * memory cache keyed by asset path, but resource decodes are not cached. Both decode paths retry
 * at half and then a quarter of the target after an OutOfMemoryError.
 */
package app.media;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.calnerix.beautymirror.MainApplication;

import app.analytics.AnalyticsTracker;
import app.util.AssetChecker;
import app.util.BitmapUtils;
import app.util.StringUtils;

import t3.c_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    public LruCache memoryCache;
    public int defaultSize = 1080;

    public static BitmapLoader instance;
    /**
     * Creates the shared loader on first use, and locks only while the instance is still null.
     */
    public static BitmapLoader getInstance() {
        if (instance == null) {
            synchronized (BitmapLoader.class) {
                if (instance == null)
                    instance = new BitmapLoader();
            }
        }
        return instance;
    }

    public BitmapLoader() {
        // 计算可用内存大小
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 设置可缓存图像内存栈大小
        final int cacheSize = maxMemory / 10;

        // Capacity and entry sizes are both in kilobytes, and the capacity is a tenth of the
        // maximum heap. For example, a 256 MB heap gives a 26214 KB budget, and a 1080x1080 bitmap
        // at 4 bytes per pixel costs 4556 KB, so about five such bitmaps fit before the least
        // recently used ones are evicted.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            // 计算单个图像大小 默认返回图片数量
            protected int sizeOf(String key, Bitmap bitmap) {
                return sizeInKb(key, bitmap);
            }

            protected int sizeInKb(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /**
     * Returns null for a blank name or when neither material/<name>.webp nor material/<name>.png
     * exists. Otherwise it decodes at screen size through the cache.
     */
    public static Bitmap loadMaterial(Context context, String material) {
        if (StringUtils.isBlank(material))
            return null;
        if (AssetChecker.getInstance().materialExists(material + ".webp")) {
            return BitmapLoader.getInstance().loadBitmap(context, "material" + File.separator + material + ".webp");
        } else if (AssetChecker.getInstance().materialExists(material + ".png")) {
            return BitmapLoader.getInstance().loadBitmap(context, "material" + File.separator + material + ".png");
        } else {
            return null;
        }
    }

    /**
     * Does the same lookup as loadMaterial but decodes to the caller's width with caching on. The
     * cache key is the path alone, so a bitmap already cached at another size is returned as it
     * is.
     */
    public static Bitmap loadMaterialScaled(Context context, String material, int targetWidth) {
        if (StringUtils.isBlank(material))
            return null;

        if (AssetChecker.getInstance().materialExists(material + ".webp")) {
            return BitmapLoader.getInstance().decodeAsset(context, "material" + File.separator + material + ".webp", targetWidth, true);
        } else if (AssetChecker.getInstance().materialExists(material + ".png")) {
            return BitmapLoader.getInstance().decodeAsset(context, "material" + File.separator + material + ".png", targetWidth, true);
        } else {
            return null;
        }
    }

    /**
     * getIdentifier returns 0 when this package has no drawable of that name, and the name is then
     * tried as a material asset. Drawable resources decoded here are not cached.
     */
    public static Bitmap loadDrawableBitmap(Context context, String placeholder) {
        if (StringUtils.isBlank(placeholder)) return null;
        int resID = context.getResources().getIdentifier(placeholder, "drawable", context.getPackageName());
        if (resID != 0) {
            return BitmapLoader.getInstance().loadResource(context, resID);
        } else {
            return loadMaterial(context, placeholder);
        }
    }

    /**
     * Resolves the name the same way as loadDrawableBitmap. A material bitmap is wrapped with the
     * context's resources, and an invalid one gives null.
     */
    public static Drawable loadDrawable(Context context, String placeholder) {
        if (StringUtils.isBlank(placeholder)) return null;
        int resID = context.getResources().getIdentifier(placeholder, "drawable", context.getPackageName());
        if (resID != 0) {
            return c_2.e(context, resID);
        } else {
            Bitmap bitmap = loadMaterial(context, placeholder);
            if (BitmapUtils.isBitmapValid(bitmap)) {
                return new BitmapDrawable(context.getResources(), bitmap);
            } else {
                return null;
            }
        }
    }

    /**
     * When caching is on, returns the cached bitmap for this path if it has not been recycled.
     * Otherwise it opens the asset, decodes it and caches a live result. An asset that fails to
     * open, or any Exception during decoding, gives null.
     */
    public Bitmap decodeAsset(Context context, String fileName, int targetWidth, boolean cache) {
        if (context == null || StringUtils.isBlank(fileName)) {
            return null;
        }

        if (cache) {
            Bitmap cached = BitmapLoader.getInstance().getCached(fileName);
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
        }

        Bitmap bitmap = null;
        AssetManager am = context.getAssets();
        InputStream in = null;
        try {
            in = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (in == null) {
            return null;
        }

        try {
            bitmap = decodeStream(in, targetWidth);
        } catch (OutOfMemoryError oom1) {
            AnalyticsTracker.getInstance().logEvent("oom_decode_1_" + targetWidth);
            try {
                // The failed attempt may have consumed part of the stream, so the stream is reset
                // before the retry. For example, a target of 2400 is retried at 1200 and then at
                // 600.
                rewind(in);
                bitmap = decodeStream(in, targetWidth / 2);
            } catch (OutOfMemoryError oom2) {
                AnalyticsTracker.getInstance().logEvent("oom_decode_2_" + targetWidth);
                rewind(in);
                // This is the last attempt: an OutOfMemoryError here reaches the caller after the
                // finally block closes the stream.
                bitmap = decodeStream(in, targetWidth / 4);
            }
        } catch (Exception e) {
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null && !bitmap.isRecycled() && cache) {
            BitmapLoader.getInstance().putCached(fileName, bitmap);
        }

        return bitmap;
    }

    private static void rewind(InputStream in) {
        try {
            in.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap loadBitmap(Context context, String fileName) {
        return loadBitmapScaled(context, fileName, true);
    }

    public Bitmap loadBitmapScaled(Context context, String fileName, boolean cache) {
        return decodeAsset(context, fileName, getScreenSize(context), cache);
    }

    /**
     * Uses two passes: the first reads only the dimensions, and the second decodes with a
     * power-of-two inSampleSize. Take 4000x3000 with a target of 1080: halves of 2000 and 1500
     * exceed it, so the size becomes 2000x1500 with sample size 2, and then 1000 and 750 fit. Each
     * side ends at most about twice the target. A target of 0 or less decodes at full size.
     */
    public final Bitmap decodeResource(Resources res, int resId, int scaleTarget) {
        if (res == null) {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);

        int w = opts.outWidth;
        int h = opts.outHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }

        int ss = 1;
        if (scaleTarget > 0) {
            while (true) {
                if (w / 2 <= scaleTarget && h / 2 <= scaleTarget) {
                    break;
                }
                w /= 2;
                h /= 2;
                ss *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = ss;
        return BitmapFactory.decodeResource(res, resId, opts);
    }

    /**
     * Applies the same sampling as decodeResource to a stream. Both passes read this stream, so
     * its reset must return it to the start of the image.
     */
    public final Bitmap decodeStream(InputStream in, int scaleTarget) {
        if (in == null) {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(in, new Rect(), opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        if (w <= 0 || h <= 0) {
            return null;
        }

        int ss = 1;
        if (scaleTarget > 0) {
            while (true) {
                if (w / 2 <= scaleTarget && h / 2 <= scaleTarget) {
                    break;
                }
                w /= 2;
                h /= 2;
                ss *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = ss;
        // rewind the stream after reading the bounds
        try {
            in.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(in, new Rect(), opts);
    }

    /**
     * Each OutOfMemoryError is logged with the original size before the smaller retry. Other
     * exceptions give null.
     */
    public Bitmap decodeResourceSafely(Context context, int resId, int reqSize) {
        if (context == null || context.getResources() == null)
            return null;
        Bitmap originalBitmap;
        Resources res = context.getResources();
        try {
            originalBitmap = decodeResource(res, resId, reqSize);
        } catch (OutOfMemoryError oom1) {
            AnalyticsTracker.getInstance().logEvent("oom_decode_1_" + reqSize);
            try {
                originalBitmap = decodeResource(res, resId, reqSize / 2);
            } catch (OutOfMemoryError oom2) {
                AnalyticsTracker.getInstance().logEvent("oom_decode_2_" + reqSize);
                originalBitmap = decodeResource(res, resId, reqSize / 4);
            }
        } catch (Exception e) {
            originalBitmap = null;
        }
        return originalBitmap;
    }

    public Bitmap loadResource(Context context, int id) {
        return decodeResourceSafely(context, id, getScreenSize(context));
    }

    /**
     * Returns the longer display side, for example 2400 on a 1080x2400 screen in either
     * orientation. The application instance stands in for a null context.
     */
    public int getScreenSize(final Context c) {
        Context context = c;
        if (context == null) {
            context = MainApplication.Companion.getInstance();
        }

        return Math.max(
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels
        );
    }

    /**
     * LruCache rejects null keys, so a null key reads as a miss here and is ignored by putCached.
     */
    public Bitmap getCached(String key) {
        if (key != null) {
            return (Bitmap) memoryCache.get(key);
        } else {
            return null;
        }
    }

    public void putCached(String key, Bitmap value) {
        if (key != null) {
            memoryCache.put(key, value);
        }
    }
}
