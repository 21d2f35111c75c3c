/*
 * Keeps at most one row checked. lastCheckedRadioBtn tracks the check view of the current choice.
 * A new check unchecks that view, moves the tracking to the tapped view and rewrites the rows.
 * Binding seeds the tracked view from the first checked row it meets, and recycling clears it when
 * its view goes away.
 */
package com.lorberio.libbase.ui.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import com.lorberio.libbase.adapter.BaseViewHolder;

import java.util.List;

public class DialogItemSingleAdapter extends DialogItemAdapter {
    public DialogItemSingleAdapter() {

        onCheckedChangeListener = (buttonView, isChecked) -> {
            int position = (int) buttonView.getTag();
            // Stays -1 when no view was tracked yet, which skips the update of a previous row
            // below.
            int lastCheckPos = -1;
            if (lastCheckedRadioBtn == null) {
                lastCheckedRadioBtn = buttonView;
            } else {
                lastCheckPos = (int) lastCheckedRadioBtn.getTag();
                // Checking the same view again keeps the tracked reference; only a different
                // position unchecks the old view.
                if (lastCheckPos != position) {
                    setViewChecked(lastCheckedRadioBtn, false);
                    lastCheckedRadioBtn = buttonView;
                }
            }

            List<DialogItem> dataList = getDataList();

            if (lastCheckPos >= 0 && lastCheckPos < dataList.size()) {
                DialogItem item = dataList.get(lastCheckPos);
                item.setChecked(isViewChecked(lastCheckedRadioBtn));
            }

            if (position >= 0 && position < dataList.size()) {
                DialogItem item = dataList.get(position);
                item.setChecked(isViewChecked(buttonView));
            }
            // When the tapped view ends up checked, every row is rewritten so that only the one at
            // position is checked. For example, tapping row 5 while row 2 was checked leaves row 5
            // as the single checked row. The click listener fires only in this case, so an uncheck
            // is not reported.
            if (isViewChecked(buttonView)) {
                for (int i = 0; i < dataList.size(); i++) {
                    DialogItem item = dataList.get(i);
                    item.setChecked(i == position);
                }
                if (position >= 0 && position < dataList.size()) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(dataList.get(position), position);
                    }
                }
            }
        };
    }

    /**
     * Null when no checked view has been bound yet or the tracked view was recycled.
     */
    public View lastCheckedRadioBtn = null;

    @Override
    public void onBindBaseViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindBaseViewHolder(holder, position);
        DialogItem item = getItem(position);

        if (lastCheckedRadioBtn == null && item.isChecked()) {
            lastCheckedRadioBtn = holder.findView(builder.getItemCheckViewId());
        }

        if (item.isCheckWhenClick()) {
            holder.setOnClickListener(builder.getItemCoverViewId(), v -> {
                holder.performClick(builder.getItemCheckViewId());
            });
        } else {
            holder.setOnClickListener(builder.getItemCoverViewId(), null);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            // Clearing the reference keeps a later tap from unchecking a view that now shows
            // another row. The view is also unchecked, so its next binding starts from that row's
            // own stored state.
            if (holder.findView(builder.getItemCheckViewId()) == lastCheckedRadioBtn) {
                lastCheckedRadioBtn = null;
            }
            holder.setOnCheckedChangeListenerCus(builder.getItemCheckViewId(), null);
            holder.setChecked(builder.getItemCheckViewId(), false);
        }
    }
}
