package unnamed;

import android.net.Uri;

import com.calnerix.beautymirror.bean.MediaInfo;

/**
 * A saved photo as the photo grid and the viewer list it, read from MediaStoreHelper's MediaInfo.
 */
public class MediaItem extends MediaInfo {

    public MediaItem(MediaInfo info) {
        super(info.parseContentUri(), info.getDisplayName(), info.getMimeType());
    }

    public Uri getUri() {
        return parseContentUri();
    }
}
