package unnamed;

import androidx.lifecycle.Observer;

import com.calnerix.beautymirror.activity.MyPhotoActivity;

import java.util.Set;

import app.util.ViewUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Observers of the photo grid's view model: kind 0 shows the progress while photos are deleted,
 * kind 1 receives the URIs of the photos that could not be deleted.
 */
public final class ViewModelObserver implements Observer<Object> {
    public final MyPhotoActivity activity;
    public final int kind;

    public ViewModelObserver(MyPhotoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            ViewUtils.setVisible(activity.findViewById(R.id.gallery_delete_progress), Boolean.TRUE.equals(value));
            return;
        }
        Set<String> uris = (Set<String>) value;
        if (uris == null) {
            return;
        }
        // Consumes the result so that LiveData replaying it to a new observer after recreation
        // does not repeat the toast and reload.
        activity.getViewModel().photosState.setValue(null);
        activity.selectedUris = uris;
        // An empty set means every photo was deleted.
        activity.selectMode = !uris.isEmpty();
        activity.adapter.clearSelection();
        if (uris.isEmpty()) {
            activity.exitSelectMode();
        } else {
            ViewUtils.showToast(activity, R.string.gallery_delete_error);
        }
        // Reloads to drop deleted photos; the failed ones are reselected from selectedUris.
        activity.loadPhotos(activity);
    }
}
