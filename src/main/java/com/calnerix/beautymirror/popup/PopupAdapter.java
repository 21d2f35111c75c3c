package com.calnerix.beautymirror.popup;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.adapter.base.BaseRecyclerAdapter;
import com.calnerix.beautymirror.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * One text row per PopupItem. minWidth 0 adds no minimum width.
 */
public class PopupAdapter extends BaseRecyclerAdapter<PopupItem> {

    public int minWidth;

    public PopupAdapter(int minWidth) {
        this.minWidth = minWidth;
    }

    @NonNull
    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // The minimum width is set once per new holder. Changing minWidth later only affects
        // holders created after that.
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        viewHolder.setMinWidth(R.id.popup_item_text, minWidth);
        return viewHolder;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.popup_item;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder holder, int position) {
        PopupItem item = getItem(position);
        holder.setText(R.id.popup_item_text, item.getTextResId(), item.getText());

        // The click handler captures the item and position from bind time. It reads
        // mOnItemClickListener when clicked, so a listener set after setAdapter still receives
        // clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
    }
}
