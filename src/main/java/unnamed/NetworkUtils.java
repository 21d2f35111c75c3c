package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.calnerix.beautymirror.activity.VipBillingActivity;

import app.billing.PurchaseManager;

/**
 * The home screen's red points and offer timing. One red point shows at a time, on the frame icon
 * first, else on the menu: for a new user both are news, for others only the frame.
 */
public final class NetworkUtils {

    /**
     * Where the red point is, "frame" or "menu"; null while none shows.
     */
    public static String redPointPos;

    public static boolean isFeatureEnabled(String fun) {
        return fun.equals(redPointPos);
    }

    /**
     * The feature has been seen: its point goes for good.
     */
    public static void clearFeature(String fun) {
        AppUtils.setFunPointShown(1, fun);
        redPointPos = null;
    }

    public static void refreshFrameState(Activity activity) {
        if (!AppHelper.hasPermissions(activity, PermissionType.CAMERA_PERMISSIONS)) {
            return;
        }
        if (needsPoint("frame")) {
            redPointPos = "frame";
        } else if (needsPoint("menu")) {
            redPointPos = "menu";
        }
    }

    /**
     * The state is stored on the first check: 0 news, 1 seen.
     */
    public static boolean needsPoint(String fun) {
        int state = AppUtils.getIntPref(-1, "fun_point_show_" + fun);
        if (state == -1) {
            state = AppUtils.getBooleanPrefOrDefault("newUser", true) || "frame".equals(fun) ? 0 : 1;
            AppUtils.setFunPointShown(state, fun);
        }
        return state == 0;
    }

    /**
     * The new-user VIP page; it records its first showing (new_vip_dialog) itself.
     */
    public static void showNewVipDialog(Activity activity) {
        PurchaseManager.INSTANCE.setPurchaseSourceId("newuser");
        activity.startActivity(new Intent(activity, VipBillingActivity.class));
    }

    /**
     * True when the new-user offer has not been shown yet or was shown within the last hour.
     */
    public static boolean isVipShownRecently() {
        long shown = AppUtils.getLongPref("new_vip_dialog");
        return shown <= 0 || System.currentTimeMillis() - shown < 3600000L;
    }

    /**
     * Whether the dialog of this key was shown within a day (86,400,000 ms) of now.
     */
    public static boolean wasShownToday(long now, String key) {
        return !key.isEmpty() && now - AppUtils.getLongPref("dialogTime_" + key) <= 86400000L;
    }

    public static void reportEvent(Activity activity, String name, long value) {
        AnalyticsQrHelper.logEventWithDetail(name, String.valueOf(value));
    }
}
