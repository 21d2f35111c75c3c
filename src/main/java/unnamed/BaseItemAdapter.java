package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over its own item list: each view type inflates the layout that getLayoutId gives
 * into an ItemViewHolder, which bindItem fills.
 */
public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList items = new ArrayList();

    public abstract int getLayoutId(int viewType);

    public abstract void bindItem(ItemViewHolder holder, int position);

    /** Copies the list; the caller notifies. */
    public void setItems(List list) {
        items = new ArrayList(list);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
