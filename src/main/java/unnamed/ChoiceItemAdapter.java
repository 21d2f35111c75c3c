/*
 * The adapter works on the caller's own list and writes the selected flags into those
 * ChoiceItemData objects, so the caller sees the choice without being told. select() can also be
 * called from outside to preset the choice.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnerix.beautymirror.listener.OnItemClickListener;

import java.util.List;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * Single-choice grid of pictures (kind 0 the button sides, 1 the fill-light shapes). A tap selects
 * the tapped item alone and then tells itemListener.
 */
public final class ChoiceItemAdapter extends RecyclerView.Adapter<ChoiceItemAdapter.Holder> {
    public final int kind;
    public final List<ChoiceItemData> items;
    public OnItemClickListener<ChoiceItemData> itemListener;

    public ChoiceItemAdapter(int kind, List<ChoiceItemData> items) {
        this.kind = kind;
        this.items = items;
    }

    /**
     * Only the item at position stays selected, and every row is rebound. A position outside 0 to
     * size minus 1, such as -1, leaves no item selected.
     */
    public void select(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ChoiceItemData item = items.get(position);
        holder.picture.setImageResource(item.imageRes);
        holder.vip.setVisibility(item.vip ? View.VISIBLE : View.GONE);
        // The choice shows only through the row view's selected state. No other view changes.
        holder.itemView.setSelected(item.selected);
        // select runs before the listener, so itemListener already sees the tapped item marked
        // selected. A row with no position (NO_POSITION) does nothing.
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            select(index);
            if (itemListener != null) {
                itemListener.onItemClick(items.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both views are looked up once per inflated row, so binding does no view lookups.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView picture;
        public final View vip;

        public Holder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.choice_item_picture);
            vip = itemView.findViewById(R.id.choice_item_vip);
        }
    }
}
