/*
 * Resolves a Uri to a filesystem path. getFilePath picks a branch from the Uri's form: document
 * Uris are matched by provider authority, other content Uris are queried directly, and file Uris
 * give their path. Every query branch ends in getDataColumn, which reads the MediaStore _data
 * column. Any case left unresolved returns null.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 路径工具类
 */
public abstract class UriPathUtils {

    // 查询uri的真实路径中_data列的信息
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads only the first row's _data value and closes the cursor in finally, on both return
        // and throw. No row or a null cursor gives null.
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if(cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    //是否是外部存储类型的uri
    public static boolean isExternalStorageDocument(Uri uri) {//外部存储
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    //是否是下载类型的uri
    public static boolean isDownloadsDocument(Uri uri) {//下载文件
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    //是否是多媒体类型的uri
    public static boolean isMediaDocument(Uri uri) {//多媒体类型
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 根据uri获取真实路径
     */
    public static String getFilePath(final Context context, final Uri uri) {
        if(DocumentsContract.isDocumentUri(context, uri)) {
            //Check if it is document data
            if(isExternalStorageDocument(uri)) {
                //External Storage
                final String docId = DocumentsContract.getDocumentId(uri);
                // External storage ids have the form volume:relativePath, and only the primary
                // volume is mapped. For example, primary:DCIM/a.jpg becomes the external storage
                // directory plus /DCIM/a.jpg; other volumes fall through to null.
                final String[] paths = docId.split(":");
                final String type = paths[0];
                if("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + paths[1];
                }
            } else if(isDownloadsDocument(uri)) {
                //DownloadsProvider
                final String id = DocumentsContract.getDocumentId(uri);
                // Ids that do not parse as a long give null.
                final long rowId;
                // The downloads id must parse as a numeric row id to be appended to the public
                // downloads Uri; any other id returns null.
                try {
                    rowId = Long.valueOf(id);
                } catch(NumberFormatException e) {
                    return null;
                }
                final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), rowId);
                return getDataColumn(context, contentUri, null, null);
            } else if(isMediaDocument(uri)) {
                //MediaProvider
                final String docId = DocumentsContract.getDocumentId(uri);
                // Media ids have the form type:rowId. For example, image:42 selects the images
                // table and queries _id=42; an unrecognised type returns null.
                final String[] paths = docId.split(":");
                final String type = paths[0];
                Uri contentUri = null;
                if("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if(contentUri == null) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{paths[1]});
            }
        } else if("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document Uri is queried as-is for its _data column.
            return getDataColumn(context, uri, null, null);
        } else if("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

}
