/*
 * Adds multi-select on top of the shared recycler adapter. While select mode is on, tapping a
 * row's foreground view flips the item's checked flag, updates the row's compound button and
 * background view, and adds the item to or removes it from a selected set. The set follows the
 * items' flags: setDataList rebuilds it from the new list, and leaving select mode clears every
 * flag and the set before the rows are redrawn. Subclasses supply the view ids and a hook for
 * extra per-row check visuals.
 */
package com.calnerix.beautymirror.adapter.base;

import android.view.View;

import androidx.annotation.NonNull;

import com.calnerix.beautymirror.listener.OnItemCheckChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class BaseChoiceMultiAdapter<T extends BaseChoiceBean> extends BaseRecyclerAdapter<T> {

    public boolean selectMode = false;

    /**
     * Holds the items whose checked flag is true. Membership uses T's equals and hashCode, so
     * items that compare equal share one entry.
     */
    public HashSet<T> selectedSet = new HashSet<>();
    public OnItemCheckChangeListener<T> onItemCheckChangeListener;

    public void setOnItemCheckChangeListener(OnItemCheckChangeListener<T> onItemCheckChangeListener) {
        this.onItemCheckChangeListener = onItemCheckChangeListener;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder holder, int position) {
        T item = getItem(position);
        boolean isChecked = item.isChecked();
        holder.setChecked(getCompoundButtonId(), isChecked);
        holder.setVisible(getBtnBackgroundViewId(), isChecked);
        // The foreground view is shown only in select mode, so outside select mode rows can't be
        // toggled through it.
        holder.setVisible(getBtnForegroundId(), selectMode);
        holder.setOnClickListener(getBtnForegroundId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    // Reads the flag again at click time instead of reusing the value from bind
                    // time, because the item may have been toggled since the row was bound.
                    boolean isChecked = item.isChecked();
                    boolean newChecked = !isChecked;
                    item.setChecked(newChecked);
                    holder.setChecked(getCompoundButtonId(), newChecked);
                    holder.setVisible(getBtnBackgroundViewId(), newChecked);
                    updateCheck(holder, newChecked);
                    // A false-to-true flip adds the item and a true-to-false flip removes it,
                    // which keeps the set in step with the flags.
                    if (!isChecked) {
                        selectedSet.add(item);
                    } else {
                        selectedSet.remove(item);
                    }
                    if (onItemCheckChangeListener != null) {
                        onItemCheckChangeListener.onItemCheckChanged(item, newChecked);
                    }
                }
            }
        });
    }

    public abstract int getBtnBackgroundViewId();

    public abstract void updateCheck(BaseViewHolder holder, boolean isChecked);

    public abstract int getCompoundButtonId();

    public abstract int getBtnForegroundId();

    @Override
    public void onViewRecycled(@NonNull @NotNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.setOnTouchListener(getBtnForegroundId(), null);
    }

    @Override
    public void setDataList(List<T> list) {
        super.setDataList(list);
        // Seeds the selection from flags that are already true in the new list. For example, if
        // items 0 and 2 arrive checked, the set holds those two items.
        resetCheckedList();
    }

    public void resetCheckedList() {
        selectedSet.clear();
        List<T> newChoice = new ArrayList<>();
        for (T entity : getDataList()) {
            if (entity.isChecked()) {
                newChoice.add(entity);
            }
        }
        selectedSet.addAll(newChoice);
    }

    public void clearSelected() {
        for (T entity : getDataList()) {
            entity.setChecked(false);
        }
        selectedSet.clear();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public HashSet<T> getSelectedSet() {
        return selectedSet;
    }

    public void toggleSelectMode() {
        if (selectMode) {
            exitSelectMode();
        } else {
            enterSelectMode();
        }
    }

    public void enterSelectMode() {
        this.selectMode = true;
        notifyDataSetChanged();
    }

    public void exitSelectMode() {
        this.selectMode = false;
        // Clearing the flags before notifying means the redraw binds every row unchecked.
        clearSelected();
        notifyDataSetChanged();
    }

    /**
     * Removes each selected item from the data list. The set itself and the view are not updated
     * here.
     */
    public void removeAllSelect() {
        for (T entity : selectedSet) {
            if (entity != null) {
                removeItem(entity);
            }
        }
    }
}
