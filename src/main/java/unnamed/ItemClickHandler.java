package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row taps of the lists, by kind: 0 a settings row, handed to the adapter's clickListener with the
 * row's position and item. A row that is no longer in the list is ignored.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final Object adapter;
    public final ItemViewHolder holder;
    public final int kind;

    public ItemClickHandler(Object adapter, ItemViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SettingsGalleryAdapter settingsAdapter = (SettingsGalleryAdapter) adapter;
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !(settingsAdapter.clickListener instanceof ItemClickListener)) {
            return;
        }
        ((ItemClickListener) settingsAdapter.clickListener).onItemClick(position, settingsAdapter.getItem(position));
    }
}
