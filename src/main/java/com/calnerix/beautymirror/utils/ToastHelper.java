/*
 * Shows toasts from a string resource or from text, skipping a null context and swallowing any
 * exception from Toast. The overloads without a context use the application instance. Only the
 * Activity overload moves the call onto the UI thread; the others call Toast on the calling
 * thread. Every overload without a duration argument uses Toast.LENGTH_SHORT.
 */
package com.calnerix.beautymirror.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.calnerix.beautymirror.MainApplication;

public class ToastHelper {

    public static void showToast(@StringRes int stringResId) {
        showToast(MainApplication.Companion.getInstance(), stringResId, Toast.LENGTH_SHORT);
    }

    public static void showToast(String content) {
        showToast(MainApplication.Companion.getInstance(), content, Toast.LENGTH_SHORT);
    }

    /**
     * Posts to the activity's UI thread, so this overload can be called from a background thread.
     */
    public static void showToast(final Activity context, @StringRes final int stringResId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(context, stringResId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showToast(Context context, @StringRes int stringResId, int duration) {
        if (context != null) {
            try {
                Toast.makeText(context, stringResId, duration).show();

            } catch (Exception e) {

            }
        }
    }

    public static void showToast(Context context, String content, int duration) {
        if (context != null) {
            try {
                Toast.makeText(context, content, duration).show();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Places a short toast at the given gravity with zero x and y offsets.
     */
    public static void showToastGravity(Context context, @StringRes int stringResId, int gravity) {
        if (context != null) {
            try {
                Toast toast = Toast.makeText(context, stringResId, Toast.LENGTH_SHORT);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            } catch (Exception e) {
            }
        }
    }

    public static void showToast(Context context, String content) {
        showToast(context, content, Toast.LENGTH_SHORT);
    }
}
