/*
 * Decodes images from files, content Uris, APK assets, drawable resources and media items into
 * Bitmaps, shrinking them by power-of-two sampling so their long side lands near a requested size,
 * usually the display's long side. Successful decodes can be stored in one shared, memory-bounded
 * LruCache keyed by path, Uri string or resource name. Each decode path checks that cache first,
 * then reads the image bounds, picks a sample size, decodes, corrects the rotation for files and
 * Uris, and stores the result. Out-of-memory failures are retried at half and then a quarter of
 * the size. Higher-level helpers try a drawable, local files, bundled "material" assets and
 * finally a Glide network load, in a fixed priority, to fill ImageViews or listeners.
 */
package com.calnerix.beautymirror.manager;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.bean.MediaInfo;
import com.calnerix.beautymirror.firebase.DataReportUtils;
import com.calnerix.beautymirror.utils.AssetCache;
import com.calnerix.beautymirror.utils.BitmapUtils;
import com.calnerix.beautymirror.utils.FileUtils;
import com.calnerix.beautymirror.utils.MyLog;
import com.calnerix.beautymirror.utils.ScreenUtils;
import com.calnerix.beautymirror.utils.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public class BitmapManager {

    /**
     * Lazily created process-wide instance. It is volatile so the double-checked locking in
     * getInstance never publishes a half-built object.
     */
    public static volatile BitmapManager sBitmapManager;

    /**
     * One cache shared by the Uri-keyed and String-keyed overloads. A Uri is stored under its
     * toString(), so a Uri and a plain string with the same text reach the same entry.
     */
    public LruCache<String, Bitmap> mLruCache;
    /**
     * Fixed output size of 1080, read back through getsSavePictureSize.
     */
    public int sSavePictureSize = 1080;

    /**
     * Sizes the cache in kilobytes. For example, a 256 MB heap gives 262144 KB, and a tenth of
     * that is a budget of 26214 KB.
     */
    public BitmapManager() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cache = maxMemory / 10;
        mLruCache = new LruCache<String, Bitmap>(cache) {
            @Override
            public int sizeOf(final String key, final Bitmap value) {
                // Each entry is weighed by its pixel bytes in KB. A 1080x1920 ARGB_8888 bitmap is
                // 8294400 bytes, or 8100 KB, so about three fit in the 26214 KB example budget
                // before the least recently used one is evicted.
                return value.getByteCount() / 1024;
            }
        };
    }

    /**
     * Double-checked locking: the unlocked null test skips synchronization once the instance
     * exists, and the second test stops two threads from both constructing it.
     */
    public static BitmapManager getInstance() {
        if (sBitmapManager == null) {
            synchronized (BitmapManager.class) {
                if (sBitmapManager == null) {
                    sBitmapManager = new BitmapManager();
                }
            }
        }
        return sBitmapManager;
    }

    /**
     * A null key is silently ignored, and the same holds for every get and remove overload below;
     * get returns null in that case.
     */
    public void putImage(Uri key, Bitmap bitmap) {
        if (key != null) {
            mLruCache.put(key.toString(), bitmap);
        }
    }

    public Bitmap getImage(Uri key) {
        if (key != null) {
            return mLruCache.get(key.toString());
        }
        return null;
    }

    public void removeImage(Uri key) {
        if (key != null) {
            mLruCache.remove(key.toString());
        }
    }

    public void putImage(String name, Bitmap bitmap) {
        if (name != null) {
            mLruCache.put(name, bitmap);
        }
    }

    public Bitmap getImage(String name) {
        if (name != null) {
            return mLruCache.get(name);
        }
        return null;
    }

    public void removeImage(String name) {
        if (name != null) {
            mLruCache.remove(name);
        }
    }

    public int getsSavePictureSize() {
        return sSavePictureSize;
    }

    /**
     * Returns the longer side of the current display in pixels, so a portrait 1080x2340 screen
     * gives 2340. A null context falls back to the application instance.
     */
    public int fitScreenPictureSize(Context context) {
        if (context == null) {
            context = MainApplication.Companion.getInstance();
        }
        int fitSize = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        return fitSize;
    }

    /**
     * The FitScreen variants only fix reqSize to the display's long side and delegate to the
     * matching decode method.
     */
    public Bitmap decodeFileFitScreen(Context context, String path, boolean useCache) {
        return decodeFile(path, fitScreenPictureSize(context), useCache);
    }

    public Bitmap decodeFileFitScreen(Context context, Uri fileUri, boolean useCache) {
        return decodeFile(fileUri, fitScreenPictureSize(context), useCache);
    }

    public Bitmap decodeMediaCoverFitScreen(Context context, MediaInfo mediaInfo, boolean useCache) {
        return decodeMediaCover(mediaInfo, fitScreenPictureSize(context), useCache);
    }

    public Bitmap decodeAssetFileFitScreen(Context context, String path) {
        return decodeAssetFileFitScreen(context, path, true);
    }

    public Bitmap decodeAssetFileFitScreen(Context context, String path, boolean useCache) {
        return decodeAssetFile(context, path, fitScreenPictureSize(context), useCache);
    }

    public Bitmap decodeResourceFitScreen(Context context, int resId) {
        return decodeResource(context, resId, fitScreenPictureSize(context));
    }

    public Bitmap decodeResourceFitScreen(Context context, String resName, boolean useCache) {
        return decodeResource(context, resName, fitScreenPictureSize(context), useCache);
    }

    /**
     * Returns null for an empty path. Otherwise it returns a cached, non-recycled bitmap or
     * decodes a new one. The cache used is always the singleton's, even when called on another
     * instance.
     */
    public Bitmap decodeFile(String path, int reqSize, boolean useCache) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }

        if (useCache) {
            Bitmap cached = BitmapManager.getInstance().getImage(path);
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
        }

        Bitmap outputImage = null;
        try {
            outputImage = decodeBitmap(path, reqSize);
        } catch (OutOfMemoryError oom1) {
            DataReportUtils.getInstance().report("oom_decode_1_" + reqSize);
            try {
                outputImage = decodeBitmap(path, reqSize / 2);
            } catch (OutOfMemoryError oom2) {
                DataReportUtils.getInstance().report("oom_decode_2_" + reqSize);
                outputImage = decodeBitmap(path, reqSize / 4);
            }
        } catch (Exception ignore) {
        }

        if (outputImage != null && !outputImage.isRecycled()) {
            if (useCache) {
                BitmapManager.getInstance().putImage(path, outputImage);
            }
        }

        return outputImage;
    }

    /**
     * Uri counterpart of decodeFile(String). Bundled assets are rerouted to decodeAssetFile, and
     * other Uris are opened through the application's ContentResolver.
     */
    public Bitmap decodeFile(Uri fileUri, int reqSize, boolean useCache) {
        if (fileUri == null) {
            return null;
        }

        if (useCache) {
            Bitmap cached = BitmapManager.getInstance().getImage(fileUri);
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
        }
        MyLog.e("decodeFile", "uri " + fileUri);

        Bitmap outputImage = null;
        String uriString = fileUri.toString();
        if (uriString.startsWith("file:///android_asset/")) {
            outputImage = decodeAssetFile(MainApplication.Companion.getInstance(),
                    uriString.replace("file:///android_asset/", ""), reqSize, true);
            return outputImage;
        }

        try {
            // Read permission is granted to the app's own package before the stream is opened.
            setUriReadPermission(fileUri);
            outputImage = decodeBitmap(fileUri, reqSize);
        } catch (OutOfMemoryError oom1) {
            DataReportUtils.getInstance().report("oom_decode_1_" + reqSize);
            try {
                outputImage = decodeBitmap(fileUri, reqSize / 2);
            } catch (OutOfMemoryError oom2) {
                DataReportUtils.getInstance().report("oom_decode_2_" + reqSize);
                outputImage = decodeBitmap(fileUri, reqSize / 4);
            }
        } catch (Exception e) {
            MyLog.e("decodeFile", "outputImage exception = " + e);
        }
        MyLog.e("decodeFile", "outputImage = " + outputImage);

        if (outputImage != null && !outputImage.isRecycled()) {
            if (useCache) {
                BitmapManager.getInstance().putImage(fileUri, outputImage);
            }
        }

        return outputImage;
    }

    /**
     * Tries the media item's cover Uri first. Only if there is no cover or it fails to decode does
     * it fall back to decoding the media content itself.
     */
    public Bitmap decodeMediaCover(MediaInfo mediaInfo, int reqSize, boolean useCache) {
        if (mediaInfo == null) {
            return null;
        }
        Bitmap coverBitmap = null;
        Uri coverUri = mediaInfo.parseCoverUri();
        if (coverUri != null) {
            coverBitmap = decodeFile(coverUri, reqSize, useCache);
        }
        if (coverBitmap == null) {
            coverBitmap = decodeMedia(mediaInfo, reqSize, useCache);
        }
        return coverBitmap;
    }

    /**
     * Needs a non-empty content Uri. Videos get a frame loaded through Glide, and anything else is
     * decoded as an image Uri by decodeFile.
     */
    public Bitmap decodeMedia(MediaInfo mediaInfo, int reqSize, boolean useCache) {
        if (mediaInfo == null || StringUtils.isEmpty(mediaInfo.getContentUri())) {
            return null;
        }
        MyLog.e("decodeMedia", "mediaInfo " + mediaInfo);

        Bitmap outputImage = null;
        Uri mediaUri = mediaInfo.parseContentUri();
        if (mediaInfo.isVideo()) {
            if (useCache) {
                Bitmap cached = BitmapManager.getInstance().getImage(mediaUri);
                if (cached != null && !cached.isRecycled()) {
                    return cached;
                }
            }
            setUriReadPermission(mediaUri);
            // The Glide target is sized to reqSize in width. get() below blocks the calling thread
            // until Glide delivers the bitmap or fails, so this branch is meant to run off the UI
            // thread.
            FutureTarget<Bitmap> target = Glide.with(MainApplication.Companion.getInstance()).asBitmap()
                    .override(reqSize, -1).load(mediaUri).submit();
            try {
                // A failed or interrupted load is printed and leaves outputImage null, so the
                // method returns null without caching.
                outputImage = target.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (outputImage != null && !outputImage.isRecycled()) {
                if (useCache) {
                    BitmapManager.getInstance().putImage(mediaUri, outputImage);
                }
            }
            return outputImage;
        } else {
            return decodeFile(mediaUri, reqSize, useCache);
        }
    }

    /**
     * Opens an APK asset path such as material/x.png. It returns null when the context is null,
     * the path is empty or the asset cannot be opened, and it caches the result under the asset
     * path.
     */
    public Bitmap decodeAssetFile(Context context, String path, int reqSize, boolean useCache) {
        Bitmap outputImage = null;
        if (context != null && !StringUtils.isEmpty(path)) {
            if (useCache) {
                Bitmap cached = BitmapManager.getInstance().getImage(path);
                if (cached != null && !cached.isRecycled()) {
                    return cached;
                }
            }
            AssetManager assets = context.getAssets();
            InputStream inputStream = null;
            try {
                inputStream = assets.open(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (inputStream == null) {
                return null;
            }
            try {
                // The OOM retries reuse the same stream object. The stream is closed in finally on
                // every exit from the decode attempts.
                outputImage = decodeBitmap(inputStream, reqSize);
            } catch (OutOfMemoryError oom1) {
                DataReportUtils.getInstance().report("oom_decode_1_" + reqSize);
                try {
                    outputImage = decodeBitmap(inputStream, reqSize / 2);
                } catch (OutOfMemoryError oom2) {
                    DataReportUtils.getInstance().report("oom_decode_2_" + reqSize);
                    outputImage = decodeBitmap(inputStream, reqSize / 4);
                }
            } catch (Exception ignore) {
            } finally {
                FileUtils.closeStream(inputStream);
            }
            if (outputImage != null && !outputImage.isRecycled()) {
                if (useCache) {
                    BitmapManager.getInstance().putImage(path, outputImage);
                }
            }
        }
        return outputImage;
    }

    /**
     * Resolves a drawable by name through the application's resources, whatever context is passed.
     * An unknown name yields id 0 and returns null before the cache is consulted. Results are
     * cached under the name.
     */
    public Bitmap decodeResource(Context context, String name, int reqSize, boolean useCache) {
        int resId = MainApplication.Companion.getInstance().getResources().getIdentifier(name, "drawable",
                MainApplication.Companion.getInstance().getPackageName());
        if (resId == 0) {
            return null;
        }

        if (useCache) {
            Bitmap cached = BitmapManager.getInstance().getImage(name);
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
        }

        Bitmap bitmap = decodeResource(context, resId, reqSize);

        if (bitmap != null && !bitmap.isRecycled()) {
            if (useCache) {
                BitmapManager.getInstance().putImage(name, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Decodes a resource id with the same half and quarter out-of-memory retries, but never reads
     * or writes the cache.
     */
    public Bitmap decodeResource(Context context, int resId, int reqSize) {
        if (context == null || context.getResources() == null) {
            return null;
        }

        Bitmap outputImage = null;
        Resources resources = context.getResources();
        try {
            outputImage = decodeBitmap(resources, resId, reqSize);
        } catch (OutOfMemoryError oom1) {
            DataReportUtils.getInstance().report("oom_decode_1_" + reqSize);
            try {
                outputImage = decodeBitmap(resources, resId, reqSize / 2);
            } catch (OutOfMemoryError oom2) {
                DataReportUtils.getInstance().report("oom_decode_2_" + reqSize);
                outputImage = decodeBitmap(resources, resId, reqSize / 4);
            }
        } catch (Exception ignore) {
        }

        return outputImage;
    }

    /**
     * Two-pass decode: the first pass only reads the dimensions, and the second decodes with the
     * chosen inSampleSize. A resource whose bounds come back zero or negative returns null.
     */
    public final Bitmap decodeBitmap(Resources resources, int resId, int reqSize) {
        if (resources == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);

        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }

        // The loop starts from half the source size while sampleSize is still 1, so the decoded
        // long side can be up to about twice reqSize. For a 4000x3000 source and a reqSize of
        // 1080, the target goes 2000x1500 to 1000x750, which gives a sampleSize of 2 and an output
        // near 2000x1500. A reqSize of 0 or less keeps the full size.
        int sampleSize = 1;
        if (reqSize > 0) {
            int targetWidth = sourceWidth / 2;
            int targetHeight = sourceHeight / 2;
            while (targetWidth > reqSize || targetHeight > reqSize) {
                targetWidth /= 2;
                targetHeight /= 2;
                sampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * File-path version of the two-pass decode. The decoded bitmap is then rotated by the angle
     * read for that path.
     */
    public final Bitmap decodeBitmap(String path, int reqSize) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }

        int sampleSize = 1;
        if (reqSize > 0) {
            int targetWidth = sourceWidth / 2;
            int targetHeight = sourceHeight / 2;
            while (targetWidth > reqSize || targetHeight > reqSize) {
                targetWidth /= 2;
                targetHeight /= 2;
                sampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degree = ScreenUtils.readPictureAngle(path);
        if (degree != 0) {
            // The unrotated bitmap is recycled after rotation, so only the rotated copy is
            // returned to the caller.
            Bitmap result = BitmapUtils.rotateBitmap(bitmap, degree);
            BitmapUtils.recycleBitmap(bitmap);
            return result;
        }
        return bitmap;
    }

    /**
     * Opens the Uri twice through the ContentResolver, once for the bounds via calOptions and once
     * for the pixels. A failure in the first pass leaves options null and the method returns null.
     */
    public final Bitmap decodeBitmap(Uri uri, int reqSize) {
        BitmapFactory.Options options = null;
        InputStream inputStream = null;
        try {
            try {
                inputStream = MainApplication.Companion.getInstance().getContentResolver().openInputStream(uri);
                options = calOptions(inputStream, reqSize);
            } catch (Exception e) {
                MyLog.e("decodeBitmap", "exception = " + e);
            }
        } finally {
            FileUtils.closeStream(inputStream);
        }

        if (options != null) {
            try {
                // The first stream was consumed while reading the bounds, so open it again
                inputStream = MainApplication.Companion.getInstance().getContentResolver().openInputStream(uri);
                Rect padding = new Rect();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, padding, options);
                try {
                    int degree = ScreenUtils.readPictureAngle(uri);
                    if (degree != 0) {
                        Bitmap result = BitmapUtils.rotateBitmap(bitmap, degree);
                        // The source bitmap is recycled only when rotateBitmap returned a
                        // different object, so a bitmap handed back unchanged is not recycled
                        // under the caller.
                        if (result != bitmap) {
                            BitmapUtils.recycleBitmap(bitmap);
                        }
                        return result;
                    }
                    return bitmap;
                } catch (Exception e) {
                    return bitmap;
                }
            } catch (Exception e) {
                MyLog.e("decodeBitmap", "exception2 = " + e);
            } finally {
                FileUtils.closeStream(inputStream);
            }
        }
        return null;
    }

    /**
     * Reads the stream's bounds and returns options already switched to a full decode with the
     * computed inSampleSize. It returns null when the bounds are invalid. The stream is consumed,
     * so the caller must decode from a fresh stream.
     */
    public static BitmapFactory.Options calOptions(InputStream inputStream, int reqSize) {
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Rect padding = new Rect();
        BitmapFactory.decodeStream(inputStream, padding, options);

        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }

        int sampleSize = 1;
        if (reqSize > 0) {
            int targetWidth = sourceWidth / 2;
            int targetHeight = sourceHeight / 2;
            while (targetWidth > reqSize || targetHeight > reqSize) {
                targetWidth /= 2;
                targetHeight /= 2;
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * Decodes a single stream twice. reset() rewinds it to its mark before the pixel pass. An
     * IOException from reset is only printed, and decoding then continues from the stream's
     * current position.
     */
    public final Bitmap decodeBitmap(InputStream path, int reqSize) {
        if (path == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Rect padding = new Rect();
        BitmapFactory.decodeStream(path, padding, options);
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }

        int sampleSize = 1;
        if (reqSize > 0) {
            int targetWidth = sourceWidth / 2;
            int targetHeight = sourceHeight / 2;
            while (targetWidth > reqSize || targetHeight > reqSize) {
                targetWidth /= 2;
                targetHeight /= 2;
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            path.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(path, padding, options);
    }

    /**
     * File-descriptor version of the two-pass decode. The rotation angle is read from the separate
     * Uri argument, not from the descriptor.
     */
    public final Bitmap decodeFileDescriptorBitmap(Uri uri, FileDescriptor path, int reqSize) {
        if (path == null || !path.valid()) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Rect padding = new Rect();
        BitmapFactory.decodeFileDescriptor(path, padding, options);
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }

        int sampleSize = 1;
        if (reqSize > 0) {
            int targetWidth = sourceWidth / 2;
            int targetHeight = sourceHeight / 2;
            while (targetWidth > reqSize || targetHeight > reqSize) {
                targetWidth /= 2;
                targetHeight /= 2;
                sampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(path, padding, options);
        int degree = ScreenUtils.readPictureAngle(uri);
        if (degree != 0) {
            Bitmap result = BitmapUtils.rotateBitmap(bitmap, degree);
            if (result != bitmap) {
                BitmapUtils.recycleBitmap(bitmap);
            }
            return result;
        }
        return bitmap;
    }

    public void clearCache() {
    }

    /**
     * Tries sources in a fixed order: a drawable named resName, then the first existing file in
     * pathUrls, then material/resName.webp, then .png. An out-of-memory failure shows a toast and
     * yields null, except in the file loop, where it moves on to the next existing file.
     */
    public Bitmap loadLocalBitmap(Context context, String resName, File[] pathUrls) {
        Bitmap bitmap = null;
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (id != 0) {
            try {
                bitmap = decodeResourceFitScreen(context, id);
            } catch (OutOfMemoryError e) {
                ScreenUtils.showToast(context, R.string.waring_out_of_memory);
            }
        } else if (pathUrls != null && pathUrls.length > 0 && FileUtils.isFileExists(pathUrls)) {
            for (File pathUrl : pathUrls) {
                if (pathUrl.exists()) {
                    try {
                        // Returns straight from inside the loop. The bitmap variable is only set
                        // by the resource and asset branches.
                        return decodeFileFitScreen(context, Uri.fromFile(pathUrl), true);
                    } catch (OutOfMemoryError e) {
                        ScreenUtils.showToast(context, R.string.waring_out_of_memory);
                    }
                }
            }
        } else if (AssetCache.getInstance().existsInMaterial(resName + ".webp")) {
            try {
                bitmap = decodeAssetFileFitScreen(context, "material" + File.separator + resName + ".webp");
            } catch (OutOfMemoryError e) {
                ScreenUtils.showToast(context, R.string.waring_out_of_memory);
            }
        } else if (AssetCache.getInstance().existsInMaterial(resName + ".png")) {
            try {
                bitmap = decodeAssetFileFitScreen(context, "material" + File.separator + resName + ".png");
            } catch (OutOfMemoryError e) {
                ScreenUtils.showToast(context, R.string.waring_out_of_memory);
            }
        }
        return bitmap;
    }

    /**
     * Unlike loadLocalBitmap, it checks the assets before the files and falls back to a network
     * URL. Local branches call notifyResult synchronously, and a null bitmap is reported as a load
     * failure.
     */
    public void loadBitmap(Context context, String resName, File[] pathUrls, String url,
                           RequestListener<Bitmap> callback) {
        Bitmap bitmap = null;
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (id != 0) {
            try {
                bitmap = decodeResourceFitScreen(context, id);
            } catch (OutOfMemoryError e) {
                ScreenUtils.showToast(context, R.string.waring_out_of_memory);
            }
            notifyResult(bitmap, callback);
        } else if (AssetCache.getInstance().existsInMaterial(resName + ".webp")) {
            try {
                bitmap = decodeAssetFileFitScreen(context, "material" + File.separator + resName + ".webp");
            } catch (OutOfMemoryError e) {
                ScreenUtils.showToast(context, R.string.waring_out_of_memory);
            }
            notifyResult(bitmap, callback);
        } else if (AssetCache.getInstance().existsInMaterial(resName + ".png")) {
            try {
                bitmap = decodeAssetFileFitScreen(context, "material" + File.separator + resName + ".png");
            } catch (OutOfMemoryError e) {
                ScreenUtils.showToast(context, R.string.waring_out_of_memory);
            }
            notifyResult(bitmap, callback);
        } else if (pathUrls != null && pathUrls.length > 0 && FileUtils.isFileExists(pathUrls)) {
            for (File pathUrl : pathUrls) {
                if (pathUrl.exists()) {
                    try {
                        bitmap = decodeFileFitScreen(context, Uri.fromFile(pathUrl), true);
                    } catch (OutOfMemoryError e) {
                        ScreenUtils.showToast(context, R.string.waring_out_of_memory);
                    }
                    notifyResult(bitmap, callback);
                    break;
                }
            }
        } else if (!StringUtils.isEmpty(url)) {
            Glide.with(MainApplication.Companion.getInstance())
                    .setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).asBitmap()
                    .load(url).listener(callback).submit();
        }
    }

    public boolean setPicToImageView(Context context, String resName, File localPicture, String url,
                                     ImageView imageView, RequestOptions options) {
        return setPicToImageView(context, resName, localPicture, null, url, imageView, options);
    }

    /**
     * Returns false when a local source was displayed, true only when a network load was started,
     * and false when there was nothing to show. The result therefore tells whether Glide took
     * over, not whether an image was set.
     */
    public boolean setPicToImageView(Context context, String resName, File localPicture, Uri picUri,
                                     String url, ImageView imageView, RequestOptions options) {
        if (checkLocalFile(context, resName, localPicture, picUri, imageView)) {
            return false;
        }
        if (!StringUtils.isEmpty(url)) {
            // A null options argument is replaced by options that keep the source data in Glide's
            // disk cache.
            if (options == null) {
                options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            }
            Glide.with(MainApplication.Companion.getInstance()).setDefaultRequestOptions(options).asDrawable()
                    .load(url).into(imageView);
            return true;
        }
        return false;
    }

    /**
     * Tries, in order, a drawable named resName, an existing local file, picUri, then
     * material/resName.webp and .png assets, setting the first match on imageView. It returns true
     * once a branch is taken, even if that decode produced null.
     */
    public final boolean checkLocalFile(Context context, String resName, File localPicture, Uri picUri,
                                        ImageView imageView) {
        int resIdentifier = StringUtils.isEmpty(resName) ? 0 :
                context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (resIdentifier != 0) {
            imageView.setImageResource(resIdentifier);
            return true;
        } else if (localPicture != null && localPicture.exists()) {
            imageView.setImageBitmap(decodeFileFitScreen(context, localPicture.getAbsolutePath(), true));
            return true;
        } else if (picUri != null) {
            imageView.setImageBitmap(decodeFileFitScreen(context, picUri, true));
            return true;
        } else if (AssetCache.getInstance().existsInMaterial(resName + ".webp")) {
            imageView.setImageBitmap(decodeAssetFileFitScreen(context, "material" + File.separator + resName + ".webp"));
            return true;
        } else if (AssetCache.getInstance().existsInMaterial(resName + ".png")) {
            imageView.setImageBitmap(decodeAssetFileFitScreen(context, "material" + File.separator + resName + ".png"));
            return true;
        }
        return false;
    }

    public void setThumbPicToImageView(Context context, String resName, String url, ImageView imageView) {
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (id != 0) {
            imageView.setImageResource(id);
        } else {
            // Thumbnails that are not bundled drawables are loaded through Glide at a fixed 56dp
            // square.
            int size = ScreenUtils.dpToPx(56);
            Glide.with(MainApplication.Companion.getInstance())
                    .setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                            .override(size, size)).asDrawable().load(url).into(imageView);
        }
    }

    /**
     * Adapts a synchronous result to Glide's listener interface. Model, target and data source are
     * passed as null and isFirstResource as true, so listeners must not rely on those arguments.
     * The listener's return values are ignored.
     */
    public static void notifyResult(Bitmap bitmap, RequestListener<Bitmap> callback) {
        if (callback != null) {
            if (bitmap != null) {
                callback.onResourceReady(bitmap, null, null, null, true);
            } else {
                callback.onLoadFailed(null, null, null, true);
            }
        }
    }

    /**
     * Same lookup order as checkLocalFile, minus the Uri, but returns a bitmap. A drawable that is
     * not a BitmapDrawable, such as a vector, returns null without trying the file or asset
     * branches.
     */
    public Bitmap decodeLocalPicture(Context context, String resName, File localPic) {
        int resIdentifier = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (resIdentifier != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, resIdentifier);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        } else if (localPic != null && localPic.exists()) {
            return decodeFileFitScreen(context, localPic.getAbsolutePath(), true);
        } else if (AssetCache.getInstance().existsInMaterial(resName + ".webp")) {
            return decodeAssetFileFitScreen(context, "material" + File.separator + resName + ".webp");
        } else if (AssetCache.getInstance().existsInMaterial(resName + ".png")) {
            return decodeAssetFileFitScreen(context, "material" + File.separator + resName + ".png");
        }
        return null;
    }

    public static boolean setUriReadPermission(Uri uri) {
        return setUriReadPermission(MainApplication.Companion.getInstance().getPackageName(), uri);
    }

    /**
     * Grants read access on the Uri to the given package. Any exception is swallowed and reported
     * only as a false return.
     */
    public static boolean setUriReadPermission(String packageName, Uri uri) {
        try {
            MainApplication.Companion.getInstance().grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Prefers the drawable resource itself. Otherwise it wraps a material asset bitmap in a
     * BitmapDrawable only if BitmapUtils accepts it as valid. An empty name returns null.
     */
    public static Drawable loadDrawable(Context context, String resName) {
        if (!StringUtils.isEmpty(resName)) {
            int resIdentifier = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            if (resIdentifier != 0) {
                return ContextCompat.getDrawable(context, resIdentifier);
            } else {
                Bitmap sourceBitmap = loadAssetBitmap(context, resName);
                if (BitmapUtils.isBitmapValid(sourceBitmap)) {
                    return new BitmapDrawable(context.getResources(), sourceBitmap);
                }
            }
        }
        return null;
    }

    /**
     * A resource found by name is decoded at screen size without caching. Otherwise a cached asset
     * decode is returned.
     */
    public static Bitmap loadBitmap(Context context, String resName) {
        if (!StringUtils.isEmpty(resName)) {
            int resIdentifier = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
            if (resIdentifier != 0) {
                return BitmapManager.getInstance().decodeResourceFitScreen(context, resIdentifier);
            } else {
                return loadAssetBitmap(context, resName);
            }
        }
        return null;
    }

    /**
     * Looks only under material/, preferring the .webp file over the .png of the same name, and
     * decodes it at screen size with caching on.
     */
    public static Bitmap loadAssetBitmap(Context context, String resName) {
        if (!StringUtils.isEmpty(resName)) {
            if (AssetCache.getInstance().existsInMaterial(resName + ".webp")) {
                return BitmapManager.getInstance().decodeAssetFileFitScreen(context,
                        "material" + File.separator + resName + ".webp");
            } else if (AssetCache.getInstance().existsInMaterial(resName + ".png")) {
                return BitmapManager.getInstance().decodeAssetFileFitScreen(context,
                        "material" + File.separator + resName + ".png");
            }
        }
        return null;
    }

    /**
     * Same asset lookup, but decodes to the caller's size instead of the screen size. It is cached
     * under the same asset path as the screen-size variant, so whichever size is decoded first is
     * the one later calls receive.
     */
    public static Bitmap loadAssetBitmap(Context context, String resName, int size) {
        if (!StringUtils.isEmpty(resName)) {
            if (AssetCache.getInstance().existsInMaterial(resName + ".webp")) {
                return BitmapManager.getInstance().decodeAssetFile(context,
                        "material" + File.separator + resName + ".webp", size, true);
            } else if (AssetCache.getInstance().existsInMaterial(resName + ".png")) {
                return BitmapManager.getInstance().decodeAssetFile(context,
                        "material" + File.separator + resName + ".png", size, true);
            }
        }
        return null;
    }
}
