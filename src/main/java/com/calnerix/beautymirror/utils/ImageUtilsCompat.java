/*
 * Saves bitmaps as PNG or JPEG into a BeautyMirror folder under the public Downloads directory,
 * lists and deletes those saved images, and builds share intents for them. On Android 10 (Q) and
 * later the work goes through MediaStore: saveBitmap first looks for an existing Downloads row
 * with the same name, relative path and MIME type and inserts a new row only when none is found,
 * then writes into that row's output stream. Below Q it writes a plain File and registers the file
 * path in the image table. Listing and deleting make the same version split, and the share helpers
 * turn file: URIs into FileProvider content URIs.
 */
package com.calnerix.beautymirror.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.activity.base.BaseActivity;
import com.calnerix.beautymirror.bean.MediaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtilsCompat {

    /**
     * These two strings also select the format in convertBitmapFormat and the suffix in
     * convertSuffix; any other value, including null, falls back to JPEG and ".jpg".
     */
    public static final String MIME_TYPE_PNG  = "image/png";
    public static final String MIME_TYPE_JPG  = "image/jpeg";

    /**
     * Creates an empty row in the Downloads collection with the given display name, MIME type and
     * relative path, and returns its content URI. No bytes are written here, and the insert can
     * return null, which saveBitmap checks before opening a stream.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri insertFileUri(Context context, String name, String relativePath, String mMimeType) {
        // 设置保存参数到ContentValues中
        ContentValues contentValues = new ContentValues();
        // 设置文件名
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // 设置文件类型
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mMimeType);
        // 注意：MediaStore.Images.Media.RELATIVE_PATH需要targetSdkVersion=29,
        // 故该方法只可在Android10的手机上执行
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
        return uri;
    }

    /**
     * Finds an existing row by exact display name, relative path and MIME type, so that saveBitmap
     * can overwrite it instead of adding a duplicate. It returns a content URI for the first
     * match, or null when nothing matches, the id is empty or the query throws. The relative path
     * must match character for character, including the trailing separator that
     * getImageRelativeDirPath supplies.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static Uri queryFileUri(Context context, String name, String relativePath, String mimeType) {
        Uri uri = null;
        Cursor cursor = null;
        try {
            // Searches the whole external Files collection rather than only Downloads, so a row
            // matches wherever it is listed, as long as all three columns agree.
            Uri queryUri = MediaStore.Files.getContentUri("external");
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.RELATIVE_PATH
            };
            String selection = MediaStore.Files.FileColumns.DISPLAY_NAME + "=? AND " + MediaStore.Files.FileColumns.RELATIVE_PATH +
                    "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=?";
            String[] selectionArgs = new String[]{name, relativePath, mimeType};


            //cursor结果
            cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The break below makes this loop run at most once, so only the first matching row
                // is used.
                while (!(cursor.isAfterLast())) {
                    String id = cursor.getString(cursor.getColumnIndex(projection[0]));
                    cursor.getString(cursor.getColumnIndex(projection[1]));
                    if (!StringUtils.isEmpty(id)) {
                        uri = Uri.parse("content://media/external/file/" + id);
                    }
                    break;
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
        }
        return uri;
    }

    /**
     * Lists every row of the given collection whose bucket (folder) name equals dirName, sorted by
     * display name from Z to A, and wraps each row in a MediaInfo tagged with from. The method
     * never returns null. On any exception it logs and reports to Crashlytics, then returns the
     * items collected up to that point.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static List<MediaInfo> queryUriList(Context context, Uri uri, String dirName, String from) {
        Cursor cursor = null;
        List<MediaInfo> pathList = new ArrayList<>();
        try {
            String orderBy = MediaStore.MediaColumns.DISPLAY_NAME + " DESC";
            cursor = context.getContentResolver().query(
                    uri,
                    null,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + "=?",
                    new String[]{dirName},
                    orderBy);
            // If the query returns null, getCount throws here, the catch below handles it, and the
            // caller gets an empty list.
            MyLog.e("queryDirUri", "cursor " + cursor.getCount());
            // getColumnIndexOrThrow raises IllegalArgumentException when there is no _ID column,
            // and the catch below ends the listing.
            final int idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idCol);
                String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                // Each item URI is the collection URI with the row id as an extra path segment,
                // for example the Downloads URI followed by "/17".
                Uri fileUri = uri.buildUpon().appendPath(id + "").build();
                if (fileUri != null) {
                    pathList.add(new MediaInfo(fileUri, name, from));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return pathList;
    }

    /**
     * Deletes the row at the item's content URI, narrowed by bucket name, MIME type and display
     * name. It returns true whenever delete returns a count of zero or more, so a call that
     * matched no row still returns true. It returns false only when an exception left result at
     * -1.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean deleteUri(Context context, MediaInfo mediaInfo, String dirName) {
        int result = -1;
        try {
            ContentResolver resolver = context.getContentResolver();
            result = resolver.delete(mediaInfo.parseContentUri(), MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + "=? AND " +
                    MediaStore.MediaColumns.MIME_TYPE + "=? AND " + MediaStore.MediaColumns.DISPLAY_NAME + "=?",
                    new String[]{dirName, mediaInfo.getMimeType(), mediaInfo.getDisplayName()}
            );
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return result >= 0;
    }

    /**
     * Absolute path "<public Downloads>/BeautyMirror" with no trailing separator. Only the pre-Q
     * file branches use it, through getImageDir.
     */
    public static String getImageDirPath() {
        String outPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                .concat(File.separator).concat("BeautyMirror");
        return outPath;
    }

    /**
     * Creates the folder on first use. The result of mkdirs is not checked, so when creation fails
     * the returned File still points to a missing folder.
     */
    public static File getImageDir() {
        File outFile = new File(getImageDirPath());
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        return outFile;
    }

    /**
     * MediaStore relative form, "Download/BeautyMirror/" with a trailing separator. insertFileUri
     * writes this exact string and queryFileUri matches it exactly, so both must keep using this
     * method.
     */
    public static String getImageRelativeDirPath() {
        String relativeDirPath = Environment.DIRECTORY_DOWNLOADS.concat(File.separator).concat("BeautyMirror")
                .concat(File.separator);
        return relativeDirPath;
    }

    //PNG质量无损, 但内存占用大; JPEG占用内存小, 但是有损压缩
    public static Uri saveBitmapToPng(Context context, Bitmap bitmap, String saveName) {
        return saveBitmap(context, bitmap, saveName, MIME_TYPE_PNG);
    }

    public static Uri saveBitmapToJpeg(Context context, Bitmap bitmap, String saveName) {
        return saveBitmap(context, bitmap, saveName, MIME_TYPE_JPG);
    }

    /**
     * Maps a MIME string to a compress format. Only "image/png" gives PNG; everything else gives
     * JPEG.
     */
    public static Bitmap.CompressFormat convertBitmapFormat(String mimeType) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (MIME_TYPE_PNG.equals(mimeType)) {
            format = Bitmap.CompressFormat.PNG;
        } else if (MIME_TYPE_JPG.equals(mimeType)) {
            format = Bitmap.CompressFormat.JPEG;
        }
        return format;
    }

    /**
     * The suffix is added to saveName only on the pre-Q branch, where "photo" with "image/png"
     * becomes the file "photo.png". On Q and later, saveName is used unchanged as the display
     * name.
     */
    public static String convertSuffix(String mimeType) {
        String suffix = ".jpg";
        if (MIME_TYPE_PNG.equals(mimeType)) {
            suffix = ".png";
        } else if (MIME_TYPE_JPG.equals(mimeType)) {
            suffix = ".jpg";
        }
        return suffix;
    }

    /**
     * Writes the bitmap at quality 100 and returns a URI for it, or null. On Q and later the URI
     * is a content URI chosen before writing, so a failure while opening the stream or compressing
     * still returns that row's URI. Below Q the file: URI is set only after compress returns, so
     * an exception before that point leaves null. Exceptions are logged and sent to Crashlytics.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String saveName, String mimeType) {
        Uri retUri = null;
        OutputStream output = null;
        File outFile = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                outFile = new File(getImageDir(), saveName + convertSuffix(mimeType));
                MyLog.e("saveBitmap", "outFile " + outFile);
                if (outFile.exists()) {

                }
                // FileOutputStream truncates an existing file, so saving again under the same name
                // overwrites the earlier image.
                output = new FileOutputStream(outFile);
            } else {
                // Reusing a row that already matches keeps one entry per name; without this
                // lookup, every save of the same name would insert another row.
                retUri = queryFileUri(context, saveName, getImageRelativeDirPath(), mimeType);
                if (retUri == null) {
                    retUri = insertFileUri(context, saveName, getImageRelativeDirPath(), mimeType);
                }
                if (retUri != null) {
                    output = context.getContentResolver().openOutputStream(retUri);
                }
            }
            if (null != output) {
                // Android's PNG encoder is lossless and ignores the quality value; 100 matters
                // only for JPEG.
                bitmap.compress(convertBitmapFormat(mimeType), 100, output);
            }
            // outFile is set only on the pre-Q branch, so the file: URI and the gallery
            // registration apply only there.
            if (outFile != null) {
                retUri = Uri.fromFile(outFile);
                //通知MediaProvider更新相册
                addImageToGallery(context, outFile.getAbsolutePath(), mimeType);
            }
        } catch (Exception e) {
            MyLog.e("saveBitmap", "e " + e.getMessage());
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            // Runs after both success and failure, closing whichever stream either branch opened.
            FileUtils.closeStream(output);
        }
        return retUri;
    }

    /**
     * On Q and later, lists the Downloads rows in the "BeautyMirror" bucket through queryUriList.
     * Below Q, lists the files in the folder whose names end in ".png" or ".jpg". This check is
     * case-sensitive, so "A.JPG" is left out, and the order is whatever listFiles gives. Every
     * item is tagged with from.
     */
    public static List<MediaInfo> querySavedMediaInfoList(Context context, String from) {
        List<MediaInfo> pathList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pathList = queryUriList(context, MediaStore.Downloads.EXTERNAL_CONTENT_URI, "BeautyMirror", from);
        } else {
            File outFile = getImageDir();
            File[] files = outFile.listFiles();
            // listFiles returns null when the folder is missing or cannot be read, which gives an
            // empty list.
            if (files != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")) {
                        MediaInfo info = new MediaInfo(Uri.fromFile(file), file.getName(), from);
                        pathList.add(info);
                    }
                }
            }
        }
        return pathList;
    }

    /**
     * Inserts a new JPEG row into the Images collection, with no existing-row lookup, so each call
     * adds a row. It then writes the bitmap at quality 100. The inserted URI is returned even when
     * writing failed with an IOException.
     */
    public static Uri putBitmapToMedia(Context context, String saveName, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, saveName);
        values.put(MediaStore.Images.Media.MIME_TYPE, MIME_TYPE_JPG);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream os = null;
        try {
            os = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeStream(os);
        }
        return uri;
    }

    /**
     * Registers an existing file path in the Images table through the DATA column, with DATE_TAKEN
     * set to the current time in milliseconds. It returns the inserted content URI, which may be
     * null if the insert returns null. If the insert throws, it returns a file: URI for the path.
     * saveBitmap ignores the return value.
     */
    public static Uri addImageToGallery(Context context, String outFileName, String mimeType) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.ImageColumns.DATA, outFileName);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.fromFile(new File(outFileName));
    }

    /**
     * Uses the application context, so it needs no activity. On Q and later it deletes through
     * deleteUri in the "BeautyMirror" bucket. Below Q it resolves the URI to a filesystem path and
     * deletes the file. It returns false when PathUtils yields an empty path or File.delete fails.
     */
    public static boolean deleteMediaFile(MediaInfo mediaFile) {
        boolean res = false;
        Context context = MainApplication.Companion.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            res = deleteUri(context, mediaFile, "BeautyMirror");
        } else {
            String imgPath = PathUtils.getPath(context, mediaFile.parseContentUri());
            if (!StringUtils.isEmpty(imgPath)) {
                File imgFile = new File(imgPath);
                res = imgFile.delete();
            }
        }
        return res;
    }

    /**
     * Does nothing if either argument is null. A file: URI is first converted to a content URI
     * under the app's FileProvider authority. If that conversion throws, for example for a path
     * outside the provider's configured roots, the original URI is sent unchanged.
     */
    public static void shareImageUri(final Activity activity, Uri shareUri) {
        if (activity == null || shareUri == null) {
            return;
        }
        try {
            String scheme = shareUri.getScheme();
            String path = shareUri.getPath();
            if ((path != null) && "file".equals(scheme)) {
                File file = new File(path);
                shareUri = FileProvider.getUriForFile(activity, "com.calnerix.beautymirror.provider", file);
            }
        } catch (Exception e) {
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        // The read grant lets the receiving app open the content URI without holding a storage
        // permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(shareIntent, StringUtils.getStringNoException(activity, R.string.share_to)));
    }

    /**
     * Converts each file: URI in the same way as shareImageUri and keeps null entries as they are.
     * Any exception, including a failed conversion, abandons the whole share and only prints the
     * stack trace. The intent is launched through BaseActivity.startActivity without a chooser.
     */
    public static void shareSendMultiple(Activity activity, String mimeType, ArrayList<Uri> uris) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            ArrayList<Uri> fileUris = new ArrayList<>();
            for (Uri rawUri : uris) {
                Uri shareUri = rawUri;
                if ((rawUri != null)) {
                    if ("file".equalsIgnoreCase(shareUri.getScheme()) &&
                            (shareUri.getPath() != null)) {
                        File file = new File(shareUri.getPath());
                        shareUri = FileProvider.getUriForFile(activity, "com.calnerix.beautymirror.provider", file);
                    }
                }
                fileUris.add(shareUri);
            }
            if (fileUris.size() == 1) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, fileUris.get(0));
            } else if (fileUris.size() >= 1) {
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
            } else {
                intent.setType("text/*");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            BaseActivity.startActivity(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
