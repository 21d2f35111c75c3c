package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saving the frozen still: the device's media store is played by a small provider that keeps the
 * rows, and the written file by a registered stream.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaStoreHelperTest {

    public static class MediaProvider extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).putAll(values);
            return 1;
        }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Test
    public void savesAJpegInDownloadsUnderTheGivenName() throws IOException {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
            .registerOutputStream(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), written);
        Bitmap still = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        still.eraseColor(Color.RED);

        Uri uri = MediaStoreHelper.saveJpegBitmap(RuntimeEnvironment.getApplication(), still, "beautymirror_1700000000000");

        assertNotNull(uri);
        ContentValues row = media.rows.get(0);
        assertEquals("beautymirror_1700000000000.jpg", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Download/BeautyMirror", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(0, (int) row.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        byte[] jpeg = written.toByteArray();
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }
}
