/*
 * Binds the photo grid's cells. Each cell shows a Glide thumbnail of its MediaItem, a background,
 * a foreground and a check mark. In select mode, a tap on the foreground toggles the item's
 * selected flag, keeps selectedItems in step and reports the change to selectionListener. Taps and
 * long presses on the preview go to clickListener and itemClickListener along with the holder's
 * current position. replaceItems and clearSelection change the data without notifying the list, so
 * redrawing is left to the caller.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnerix.beautymirror.listener.OnItemCheckChangeListener;
import com.calnerix.beautymirror.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.util.ViewUtils;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public class PhotoAdapter extends BaseItemAdapter {
    /**
     * Read when a cell is bound, to show the foreground, and again when the foreground is clicked;
     * switching it only shows on cells bound afterwards.
     */
    public boolean selectMode = false;
    /**
     * PhotoItem defines no equals or hashCode, so this set matches items by identity, not by
     * photo.
     */
    public HashSet<PhotoItem> selectedItems = new HashSet<>();
    public OnItemClickListener clickListener;
    public OnItemCheckChangeListener<PhotoItem> selectionListener;
    public OnItemLongClickListener<PhotoItem> itemClickListener;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.myphoto_item;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        PhotoItem item = (PhotoItem) getItem(position);
        // All three visibilities are set on every bind because holders are recycled and would
        // otherwise keep another item's state.
        holder.setVisible(R.id.myphoto_item_bg, item.selected);
        holder.setVisible(R.id.myphoto_item_fg, selectMode);
        holder.setVisible(R.id.myphoto_item_check, item.selected);
        // Four thumbnails fit across the screen, so a 1080px-wide screen loads 270px images.
        int thumbSize = ViewUtils.getScreenWidth(holder.itemView.getContext()) / 4;
        ImageView preview = (ImageView) holder.findView(R.id.myphoto_item_preview);
        Glide.with(preview).load(item.media.getUri()).apply(new RequestOptions().override(thumbSize).centerCrop()).into(preview);
        // The foreground covers the cell only in select mode, where a tap toggles the selection;
        // it reads item.selected at click time, so a toggle starts from the current state.
        holder.findView(R.id.myphoto_item_fg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    boolean newChecked = !item.selected;
                    item.selected = newChecked;
                    holder.setVisible(R.id.myphoto_item_bg, newChecked);
                    holder.setVisible(R.id.myphoto_item_check, newChecked);
                    if (newChecked) {
                        selectedItems.add(item);
                    } else {
                        selectedItems.remove(item);
                    }
                    if (selectionListener != null) {
                        selectionListener.onItemCheckChanged(item, newChecked);
                    }
                }
            }
        });
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows moves; RecyclerView gives NO_POSITION (-1) once the item is gone.
                    clickListener.onItemClick(holder.getBindingAdapterPosition(), item);
                }
            }
        });
        preview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(item, holder.getBindingAdapterPosition());
                }
                // Consumed, so lifting the finger does not also open the photo.
                return true;
            }
        });
    }

    /**
     * Copies into items; nothing is notified here.
     */
    public void replaceItems(List<PhotoItem> list) {
        // The old contents are dropped first, so an empty list leaves the grid with no items.
        items.clear();
        items.addAll(list);
    }

    /**
     * Unchecks every item but does not notify.
     */
    public void clearSelection() {
        for (Object entity : items) {
            ((PhotoItem) entity).selected = false;
        }
        // Emptied together with the flags so the set and the cells agree; a refresh is still
        // needed to hide the check marks.
        selectedItems.clear();
    }
}
