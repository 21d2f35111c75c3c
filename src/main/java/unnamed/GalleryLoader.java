package unnamed;

import android.content.Context;

import com.calnerix.beautymirror.bean.MediaInfo;

import java.util.ArrayList;

import app.util.MediaStoreHelper;

/**
 * Lists the saved JPEG photos, in the order MediaStoreHelper gives them.
 */
public final class GalleryLoader {

    public static ArrayList<MediaItem> loadItems(Context context) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (MediaInfo info : MediaStoreHelper.listMedia(context, "image/jpeg")) {
            items.add(new MediaItem(info));
        }
        return items;
    }
}
