/*
 * One adapter class serves two lists, chosen by type: type 0 shows settings rows whose layout
 * follows each SettingsItem's own type, and type 1 shows gallery pictures in zoomable
 * SubsamplingScaleImageView previews. getItemViewType feeds getLayoutId, and bindItem fills each
 * row. In the gallery, each recycled row drops its image listener and frees its image. Settings
 * switches report flips through SwitchChangeHandler, and row taps go through ItemClickHandler.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.calnerix.beautymirror.items.SettingsItem;
import com.calnerix.beautymirror.listener.OnItemCheckChangeListener;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

public final class SettingsGalleryAdapter
        extends BaseItemAdapter
{
    /**
     * Must be a View.OnClickListener or null, because the gallery branch casts it when binding
     * each preview.
     */
    public Object clickListener;
    /** Told when a row's switch is flipped; its answer is the state the switch keeps. */
    public OnItemCheckChangeListener<SettingsItem> listener;
    /**
     * Fixed at construction: 0 means the settings list and 1 the gallery. Other values get the
     * gallery layout and binding but the base class holder, count and recycle handling.
     */
    public final int type;

    public SettingsGalleryAdapter(final int type) {
        super();
        this.type = type;
    }

    @Override
    public final int getLayoutId(final int i) {
        switch (this.type) {
            default: {
                return R.layout.gallery_item;
            }
            case 0: {
                int n;
                if (i == 1) {
                    n = R.layout.settings_item_category;
                }
                else if (i == 2) {
                    n = R.layout.settings_item_switch;
                }
                else if (i == 3) {
                    n = R.layout.settings_item_center;
                }
                else {
                    n = R.layout.settings_item_normal;
                }
                return n;
            }
        }
    }

    @Override
    public int getItemViewType(final int n) {
        switch (this.type) {
            default: {
                return super.getItemViewType(n);
            }
            case 0: {
                // The row type comes from the item, so each SettingsItem picks its own layout.
                return ((SettingsItem)this.getItem(n)).type;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        switch (this.type) {
            case 1: {
                // Only the gallery builds its holders through createHolder.
                return super.createHolder(viewGroup, i);
            }
            default: {
                return super.onCreateViewHolder(viewGroup, i);
            }
        }
    }

    @Override
    public final void bindItem(final ItemViewHolder holder, final int n) {
        switch (this.type) {
            case 0: {
                final SettingsItem item = (SettingsItem)items.get(n);
                holder.itemView.setOnClickListener(new ItemClickHandler(this, holder, 0));
                // Description, icon image and divider are cleared on every bind, so a reused row
                // keeps nothing from its last item.
                holder.setText(R.id.settings_item_title, item.titleResId, item.title);
                holder.setText(R.id.settings_item_desc, 0, null);
                holder.setVisible(R.id.settings_item_icon, false);
                holder.setImage(R.id.settings_item_icon, 0);
                // detach the old listener so setting the checked state does not fire it
                final View view3 = holder.findView(R.id.settings_item_switch);
                if (view3 instanceof CompoundButton) {
                    ((CompoundButton)view3).setOnCheckedChangeListener(null);
                }
                final boolean checked = item.checked;
                final View checkedView = holder.findView(R.id.settings_item_switch);
                if (checkedView instanceof CompoundButton) {
                    ((CompoundButton)checkedView).setChecked(checked);
                }
                // The new SwitchChangeHandler, tied to this row's item, is attached only after the
                // checked state has been set.
                final SwitchChangeHandler listener = new SwitchChangeHandler(this, item);
                final View view4 = holder.findView(R.id.settings_item_switch);
                if (view4 instanceof CompoundButton) {
                    ((CompoundButton)view4).setOnCheckedChangeListener(listener);
                }
                holder.setVisible(R.id.settings_item_divider, false);
                // Disabled rows ignore clicks and draw at half opacity: 0.5, against 1.0 for
                // enabled rows.
                holder.itemView.setEnabled(item.enable);
                float alpha;
                if (item.enable) {
                    alpha = 1.0f;
                }
                else {
                    alpha = 0.5f;
                }
                holder.itemView.setAlpha(alpha);
                return;
            }
            default: {
                // The error tip is set up hidden and is shown only when the item has no Uri.
                holder.setText(R.id.gallery_item_invalid_tip, R.string.gallery_picture_error_open_failed, null);
                holder.setVisible(R.id.gallery_item_invalid_tip, false);
                final MediaItem path = (MediaItem)items.get(n);
                final SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView)holder.findView(R.id.gallery_item_preview);
                subsamplingScaleImageView.setOnClickListener((View.OnClickListener)this.clickListener);
                subsamplingScaleImageView.setMinimumScaleType(1);
                subsamplingScaleImageView.setPanLimit(3);
                final Uri uri = path.getUri();
                // With a Uri, a new event listener is attached before the image is loaded from it.
                if (uri != null) {
                    subsamplingScaleImageView.setOnImageEventListener(new BitmapLoaderWrapper(12, holder));
                    subsamplingScaleImageView.setImage(ImageSource.uri(uri));
                    return;
                }
                // Without a Uri, the old listener is removed and any image still held from a
                // previous item is freed before the tip is shown.
                subsamplingScaleImageView.setOnImageEventListener(null);
                subsamplingScaleImageView.recycle();
                holder.setVisible(R.id.gallery_item_invalid_tip, true);
                return;
            }
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder i) {
        switch (this.type) {
            default: {
                super.onViewRecycled(i);
                return;
            }
            case 1: {
                // Gallery rows drop their listener and free the decoded image when the
                // RecyclerView recycles them.
                final ItemViewHolder holder = (ItemViewHolder)i;
                final SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView)holder.findView(R.id.gallery_item_preview);
                subsamplingScaleImageView.setOnImageEventListener(null);
                subsamplingScaleImageView.recycle();
                super.onViewRecycled(holder);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        switch (this.type) {
            case 1: {
                // The gallery counts its items directly.
                return items.size();
            }
            default: {
                return super.getItemCount();
            }
        }
    }
}
