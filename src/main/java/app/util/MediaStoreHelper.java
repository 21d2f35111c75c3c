/*
 * Saves, lists, deletes and shares photos kept in a BeautyMirror folder under the public Downloads
 * directory, choosing the storage route by API level. On API 29 and above everything goes through
 * MediaStore. saveBitmap inserts a pending Downloads row, streams the encoded bitmap into it and
 * then clears IS_PENDING, which is what lets queryMedia, filtering on IS_PENDING=0, find it.
 * Deletion there is by content URI. Below 29 the class writes real files into the folder,
 * registers them in the images table, lists them straight from the directory, and deletes both the
 * file and its row. Sharing turns file URIs into FileProvider URIs before handing them to a
 * chooser.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.activity.base.BaseActivity;
import com.calnerix.beautymirror.bean.MediaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.ErrorReporter;

public abstract class MediaStoreHelper {
   public static Uri insertImageRecord(Context context, String filePath, String mimeType){
      try {
         ContentValues values = new ContentValues();
         values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
         values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
         values.put(MediaStore.Images.ImageColumns.DATA, filePath);
         return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      } catch (Exception e) {
         e.printStackTrace();
         return Uri.fromFile(new File(filePath));
      }
   }

   /**
    * Only the exact string image/png gives PNG. Every other value, null included, gives JPEG.
    * getImageExtension below maps the same way, so a saved file's extension always matches its
    * encoding.
    */
   public static Bitmap.CompressFormat getCompressFormat(String mimeType) {
      if ("image/png".equals(mimeType)) {
         return Bitmap.CompressFormat.PNG;
      }
      if ("image/jpeg".equals(mimeType)) {
         return Bitmap.CompressFormat.JPEG;
      }
      return Bitmap.CompressFormat.JPEG;
   }

   public static String getImageExtension(String mimeType) {
      if ("image/png".equals(mimeType)) {
         return ".png";
      }
      if ("image/jpeg".equals(mimeType)) {
         return ".jpg";
      }
      return ".jpg";
   }

   /**
    * Deletes a saved photo, choosing by API level to match how saveBitmap stored it.
    */
   public static boolean deleteMedia(MediaInfo mediaInfo) {
      Context context = MainApplication.Companion.getContext();
      if (Build.VERSION.SDK_INT >= 29) {
         return deleteMediaUri(context, mediaInfo, "BeautyMirror");
      }

      String filePath = UriPathUtils.getFilePath(context, mediaInfo.parseContentUri());
      if (StringUtils.isBlank(filePath)) return false;

      File file = new File(filePath);
      // A file that is already gone counts as deleted, so its stale MediaStore row is still
      // cleaned up. A row delete that fails is only reported, and the method still returns true
      // once the file is gone.
      boolean fileDeleted = (!file.exists()) || file.delete();
      if (!fileDeleted) return false;

      try {
         context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                 MediaStore.Images.Media.DATA + "=?",
                 new String[]{filePath});
      } catch (Exception e) {
         ErrorReporter.getInstance().recordException(e);
      }
      return true;
   }

   public static boolean deleteMediaUri(Context context, MediaInfo mediaInfo, String relativePath) {
      // rows starts at -1, so a null URI or a thrown delete returns false. A delete that matches
      // zero rows still returns true, because 0 >= 0.
      int rows = -1;
      try {
         Uri uri = mediaInfo.parseContentUri();
         if (uri != null) {
            rows = context.getContentResolver().delete(uri, null, null);
         }
      } catch (Exception e) {
         e.printStackTrace();
         ErrorReporter.getInstance().recordException(e);
      }
      return rows >= 0;
   }

   /**
    * Creates the folder, including any missing parents, on first use, so the later createNewFile
    * and listFiles calls have a directory to work in.
    */
   public static File getPhotoDirectory() {
      File dir = new File(getPhotoDirPath());
      if (!dir.exists()) {
         dir.mkdirs();
      }
      return dir;
   }

   public static String getPhotoDirPath() {
      return Environment.getExternalStoragePublicDirectory(
              Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "BeautyMirror";
   }

   /**
    * Names the same folder as getPhotoDirPath, but relative to the storage root, which is the form
    * the RELATIVE_PATH column uses, for example Download/BeautyMirror.
    */
   public static String getRelativePhotoPath() {
      return Environment.DIRECTORY_DOWNLOADS + File.separator + "BeautyMirror";
   }

   /**
    * IS_PENDING=1 hides the new row from other apps and from queryMedia until saveBitmap clears it
    * after the bytes are written.
    */
   public static Uri insertDownload(Context context, String displayName, String relativePath, String mimeType) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Downloads.DISPLAY_NAME, displayName);
      values.put(MediaStore.Downloads.RELATIVE_PATH, relativePath);
      values.put(MediaStore.Downloads.MIME_TYPE, mimeType);
      values.put(MediaStore.Downloads.IS_PENDING, 1);
      return context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
   }

   /**
    * A blank or null path is returned unchanged. "Download/BeautyMirror" becomes
    * "Download/BeautyMirror/", and "a/" is returned as it is.
    */
   public static String withTrailingSeparator(String path) {
      if (StringUtils.isBlank(path)) return path;
      if (path.endsWith(File.separator)) return path;
      return path + File.separator;
   }

   public static List<MediaInfo> listMedia(Context context, String mimeType) {
      List<MediaInfo> photos = new ArrayList<>();
      if (Build.VERSION.SDK_INT >= 29) {
         return queryMedia(context, MediaStore.Files.getContentUri("external"), getRelativePhotoPath(), mimeType);
      }

      File[] files = getPhotoDirectory().listFiles();
      if (files != null) {
         // Sorts names in descending order, ignoring case, to match the DISPLAY_NAME DESC ordering
         // of the MediaStore route. For example, "b.jpg" comes before "A.png".
         Arrays.sort(files, (file1, file2) -> file2.getName().compareToIgnoreCase(file1.getName()));
         for (File f : files) {
            String fileName = f.getName().toLowerCase(Locale.ROOT);
            // The name is lowercased with the ROOT locale so ".JPG" matches, but ".jpeg" files are
            // not listed. Every match is tagged with the caller's mimeType, whatever its
            // extension.
            if (f.isFile() && (fileName.endsWith(".png") || fileName.endsWith(".jpg"))) {
               photos.add(new MediaInfo(Uri.fromFile(f), f.getName(), mimeType));
            }
         }
      }
      return photos;
   }

   public static List<MediaInfo> queryMedia(Context context, Uri tableUri, String relativePath, String mimeType) {
      List<MediaInfo> result = new ArrayList<>();

      Cursor cursor = null;
      try {
         // The relative path is matched both with and without a trailing separator, because the
         // stored RELATIVE_PATH can end in "/". The MIME type must match exactly, and rows still
         // pending are excluded.
         String selection = "(" + MediaStore.MediaColumns.RELATIVE_PATH + "=? OR " + MediaStore.MediaColumns.RELATIVE_PATH + "=?) AND " + MediaStore.MediaColumns.MIME_TYPE + "=? AND " + MediaStore.MediaColumns.IS_PENDING + "=0";
         String[] selectionArgs = new String[]{relativePath, withTrailingSeparator(relativePath), mimeType};
         cursor = context.getContentResolver().query(
                 tableUri,
                 null,
                 selection,
                 selectionArgs,
                 MediaStore.MediaColumns.DISPLAY_NAME + " DESC");

         if (cursor == null) return result;
         DebugLog.logMessage("queryDirUri", "cursor " + cursor.getCount());
         int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
         while (cursor.moveToNext()) {
            long mediaId = cursor.getLong(idColumnIndex);
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            // Each item's URI is the table URI with the row id appended, for example .../files/42.
            Uri mediaUri = tableUri.buildUpon().appendPath(mediaId + "").build();
            if (mediaUri != null) result.add(new MediaInfo(mediaUri, name, mimeType));
         }
      } catch (Exception e) {
         e.printStackTrace();
         ErrorReporter.getInstance().recordException(e);
      } finally {
         // Runs whether or not the query threw, so the cursor is released on both the success path
         // and the error path.
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Exception ignored) {
            }
         }
      }
      return result;
   }

   public static Uri saveBitmap(Context context, Bitmap bitmap, String fileName, String mimeType) {
      if (bitmap == null || bitmap.isRecycled()) return null;

      Uri uri = null;
      File file = null;
      // This is set only after createNewFile succeeds, so a name clash never makes the error path
      // delete a file that was already there.
      boolean shouldRemoveFile = false;
      try {
         OutputStream stream;
         if (Build.VERSION.SDK_INT >= 29) {
            String name = fileName + getImageExtension(mimeType);
            uri = insertDownload(context, name, getRelativePhotoPath(), mimeType);
            if (uri == null) throw new IOException("Unable to create photo");
            stream = context.getContentResolver().openOutputStream(uri);
         } else {
            file = new File(getPhotoDirectory(), fileName + getImageExtension(mimeType));
            // createNewFile returns false when the name is taken, so an existing photo is reported
            // as an error rather than overwritten.
            if (!file.createNewFile()) throw new IOException("Photo already exists");
            shouldRemoveFile = true;
            stream = new FileOutputStream(file);
         }

         // try-with-resources closes the stream before the photo is published. A null stream from
         // openOutputStream fails the same way a failed encode does. The quality value 100 is
         // ignored for lossless PNG.
         try (OutputStream os = stream){
            if (os == null || !bitmap.compress(getCompressFormat(mimeType), 100, os)) {
               throw new IOException("Unable to encode photo");
            }
            os.flush();
         }

         // Clearing IS_PENDING after the stream is closed makes the photo visible. If the update
         // touches no row, that counts as a failure, and the catch block removes the pending
         // entry.
         if (Build.VERSION.SDK_INT >= 29) {
            ContentValues completed = new ContentValues();
            completed.put(MediaStore.Downloads.IS_PENDING, 0);
            if (context.getContentResolver().update(uri, completed, null, null) <= 0) {
               throw new IOException("Unable to publish photo");
            }
         } else if (file != null) {
            uri = Uri.fromFile(file);
            insertImageRecord(context, file.getAbsolutePath(), mimeType);
         }
         return uri;
      } catch (Exception e) {
         DebugLog.logMessage("saveBitmap", "e " + e.getMessage());
         e.printStackTrace();
         ErrorReporter.getInstance().recordException(e);
         // Undoes a partial save: the inserted row on API 29 and above, or the new file below
         // that, so a failed save leaves nothing half-written behind.
         if (Build.VERSION.SDK_INT >= 29) {
            if (uri != null) {
               try {
                  context.getContentResolver().delete(uri, null, null);
               } catch (Exception deleteError) {
                  ErrorReporter.getInstance().recordException(deleteError);
               }
            }
         } else if (shouldRemoveFile) {
            file.delete();
         }
      }
      // Null means the bitmap was missing or recycled, or some step of the save failed.
      return null;
   }

   public static Uri saveJpegBitmap(Context context, Bitmap bitmap, String fileNamePrefix) {
      return saveBitmap(context, bitmap, fileNamePrefix, "image/jpeg");
   }

   public static void shareImage(Activity activity, Uri orgImageUri) {
      if (activity == null || orgImageUri == null) return;

      Uri uri = null;
      try {
         String scheme = orgImageUri.getScheme();
         String path = orgImageUri.getPath();
         if (path != null && "file".equals(scheme)) {
            uri = FileProvider.getUriForFile(activity, "mirrorapp.lightmirror.beautymirror.makeupmirror.provider", new File(path));
         } else {
            uri = orgImageUri;
         }
      } catch (Exception e) {
         ErrorReporter.getInstance().recordException(e);
         return;
      }
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/*");
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // The ClipData entry, together with FLAG_GRANT_READ_URI_PERMISSION, gives the chosen app
      // temporary read access to the URI.
      shareIntent.setClipData(ClipData.newRawUri("Photo", uri));
      BaseActivity.startActivitySafely(
              activity,
              Intent.createChooser(
                      shareIntent,
                      StringUtils.getStringOrEmpty(activity, R.string.share_sheet_title)));
   }

   public static void shareImages(Activity activity, String path, ArrayList<Uri> pickedImages) {
      try {
         Intent intent = new Intent(Intent.ACTION_SEND);
         ArrayList<Uri> uris = new ArrayList<>();
         for (Uri orgImageUri : pickedImages) {
            // Null entries are skipped, so the intent type below depends on the count of URIs that
            // remain, not on the size of the list passed in.
            if (orgImageUri == null) continue;
            if ("file".equalsIgnoreCase(orgImageUri.getScheme()) && orgImageUri.getPath() != null) {
               uris.add(FileProvider.getUriForFile(activity, "mirrorapp.lightmirror.beautymirror.makeupmirror.provider", new File(orgImageUri.getPath())));
            } else {
               uris.add(orgImageUri);
            }
         }

         // One URI uses ACTION_SEND with a single extra. None returns with nothing shown. Two or
         // more switch to ACTION_SEND_MULTIPLE with a list extra.
         if (uris.size() == 1) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
         } else if (uris.size() < 1) {
            return;
         } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
         }

         // ClipData is built from the first URI, and each further one is added as an item, so the
         // read grant covers every shared URI and not only the first.
         ClipData clipData = ClipData.newRawUri("Photos", uris.get(0));
         for (int i = 1; i < uris.size(); i++) {
            clipData.addItem(new ClipData.Item(uris.get(i)));
         }
         intent.setClipData(clipData);
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         BaseActivity.startActivitySafely(activity, Intent.createChooser(intent, StringUtils.getStringOrEmpty(activity, R.string.share_sheet_title)));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

}
