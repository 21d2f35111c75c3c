package unnamed;

import android.content.Context;

import com.calnerix.beautymirror.activity.MyPhotoActivity;

import java.util.ArrayList;

/**
 * Kind 3: loads the photo list off the main thread and hands it to the photo grid.
 */
public final class LoadPhotosTask implements Runnable {
    public final MyPhotoActivity activity;
    public final int kind;
    public final Context context;

    public LoadPhotosTask(MyPhotoActivity activity, int kind, Context context) {
        this.activity = activity;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (activity.destroyed) {
                return;
            }
            ArrayList<MediaItem> items = GalleryLoader.loadItems(context);
            // Rechecked after the query, because the activity may have been destroyed while it ran;
            // the posted result can still arrive after the activity began finishing.
            if (!activity.destroyed) {
                activity.runOnUiThread(() -> {
                    if (!activity.isFinishing() && !activity.isDestroyed() && !activity.reloadPending) {
                        activity.setPhotos(items);
                    }
                });
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        } finally {
            // Reset even when the query throws, otherwise no later load could start. A load
            // requested meanwhile starts then, instead of this one's result being shown.
            activity.runOnUiThread(() -> {
                activity.loadingPhotos = false;
                if (activity.reloadPending) {
                    activity.reloadPending = false;
                    activity.loadPhotos(context);
                }
            });
        }
    }
}
