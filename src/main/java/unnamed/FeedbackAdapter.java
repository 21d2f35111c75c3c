/*
 * Shows FeedbackItem rows, each inflated from the layout id given at construction, with its text
 * and a checkable button that mirrors the item's selected flag. A tap is passed to clickListener
 * with the item and its current adapter position. The adapter never changes a selection itself, so
 * the listener must update the item and notify the adapter before the check redraws.
 * getSelectedPositions reads the flags back as indexes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnerix.beautymirror.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * The cancel questionnaire's reasons, a row each with its check; a tap on a row goes to
 * clickListener, which toggles it.
 */
public final class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.Holder> {
    public final int layoutId;
    public List<FeedbackItem> items = new ArrayList<>();
    public OnItemClickListener<FeedbackItem> clickListener;

    public FeedbackAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * The checked positions in ascending order; empty when none is checked.
     */
    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FeedbackItem item = items.get(position);
        holder.text.setText(item.text);
        holder.check.setChecked(item.selected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so a row that has moved
            // since binding still reports its current item. NO_POSITION, or a missing listener,
            // drops the tap.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && clickListener != null) {
                clickListener.onItemClick(items.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final CompoundButton check;

        public Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_quality);
            check = itemView.findViewById(R.id.rb_check);
        }
    }
}
