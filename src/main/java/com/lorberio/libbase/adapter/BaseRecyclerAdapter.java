/*
 * Base RecyclerView adapter over an in-memory list of T. Holder creation goes through getItemView,
 * which inflates the subclass's getItemLayoutId layout, and then onCreateBaseViewHolder. Each bind
 * first attaches the per-id child click listeners and then calls the subclass's
 * onBindBaseViewHolder. It also keeps one selected position and notifies the old and new rows when
 * it moves.
 */
package com.lorberio.libbase.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorberio.libbase.listener.OnItemChildClickListener;
import com.lorberio.libbase.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Starts at 0, so the first row counts as selected until setSelectIndex changes it; -1 or any
     * out-of-range value means no row shows as selected.
     */
    public int selectedPosition;
    public List<T> mDataList = new ArrayList<>();

    @Nullable
    public OnItemClickListener<T> mOnItemClickListener;


    /**
     * Maps a view id to its click listener; put replaces an earlier listener for the same id, so
     * each id has at most one listener.
     */
    public final SparseArray<OnItemChildClickListener<T>> childListenerSparseArray = new SparseArray<>();

    public void setOnItemClickListener(@Nullable OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void addOnItemChildClickListener(@IdRes int id, @Nullable OnItemChildClickListener<T> listener) {
        childListenerSparseArray.put(id, listener);
    }

    public void removeOnItemChildClickListener(@IdRes int id, @Nullable OnItemChildClickListener<T> listener) {
        childListenerSparseArray.remove(id);
    }

    @Nullable
    public T getItem(int position) {
        // Out-of-range positions, including negatives, give null rather than throwing, so callers
        // such as bindChildListener may receive a null item.
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * 设置列表数据
     *
     * @param list 列表数据
     */
    public void setDataList(List<T> list) {
        // The elements are copied into the adapter's own list, and a null argument just empties
        // it; no notify call is made here, so the caller must refresh the RecyclerView.
        mDataList.clear();
        if (null != list) {
            mDataList.addAll(list);
        }
    }

    public void setSelectItem(T item){
        // indexOf matches by equals and gives -1 for an absent item, which leaves no row selected.
        setSelectIndex(getDataList().indexOf(item));
    }

    public void setSelectIndex(int index){
        int oldPosition = selectedPosition;
        if(index!=oldPosition) {
            selectedPosition = index;
            // Each notify is range-checked against getItemCount; for example, moving from 2 to 5
            // in a 4-item list notifies only row 2.
            if(oldPosition >=0 && oldPosition <getItemCount()) {
                notifyItemChanged(oldPosition);
            }
            if(selectedPosition >=0 && selectedPosition <getItemCount()) {
                notifyItemChanged(selectedPosition);
            }
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 获取列表数据
     **/
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 绑定子项点击事件（默认绑定整个子项）
     */
    public void setItemCLickListener(BaseViewHolder baseViewHolder, T t, int position) {
        setItemCLickListener(baseViewHolder, 0, t, position);
    }

    /**
     * 绑定子项点击事件（按指定id），如果该id多处则会出现多个点击监听。
     *
     * @param baseViewHolder viewHolder实例
     * @param bindId         指定绑定点击事件的id
     * @param t              数据实体
     * @param position       子项位置
     */
    public void setItemCLickListener(BaseViewHolder baseViewHolder, @IdRes int bindId, T t, int position) {
        // An id of 0 means the whole itemView is the click target.
        if (bindId == 0) {
            baseViewHolder.setOnClickListener(baseViewHolder.itemView, view -> {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(t, position);
                }
            });
        } else {
            baseViewHolder.setOnClickListener(bindId, view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(t, position);
                }
            });
        }
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Final, so subclasses customise through getItemView and onCreateBaseViewHolder instead of
        // this method.
        return onCreateBaseViewHolder(getItemView(parent, viewType), viewType);
    }

    /**
     * 重写此方法以实例化自定义的ViewHolder
     *
     * @param itemView 需要实例化的viewHolder的item view
     * @return viewHolder 实例
     */
    public BaseViewHolder onCreateBaseViewHolder(@NonNull View itemView, int viewType) {
        return new BaseViewHolder(itemView);
    }

    /**
     * 子项学要实例化的视图,{@link #getItemLayoutId(int)} 方法的快捷方式
     *
     * @param parent   父布局
     * @param viewType 子项布局类型
     * @return 子项视图
     */
    @NonNull
    public View getItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
    }

    /**
     * 子项布局id
     *
     * @param viewType 子项视图类型
     * @return 子项布局id
     */
    public abstract @LayoutRes
    int getItemLayoutId(int viewType);

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindChildListener(holder, position);
        onBindBaseViewHolder(holder, position);
    }

    public void bindChildListener(BaseViewHolder holder, int position) {
        T t = getItem(position);
        int count = childListenerSparseArray.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Each lambda captures the item and position as they were at bind time, and the
                // callback reports those values until the row is bound again.
                @IdRes int id = childListenerSparseArray.keyAt(i);
                final OnItemChildClickListener<T> listener = childListenerSparseArray.get(id);
                if (listener != null) {
                    holder.setOnClickListener(id, v -> listener.onItemChildClick(t, v, position));
                }

            }
        }
    }

    public abstract void onBindBaseViewHolder(BaseViewHolder holder, int position);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every partial update becomes a full bind that also re-attaches
        // the child listeners.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Forwards recycling to the holder's own onViewRecycled hook.
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
