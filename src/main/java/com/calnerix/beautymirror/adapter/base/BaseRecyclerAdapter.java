/*
 * Serves as the base RecyclerView adapter. It keeps its own list holding the data elements,
 * inflates each row from a subclass-chosen layout into a BaseViewHolder, and leaves binding to
 * subclasses. It stores click and long-click listeners for subclasses to call and tracks one
 * selected position, redrawing the old and new rows when that position changes. It also offers
 * move and removal helpers, and payload binds fall back to a full bind.
 */
package com.calnerix.beautymirror.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.calnerix.beautymirror.listener.OnItemClickListener;
import com.calnerix.beautymirror.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public List<T> mDataList = new ArrayList<>();
    public OnItemClickListener<T> mOnItemClickListener;
    public OnItemLongClickListener<T> mOnItemLongClickListener;
    /**
     * Defaults to 0, and setSelectIndex compares against it, so calling setSelectIndex(0) on a
     * fresh adapter redraws nothing.
     */
    public int selectedPosition;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.mOnItemLongClickListener = listener;
    }

    public T getItem(int position) {
        // Positions out of range return null, so callers get null instead of an exception.
        if (position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    public void setDataList(List<T> list) {
        // Copies the elements into the adapter's own list, so later adds or removals on the
        // caller's list don't affect it. Passing null empties the adapter, and no change
        // notification is sent.
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
    }

    public void setSelectIndex(int newIndex) {
        if (newIndex != selectedPosition) {
            int oldIndex = selectedPosition;
            selectedPosition = newIndex;
            // Each index is redrawn only if it is in range, so -1 can clear the selection. For
            // example, moving from 2 to -1 redraws only row 2.
            if (oldIndex >= 0 && oldIndex < getItemCount()) {
                notifyItemChanged(oldIndex);
            }
            if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
                notifyItemChanged(selectedPosition);
            }
        }
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @NonNull
    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(getItemLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every partial update rebinds the whole row.
        onBindViewHolder(holder, position);
    }

    /**
     * Receives the view type from onCreateViewHolder, whatever the parameter name suggests.
     */
    public abstract int getItemLayoutId(int position);

    @Override
    public abstract void onBindViewHolder(@NonNull BaseViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void itemSwap(int fromIndex, int toIndex) {
        // Moves the item one step at a time, so each item in between shifts by one place, which
        // matches notifyItemMoved. For example, moving 1 to 3 on [a,b,c,d] gives [a,c,d,b].
        if (fromIndex < toIndex) { // 下移
            for (int i = fromIndex; i < toIndex; i++) {
                Collections.swap(mDataList, i, i + 1);
            }
        } else { // 上移
            for (int i = fromIndex; i > toIndex; i--) {
                Collections.swap(mDataList, i, i - 1);
            }
        }
        notifyItemMoved(fromIndex, toIndex);
    }

    /**
     * Checks the index range, then delegates to removal by value.
     */
    public boolean removeItem(int index) {
        List<T> entities = getDataList();
        if (index >= 0 && index < entities.size()) {
            return removeItem(entities.get(index));
        } else {
            return false;
        }
    }

    /**
     * Removes the first element equal to obj and reports whether one was found. The view is not
     * notified.
     */
    public boolean removeItem(T obj) {
        List<T> data = getDataList();
        return data.remove(obj);
    }

    public boolean removeViewPagerItem(int index) {
        try {
            int count = getItemCount();
            if (index >= 0 && index < count) {
                getDataList().remove(index);
                notifyItemRemoved(index);
                // Also redraws row 0, passing the old count as the payload. The bind above ignores
                // payloads, so this is a full rebind.
                notifyItemChanged(0, count);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is printed and reported to Crashlytics, and the method returns false.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return false;
    }
}
