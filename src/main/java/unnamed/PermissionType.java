package unnamed;

import android.os.Build;

import com.calnerix.beautymirror.constant.Constants;

/**
 * The permission groups the screens ask for. Storage is the read/write pair before Android 13 and
 * READ_MEDIA_IMAGES from it on.
 */
public final class PermissionType {
    public static final String[] CAMERA_PERMISSIONS = Constants.PERMISSION_CAMERA;
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? Constants.PERMISSION_READ_MEDIA_IMAGES : Constants.PERMISSION_READ_WRITE;
}
