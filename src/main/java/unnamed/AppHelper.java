package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.calnerix.beautymirror.activity.base.BaseActivity;
import com.calnerix.beautymirror.utils.permission.PermissionManager;
import com.calnerix.beautymirror.utils.permission.PermissionRequest;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Runtime permission helpers of the screens, over utils/permission/PermissionManager. Results come
 * back through BaseActivity2.onRequestPermissionsResult.
 */
public final class AppHelper {

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionManager.getInstance().hasAllPermissions(context, permissions);
    }

    /**
     * The callback hears once: granted when every permission is granted, otherwise denied, or
     * denied forever when the system will no longer ask.
     */
    public static void requestPermissions(final Activity activity, String[] permissions, final PermissionCallback callback) {
        PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionRequest() {
            @Override
            public void onPermissionGranted(String perm) {
                callback.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(String perm) {
                if (isPermanentlyDenied(activity, perm)) {
                    callback.onPermissionDeniedForever();
                } else {
                    callback.onPermissionDenied();
                }
            }
        });
    }

    /**
     * Denied, no rationale to show, and a denial with a rationale recorded before: the system
     * dialog will not appear again, so only the app settings can grant it.
     */
    public static boolean isPermanentlyDenied(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                    && AppUtils.getBooleanPrefOrDefault("permission_deny_first_" + permission, false)) {
                return true;
            }
        }
        return false;
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        BaseActivity.startActivitySafely(activity, intent);
    }

    /**
     * A mail to the feedback address, its subject naming the app and its version; with no mail
     * app the failure is reported, not thrown.
     */
    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mirrorapp.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " "
                + activity.getString(R.string.settings_menu_feedback) + " 1.02.48.1120");
        BaseActivity.startActivitySafely(activity, intent);
    }
}
