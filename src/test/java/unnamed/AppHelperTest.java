/*
 * Checks the camera permission flow end to end: AppHelper requests through a ButtonNavActivity,
 * the result is fed back through that activity, and the callback hears denied, denied forever or
 * granted. Along the way it checks the deny-first flag kept in the pref_app preferences and
 * AppHelper.isPermanentlyDenied.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.calnerix.beautymirror.activity.ButtonNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * Callback outcomes in the order they arrive, shared by all three answer calls in the one
     * test.
     */
    private final List<String> heard = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        public void onPermissionGranted() { heard.add("granted"); }
        public void onPermissionDenied() { heard.add("denied"); }
        public void onPermissionDeniedForever() { heard.add("forever"); }
    };

    /** Asks from a new screen, as the system answers one request per screen here. */
    private Activity answer(int result) {
        Activity activity = Robolectric.buildActivity(ButtonNavActivity.class).setup().get();
        AppHelper.requestPermissions(activity, PermissionType.CAMERA_PERMISSIONS, callback);
        // The request goes out with code 1, the same code passed to onRequestPermissionsResult on
        // the next line.
        assertEquals(1, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[]{CAMERA}, new int[]{result});
        // Idling lets any posted callback run before the caller reads preferences or the heard
        // list.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void resultsReachTheCallerThroughTheBaseActivity() {
        Context app = RuntimeEnvironment.getApplication();
        boolean denyFirst;

        // A denial that the system would explain next time is recorded as the first denial.
        Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        answer(PackageManager.PERMISSION_DENIED);
        // The flag key is the prefix followed by the permission name, read from private-mode
        // preferences with false as the default.
        denyFirst = app.getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getBoolean("permission_deny_first_" + CAMERA, false);
        assertTrue(denyFirst);

        // Denied again with no rationale left: the system will not ask any more.
        Shadows.shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        // The second denial, with the rationale now off, makes isPermanentlyDenied true for that
        // screen and reaches the callback as forever.
        assertTrue(AppHelper.isPermanentlyDenied(answer(PackageManager.PERMISSION_DENIED), CAMERA));

        // Granted in the end: the flag is cleared.
        answer(PackageManager.PERMISSION_GRANTED);
        // The default here is true, so reading false proves the flag was written as false or
        // removed.
        denyFirst = app.getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                .getBoolean("permission_deny_first_" + CAMERA, true);
        assertFalse(denyFirst);
        // The three answers reach the callback once each, in the order they were given.
        assertEquals(List.of("denied", "forever", "granted"), heard);
    }
}
