/*
 * Lets any number of rows be checked at once. Each check view toggles on its own, and its new
 * state is copied into the row at the position stored in the view's tag. The item click listener
 * is then told about that row.
 */
package com.lorberio.libbase.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.lorberio.libbase.adapter.BaseViewHolder;

public class DialogItemMultiAdapter extends DialogItemAdapter {
    public DialogItemMultiAdapter() {

        onCheckedChangeListener = (buttonView, isChecked) -> {
            int position = (int) buttonView.getTag();
            DialogItem item = null;
            // A tag outside the current list, for instance after the data shrank, leaves item null
            // and the event is dropped.
            if (position >= 0 && position < getDataList().size()) {
                item = getDataList().get(position);
            }
            if (item == null) {
                return;
            }
            if (buttonView instanceof CompoundButton) {
                item.setChecked(((CompoundButton) buttonView).isChecked());

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            } else if (buttonView instanceof CheckableView) {
                item.setChecked(((CheckableView) buttonView).isItemChecked());

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        };
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            // Detaching the listener on recycle keeps a recycled view from reporting changes
            // against its old position.
            holder.setOnCheckedChangeListenerCus(builder.getItemCheckViewId(), null);
        }
    }

    @Override
    public void onBindBaseViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindBaseViewHolder(holder, position);
        DialogItem item = getItem(position);

        // When checkWhenClick is set, a tap anywhere on the cover view is forwarded as a click on
        // the check view, which then goes through the listener above.
        if (item.isCheckWhenClick()) {
            holder.setOnClickListener(builder.getItemCoverViewId(), v ->
                    holder.performClick(builder.getItemCheckViewId()));
        } else {
            holder.setOnClickListener(builder.getItemCoverViewId(), null);
        }
    }
}
