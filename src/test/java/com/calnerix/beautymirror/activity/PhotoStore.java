package com.calnerix.beautymirror.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashSet;
import java.util.Set;

import app.util.ExecutorPools;

/**
 * Plays the device's media store for the photo screens: one table of files that the app's
 * queries, inserts and deletes run against, by row id in the last path segment.
 */
public class PhotoStore extends ContentProvider {
    SQLiteDatabase db;
    /** Row ids whose delete the store refuses, as a store does for a file the app may not remove. */
    final Set<Long> locked = new HashSet<>();

    static PhotoStore install() {
        return Robolectric.setupContentProvider(PhotoStore.class, MediaStore.AUTHORITY);
    }

    /** A JPEG as the main screen saves it, under Download/BeautyMirror. */
    Uri put(String displayName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Download/BeautyMirror");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver()
            .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), ContentUris.parseId(row));
    }

    int count() {
        try (Cursor c = db.rawQuery("SELECT _id FROM files", null)) {
            return c.getCount();
        }
    }

    /** Lets the background load or delete finish, then runs what it posted to the main thread. */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            ExecutorPools.getLoadExecutor().submit(() -> { }).get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
            + " relative_path TEXT, mime_type TEXT, is_pending INTEGER)");
        return true;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("files", projection, selection, args, null, null, order);
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        long id = ContentUris.parseId(uri);
        if (locked.contains(id)) {
            throw new SecurityException("not the owner of " + uri);
        }
        return db.delete("files", "_id=?", new String[] {String.valueOf(id)});
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    @Override public String getType(Uri uri) { return null; }
}
