/*
 * Runs as the delete dialog's ActionBase. holder.payload must be the GalleryActivity. The pager
 * adapter's list is edited directly, and the page goes away with an item-removed notification.
 */
package unnamed;

import com.calnerix.beautymirror.activity.GalleryActivity;

import app.util.MediaStoreHelper;
import app.util.ViewUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * The photo viewer's delete dialog: confirming (button 0) deletes the shown photo and removes its
 * page; the viewer closes when no page is left.
 */
public final class DeleteConfirmListener extends ActionBase {
    public final TaggedHolder holder;
    public final MediaItem item;

    public DeleteConfirmListener(TaggedHolder holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onChoice(DialogHost dialogHost, BaseViewHolder2 viewHolder, int which) {
        GalleryActivity activity = (GalleryActivity) holder.payload;
        // Any other button, or a screen that is already finishing or destroyed, changes nothing.
        if (which != 0 || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // If the delete fails, the toast shows and the page stays.
        if (!MediaStoreHelper.deleteMedia(item)) {
            ViewUtils.showToast(activity, R.string.gallery_delete_error);
            return;
        }
        // indexOf finds the page by equals. If the item is already gone, only the empty check
        // runs.
        int index = activity.pagerAdapter.items.indexOf(item);
        if (index >= 0) {
            activity.pagerAdapter.items.remove(index);
            activity.pagerAdapter.notifyItemRemoved(index);
        }
        if (activity.pagerAdapter.items.isEmpty()) {
            activity.finish();
        }
    }
}
