package unnamed;

import com.calnerix.beautymirror.activity.MyPhotoActivity;
import com.calnerix.beautymirror.bean.MediaInfo;

import java.util.ArrayList;

/**
 * The photo grid's delete dialog: confirming (button 0) deletes the selected photos through the
 * view model, which reports those it could not delete; any other button leaves select mode.
 */
public final class DeleteConfirmAction extends ActionBase {
    public final MyPhotoActivity activity;
    public final int kind;

    public DeleteConfirmAction(MyPhotoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChoice(DialogHost dialogHost, BaseViewHolder2 holder, int which) {
        if (which != 0) {
            activity.exitSelectMode();
            return;
        }
        ArrayList<MediaInfo> selected = new ArrayList<>();
        if (activity.adapter != null) {
            for (PhotoItem item : activity.adapter.selectedItems) {
                // Items without media are dropped.
                if (item != null && item.media != null) {
                    selected.add(item.media);
                }
            }
        }
        activity.getViewModel().loadPhotos(selected);
    }
}
