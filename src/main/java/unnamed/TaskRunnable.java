/*
 * Runnable that branches on kind. For kind 10 it loads gallery items for a GalleryActivity and
 * records any load failure with Crashlytics, using an empty list instead. It then posts the list
 * to the UI thread as an ActionRunnable with code 16. Other kinds do nothing.
 */
package unnamed;

import android.app.Activity;

import com.calnerix.beautymirror.activity.GalleryActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            int kind = this.kind;
            switch (kind) {
                case 10:
                    Activity activity = (GalleryActivity) this.target;
                    ArrayList items;
                    try {
                        items = GalleryLoader.loadItems(activity);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        items = new ArrayList();
                    }
                    activity.runOnUiThread(new ActionRunnable(activity, 16, items));
                    return;
            }
        } catch (Throwable thrown) {
            // Checked throwables leave run unchanged through sneakyThrow, since run cannot declare
            // them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
