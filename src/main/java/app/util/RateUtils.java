package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calnerix.beautymirror.R;

/**
 * Store page and app sharing, as the drawer, the rating dialog and the share prompt call them.
 */
public abstract class RateUtils {

    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Sends the app's store link through the share sheet.
     */
    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + STORE_URL + activity.getPackageName());
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_sheet_title)));
        } catch (Exception e) {
        }
    }

    /**
     * Opens the package's page in the store app, or in the browser when no store app answers.
     */
    public static void rateApp(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName)));
            } catch (Exception ignored) {
            }
        }
    }
}
