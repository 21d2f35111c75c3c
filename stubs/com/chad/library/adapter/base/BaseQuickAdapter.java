// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, served on JitPack only): the
// members the app calls.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: subclasses bind one item to one holder in convert.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    protected abstract void convert(VH holder, T item);

    /**
     * Inflates the row layout of this view type.
     */
    protected abstract VH onCreateDefViewHolder(ViewGroup parent, int viewType);

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Replaces the items. A list that is the adapter's own is copied first, so clearing does not
     * empty it.
     */
    public void setList(List<T> list) {
        List<T> items = list == data ? new ArrayList<>(list) : list;
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public RecyclerView getRecyclerView() {
        if (recyclerView == null) {
            throw new IllegalStateException("Please get it after onAttachedToRecyclerView()");
        }
        return recyclerView;
    }

    protected VH createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // This is always a plain BaseViewHolder cast unchecked to VH, where the library creates
        // the adapter's declared holder subclass by reflection.
        @SuppressWarnings("unchecked")
        VH holder = (VH) new BaseViewHolder(view);
        return holder;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // There is no header, footer or empty view here, so adapter positions index the items
        // directly, unlike the library.
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
