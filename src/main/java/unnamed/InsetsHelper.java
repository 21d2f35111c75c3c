/*
 * Decodes bitmaps from drawable resources and from assets under a material folder. It downsamples
 * by powers of two against the screen's longer side and retries at half and then quarter bounds
 * after an OutOfMemoryError. Lookups go resource first: loadBitmap and loadDrawable ask Resources
 * for a drawable of that name and otherwise fall back to loadMaterialBitmap, which tries a .webp
 * and then a .png asset and passes the path to loadBitmapFromAssets. Only asset bitmaps are
 * cached, in an LruBitmapCache kept as the payload of a lazily created instance shared
 * process-wide. The same class also reacts to camera permission results by opening the camera view
 * of the activity held in payload.
 */
package unnamed;

import app.util.BitmapUtils;
import app.util.StringUtils;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.activity.MainActivity;
import com.calnerix.beautymirror.cameraview.CameraView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.util.AssetChecker;

/**
 * One class serves many unrelated roles. The constructor fixes kind and the payload type, and each
 * interface method casts payload to the type it needs, so calling a method meant for another kind
 * throws ClassCastException. The app's roles are the bitmap loaders with their shared cache and the
 * camera permission callback (kind 16); the others are in InsetsHelper.rest.java.
 */
public class InsetsHelper implements PermissionCallback {
    /**
     * The role of this instance: 16 is the camera permission callback, whose payload is the main
     * screen.
     */
    public final int kind;
    /**
     * For the instance built by getInstance this holds the LruBitmapCache keyed by asset path; the
     * two-argument object constructor sets it for the other roles.
     */
    public Object payload;

    /**
     * Created once by getInstance; volatile so a thread that reads it outside the lock sees the
     * cache already stored in payload.
     */
    public static volatile InsetsHelper instance;

    public InsetsHelper(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Leaves payload null; getInstance stores the cache in it after construction.
     */
    public InsetsHelper(int kind, boolean ignored) {
        this.kind = kind;
    }

    /**
     * Reads only the bounds first, then decodes with a power-of-two inSampleSize. It returns null
     * for null Resources or when the bounds come back non-positive, and a targetMaxSize of zero or
     * less decodes at full size. For example, 4000x3000 with a target of 1080: the first pass
     * halves the width to 2000, which does not fit, so the sample becomes 2; the second pass
     * checks 1000 and 750, which fit, so the decode uses 2 and gives about 2000x1500.
     */
    public static Bitmap decodeResourceSampled(Resources res, int id, int targetMaxSize) {
        if (res != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, id, opts);
            int outWidth = opts.outWidth;
            int outHeight = opts.outHeight;
            // A non-positive width or height means the bounds pass could not read the resource as
            // an image.
            if (outWidth > 0 && outHeight > 0) {
                int sampleSize = 1;
                if (targetMaxSize > 0) {
                    // Working copies shrink each pass while the real sizes stay untouched for the
                    // decode.
                    int tempWidth = outWidth;
                    int tempHeight = outHeight;
                    // double the sample size until the halved bounds fit the target
                    while (true) {
                        tempWidth /= 2;
                        if (tempWidth <= targetMaxSize && tempHeight / 2 <= targetMaxSize) {
                            break;
                        }
                        tempHeight /= 2;
                        sampleSize *= 2;
                    }
                }
                // The flag must be cleared, or the second call would again return only sizes and
                // no bitmap.
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sampleSize;
                return BitmapFactory.decodeResource(res, id, opts);
            }
        }
        return null;
    }

    /**
     * Uses the same sampling loop as decodeResourceSampled but reads the stream twice, so it
     * depends on in.reset() rewinding to the start after the bounds pass. If reset throws, the
     * error is printed and the decode goes on from the stream's current position. It returns null
     * when the bounds are unreadable.
     */
    public static Bitmap decodeStreamSampled(InputStream in, int targetMaxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Rect outPadding = new Rect();
        BitmapFactory.decodeStream(in, outPadding, opts);
        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;
        if (outWidth > 0 && outHeight > 0) {
            int sampleSize = 1;
            if (targetMaxSize > 0) {
                int tempWidth = outWidth;
                int tempHeight = outHeight;
                // double the sample size until the halved bounds fit the target
                while (true) {
                    tempWidth /= 2;
                    if (tempWidth <= targetMaxSize && tempHeight / 2 <= targetMaxSize) {
                        break;
                    }
                    tempHeight /= 2;
                    sampleSize *= 2;
                }
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize;
            try {
                in.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The same outPadding Rect is passed again and receives the padding from the full
            // decode.
            return BitmapFactory.decodeStream(in, outPadding, opts);
        }
        return null;
    }

    /**
     * Returns a cached, non-recycled bitmap for path when there is one. Otherwise it opens the
     * asset and decodes it bounded by maxSize, and after an OutOfMemoryError retries at half and
     * then quarter of maxSize; for example, 2340 becomes 1170 and then 585. An OutOfMemoryError on
     * the third try propagates after the stream is closed, while other exceptions are swallowed
     * and leave the result null. It returns null for a null context, a blank path or an asset that
     * fails to open.
     */
    public static Bitmap loadBitmapFromAssets(Context context, int maxSize, String path) {
        InputStream stream;
        Bitmap cached;
        Bitmap bitmap = null;
        if (context != null) {
            if (!StringUtils.isBlank(path)) {
                InsetsHelper cache = InsetsHelper.getInstance();
                if (path != null) {
                    cached = (Bitmap) ((LruBitmapCache) cache.payload).get(path);
                } else {
                    cache.getClass();
                    cached = null;
                }
                // A recycled bitmap can no longer be drawn, so it counts as a miss and is decoded
                // again.
                if(cached != null && !cached.isRecycled()) {
                    return cached;
                }
                AssetManager assets = context.getAssets();
                try {
                    stream = assets.open(path);
                } catch (IOException e) {
                    e.printStackTrace();
                    stream = null;
                }
                if (stream != null) {
                    try {
                        bitmap = InsetsHelper.decodeStreamSampled(stream, maxSize);
                    } catch (OutOfMemoryError firstError) {
                        // retry at a lower resolution
                        AnalyticsQrHelper.getInstance().getClass();
                        // Records an event whose name carries the requested size, so the failing
                        // bound can be seen in analytics.
                        AnalyticsQrHelper.logEvent(null, "oom_decode_1_" + maxSize);
                        try {
                            // The failed decode has already read from the stream, so it is rewound
                            // before the retry.
                            stream.reset();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            bitmap = InsetsHelper.decodeStreamSampled(stream, maxSize / 2);
                        } catch (OutOfMemoryError ignored) {
                            AnalyticsQrHelper.getInstance().getClass();
                            AnalyticsQrHelper.logEvent(null, "oom_decode_2_" + maxSize);
                            try {
                                stream.reset();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            bitmap = InsetsHelper.decodeStreamSampled(stream, maxSize / 4);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            // Closed on every path, including after a successful decode, because
                            // the decoded bitmap no longer needs the stream.
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only a usable bitmap is stored, so later calls for this path return it without
                // opening the asset again.
                if(bitmap != null && !bitmap.isRecycled()) {
                    InsetsHelper target = InsetsHelper.getInstance();
                    if (path != null) {
                        ((LruBitmapCache) target.payload).put(path, bitmap);
                    } else {
                        target.getClass();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Prefers name.webp and falls back to name.png in the material asset folder, checking each
     * with AssetChecker before loading. It returns null for a blank name or when neither file
     * exists.
     */
    public static Bitmap loadMaterialBitmap(Context context, String name) {
        Bitmap bitmap;
        if (!StringUtils.isBlank(name)) {
            AssetChecker checker = AssetChecker.getInstance();
            if(checker.assetExists("material", name + ".webp")) {
                InsetsHelper helper = InsetsHelper.getInstance();
                helper.getClass();
                Context sizeContext = context == null ? MainApplication.instance : context;
                // The decode bound is the screen's longer side; for example, a 1080x2340 display
                // gives 2340.
                bitmap = InsetsHelper.loadBitmapFromAssets(context, Math.max(sizeContext.getResources().getDisplayMetrics().widthPixels, sizeContext.getResources().getDisplayMetrics().heightPixels), "material" + File.separator + name + ".webp");
            } else {
                checker = AssetChecker.getInstance();
                if(checker.assetExists("material", name + ".png")) {
                    InsetsHelper helper = InsetsHelper.getInstance();
                    helper.getClass();
                    Context sizeContext = context == null ? MainApplication.instance : context;
                    bitmap = InsetsHelper.loadBitmapFromAssets(context, Math.max(sizeContext.getResources().getDisplayMetrics().widthPixels, sizeContext.getResources().getDisplayMetrics().heightPixels), "material" + File.separator + name + ".png");
                } else {
                    return null;
                }
            }
            return bitmap;
        }

        return null;
    }

    /**
     * Resolves name as a drawable in the app's own package, and a zero id sends the lookup to the
     * material assets. Drawable resources go through decodeResourceSampled with the same half and
     * quarter OutOfMemoryError retries as assets, but the result is not cached. context must be
     * non-null, since it is dereferenced at once.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        Bitmap bitmap = null;
        if (StringUtils.isBlank(name)) {
            return null;
        } else {
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (resId == 0) {
                return InsetsHelper.loadMaterialBitmap(context, name);
            } else {
                InsetsHelper.getInstance().getClass();
                // As with assets, the longer screen side bounds the decode, so a full-screen image
                // needs no sampling.
                int maxSizeToDecode = Math.max(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
                if (context.getResources() != null) {
                    try {
                        bitmap = InsetsHelper.decodeResourceSampled(context.getResources(), resId, maxSizeToDecode);
                    } catch (OutOfMemoryError tryError) {
                        // retry at a lower resolution
                        AnalyticsQrHelper.getInstance().getClass();
                        AnalyticsQrHelper.logEvent(null, "oom_decode_1_" + maxSizeToDecode);
                        try {
                            bitmap = InsetsHelper.decodeResourceSampled(context.getResources(), resId, maxSizeToDecode / 2);
                        } catch (OutOfMemoryError ignored) {
                            AnalyticsQrHelper.getInstance().getClass();
                            AnalyticsQrHelper.logEvent(null, "oom_decode_2_" + maxSizeToDecode);
                            bitmap = InsetsHelper.decodeResourceSampled(context.getResources(), resId, maxSizeToDecode / 4);
                        }
                    } catch (Exception ignoredError) {
                    }
                }

                // Null here means every decode attempt ended in an exception other than
                // OutOfMemoryError.
                return bitmap;
            }
        }
    }

    /**
     * A drawable resource is returned as is. Otherwise the material bitmap is wrapped, and null is
     * returned when that bitmap fails BitmapUtils.isBitmapValid.
     */
    public static Drawable loadDrawable(Context context, String name) {
        Drawable drawable = null;
        if (StringUtils.isBlank(name)) {
            return null;
        } else {
            // The same resource-first lookup as loadBitmap, but a found resource is loaded by the
            // platform with no size bound or sampling.
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if(resId != 0) {
                return context.getDrawable(resId);
            }
            Bitmap bitmap = InsetsHelper.loadMaterialBitmap(context, name);
            if(BitmapUtils.isBitmapValid(bitmap)) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }

            return drawable;
        }
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the second check
     * inside the lock stops two threads from each creating a cache.
     */
    public static InsetsHelper getInstance() {
        if (instance != null) {
            return instance;
        } else {
            Object monitor = InsetsHelper.class;
            synchronized (monitor) {
                if (instance == null) {
                    InsetsHelper manager = new InsetsHelper(0, false);
                    // maxMemory is in bytes, so dividing by 1024 gives kilobytes; for example, a
                    // 256 MB heap is 262144 KB, which gives a cache of 26214.
                    int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024L);
                    // bitmap cache sized to a tenth of the heap, in kilobytes
                    manager.payload = new LruBitmapCache(maxMemory / 10);
                    instance = manager;
                }
            }

            return instance;
        }
    }

    /**
     * Treats payload as the main activity. It opens the camera only while that activity is neither
     * finishing nor destroyed and has a camera view. The start time is recorded just before the
     * open so camera startup can be measured from it. refreshCameraUi runs in every case,
     * including when the camera was not opened.
     */
    @Override
    public void onPermissionGranted() {
        MainActivity activity = (MainActivity) payload;
        if (!activity.isFinishing() && !activity.isDestroyed() && activity.cameraView != null) {
            activity.cameraOpenStartTime = System.currentTimeMillis();
            Analytics.logEvent(null, "camera_open_start");
            CameraView cameraView = activity.cameraView;
            if (cameraView != null) {
                cameraView.open();
            }
        }
        activity.refreshCameraUi();
    }

    /**
     * A denial and a permanent denial are handled the same way: both show the camera permission
     * dialog for the activity held in payload.
     */
    @Override
    public void onPermissionDenied() {
        MainActivity.showCameraPermissionDialog((MainActivity) payload);
    }

    @Override
    public void onPermissionDeniedForever() {
        MainActivity.showCameraPermissionDialog((MainActivity) payload);
    }
}
