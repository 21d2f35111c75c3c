/*
 * Runs one of three deferred jobs, chosen by kind, and casts target and argument to the types that
 * job needs. Kind 16 puts loaded media items at the front of a gallery pager and opens it at a
 * chosen position, or closes the gallery when nothing was loaded. Kind 28 measures the display
 * cutout or notch of a MainActivity and sets it as the top margin of a view. Any other kind saves
 * a bitmap as a JPEG, counts successful saves in a preference and posts the outcome to the UI
 * thread.
 */
package unnamed;

import app.util.BitmapUtils;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.calnerix.beautymirror.activity.GalleryActivity;
import com.calnerix.beautymirror.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.MediaStoreHelper;

/**
 * Runs one of several deferred actions, chosen by {@code kind}, on {@code target} with {@code argument}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Picks the branch in run: 16 and 28 are handled explicitly and every other value falls
     * through to the bitmap-saving default, so target and argument must match that branch's casts
     * or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The parameter order differs from the field order: the first argument becomes target, the
     * second kind and the third argument.
     */
    public ActionRunnable(Object operator, int operationKind, Object pendingResult) {
        this.kind = operationKind;
        this.target = operator;
        this.argument = pendingResult;
    }

    @Override
    public final void run() {
        // The notch branch reuses this as the computed top margin; it stays 0 when no notch is
        // reported, which sets the margin to 0.
        int baseCount = 0;
        switch (this.kind) {
            case 16: {
                GalleryActivity galleryActivity = (GalleryActivity) this.target;
                List sourceList = (ArrayList) this.argument;
                int count = GalleryActivity.DEFAULT_INDEX;
                // The result can arrive after the gallery has started finishing; in that case it
                // is dropped.
                if (!galleryActivity.isFinishing() && !galleryActivity.isDestroyed()) {
                    // An empty load finishes the gallery rather than showing an empty pager.
                    if (sourceList.isEmpty()) {
                        galleryActivity.finish();
                    } else {
                        // Items go in at position 0 and the insert notice covers exactly that
                        // range, so any existing items move behind them and indices into
                        // sourceList match adapter positions.
                        galleryActivity.pagerAdapter.items.addAll(0, sourceList);
                        galleryActivity.pagerAdapter.notifyItemRangeInserted(0, sourceList.size());
                        int targetIndex = galleryActivity.startIndex;
                        // A matching selectedUri overrides startIndex. The first item whose
                        // URI string matches wins.
                        if (galleryActivity.selectedUri != null) {
                            for (int index = 0; index < sourceList.size(); index++) {
                                MediaItem itemValue = (MediaItem) sourceList.get(index);
                                if (itemValue != null && itemValue.getUri() != null && galleryActivity.selectedUri.equals(itemValue.getUri().toString())) {
                                    targetIndex = index;
                                    break;
                                }
                            }
                        }
                        // Clamps into 0..size-1: with 3 items, a startIndex of 7 becomes 2 and -1
                        // becomes 0.
                        int validIndex = Math.max(0, Math.min(targetIndex, sourceList.size() - 1));
                        ViewPager2 viewPager2 = galleryActivity.viewPager;
                        Object adapter = viewPager2.getAdapter();
                        // Passing false jumps to the page without a smooth-scroll animation.
                        viewPager2.setCurrentItem(validIndex, false);
                    }
                }
                return;
            }
            case 28: {
                View view = (View) this.target;
                MainActivity activity = (MainActivity) this.argument;
                // When hasNotch is false the margin stays 0.
                if (AppUtils.hasNotch(activity)) {
                    // notchHeight starts as the StatusBarInfo height and serves as a floor or
                    // fallback in the vendor checks below.
                    int notchHeight = new StatusBarInfo(activity).height;
                    int sdkInt = Build.VERSION.SDK_INT;
                    DisplayCutout displayCutout = null;
                    // Cutout insets exist only from API 28, and the root insets can be null;
                    // either case leaves displayCutout null and uses the vendor path.
                    if (sdkInt >= 28) {
                        Window window = activity.getWindow();
                        WindowInsets rootWindowInsets;
                        if (window != null && (rootWindowInsets = window.getDecorView().getRootWindowInsets()) != null) {
                            displayCutout = rootWindowInsets.getDisplayCutout();
                        }
                    }
                    if (sdkInt >= 28 && displayCutout != null) {
                        // Orientation 1 is portrait, where the top inset is used; otherwise the
                        // left inset is used, or the right one when the left is 0, so left 0 and
                        // right 90 give a margin of 90.
                        int orientation = activity.getResources().getConfiguration().orientation;
                        if (orientation == 1) {
                            baseCount = displayCutout.getSafeInsetTop();
                        } else {
                            baseCount = displayCutout.getSafeInsetLeft();
                            if (baseCount == 0) {
                                baseCount = displayCutout.getSafeInsetRight();
                            }
                        }
                    } else {
                        // Without cutout insets, each vendor check below can overwrite notchSize
                        // in turn, so the last matching check wins.
                        int notchSize = 0;
                        int identifier;
                        if (AppUtils.hasMiuiNotch(activity) && (identifier = activity.getResources().getIdentifier("notch_height", "dimen", "android")) > 0) {
                            notchSize = activity.getResources().getDimensionPixelSize(identifier);
                        }
                        if (AppUtils.hasHuaweiNotch(activity)) {
                            int[] notchDimensions = {0, 0};
                            try {
                                Class<?> clazz = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                                // If the reflective call fails, the array stays {0, 0} and the
                                // notch size becomes 0 instead of throwing.
                                notchDimensions = (int[]) clazz.getMethod("getNotchSize", new Class[0]).invoke(clazz, new Object[0]);
                            } catch (Exception e) {
                            }
                            notchSize = notchDimensions[1];
                        }
                        if (AppUtils.hasFtFeatureNotch(activity)) {
                            // Unit 1 is dip, so this is 32dp in pixels, raised to notchHeight when
                            // that is larger.
                            notchSize = (int) TypedValue.applyDimension(1, 32, activity.getResources().getDisplayMetrics());
                            if (notchSize < notchHeight) {
                                notchSize = notchHeight;
                            }
                        }
                        // An exception from the feature query counts as the feature being absent.
                        boolean oppoNotch = false;
                        try {
                            oppoNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                        } catch (Exception e) {
                        }
                        // With this feature the margin is notchHeight but at least 80; otherwise
                        // it is whatever the vendor checks produced, which may be 0.
                        if (oppoNotch) {
                            notchHeight = Math.max(80, notchHeight);
                        } else {
                            notchHeight = notchSize;
                        }
                        baseCount = notchHeight;
                    }
                }
                // Only a RelativeLayout parent's params are changed; other layout params, or any
                // exception, leave the view as it was.
                if (view != null) {
                    try {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) layoutParams).topMargin = baseCount;
                            view.setLayoutParams(layoutParams);
                        }
                    }
                    catch (Exception unused) {}
                }
                return;
            }
            default: {
                Bitmap bitmap = (Bitmap) this.target;
                Activity activity = (MainActivity) this.argument;
                // The millisecond timestamp gives a different name to each save made at a
                // different time.
                String filename = "beautymirror_" + System.currentTimeMillis();
                boolean saved;
                try {
                    // A save counts as successful only when the bitmap passes isBitmapValid and
                    // saveJpegBitmap returns non-null; an exception is printed, reported and
                    // treated as a failure.
                    if (BitmapUtils.isBitmapValid(bitmap) && MediaStoreHelper.saveJpegBitmap(activity, bitmap, filename) != null) {
                        saved = true;
                    } else {
                        saved = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.getInstance().report(e);
                    saved = false;
                }
                if (saved) {
                    // Reads the saved_pic counter with a default of 0 and stores it plus one, so
                    // the first save stores 1.
                    AppUtils.putIntPref(AppUtils.getIntPref(0, "saved_pic") + 1, "saved_pic");
                }
                // The result is handed to the UI thread whether or not the save succeeded.
                activity.runOnUiThread(new SwitchRunnable(activity, bitmap, saved, 3));
                return;
            }
        }
    }
}
