package com.calnerix.beautymirror.activity.base;

import android.app.Activity;
import android.content.Intent;

import unnamed.BaseActivity2;
import unnamed.ErrorReporter;

/**
 * The base activity under the name that the VIP base, the drawer and the media helpers use. Its
 * body is BaseActivity2; this adds the static starters they call.
 */
public abstract class BaseActivity extends BaseActivity2 {

    /**
     * Starts the intent; a failure, such as no activity to handle it, is reported, not thrown.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public static void startActivityForResultSafely(Activity activity, Class<?> target, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(activity, target), requestCode);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }
}
