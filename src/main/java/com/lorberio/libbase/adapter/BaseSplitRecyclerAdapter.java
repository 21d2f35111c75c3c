/*
 * Adds one header row at position 0 and one footer row at the last position, and both rows exist
 * even when no header or footer view is set. Rows between them are mapped to content index
 * position minus 1 for view type, child listeners and binding. Header and footer rows are
 * non-recyclable containers that the current header or footer view is moved into during binding.
 */
package com.lorberio.libbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorberio.libbase.utils.ViewUtils;

/**
 * 此列表适配器适用于带有头部和尾部的列表
 *
 * @param <T> 子项数据实体类，继承自{@link Object}
 */
public abstract class BaseSplitRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Header and footer rows are chosen by position, but getItemView chooses by type, so a content
     * type equal to 101 or 102 would be built as a header or footer container.
     */
    public static final int ITEM_VIEW_TYPE_CONTENT = 100;
    public static final int ITEM_VIEW_TYPE_HEADER = ITEM_VIEW_TYPE_CONTENT + 1;
    public static final int ITEM_VIEW_TYPE_FOOTER = ITEM_VIEW_TYPE_HEADER + 1;

    @Nullable
    public View headerView;
    @Nullable
    public View footerView;

    /**
     * Set when the header or footer view is replaced; while it is set, each bind of that row
     * rebuilds the container.
     */
    public boolean headerChange;
    public boolean footerChange;

    @Nullable
    public View getHeaderView() {
        return headerView;
    }

    public int getContentItemCount() {
        return super.getItemCount();
    }

    public void setHeaderView(@Nullable View headerView) {
        if (this.headerView != headerView) {
            // The comparison is by reference, so passing the same view again triggers no rebind.
            headerChange = true;
            this.headerView = headerView;
            notifyItemChanged(0);
        }
    }

    @Nullable
    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(@Nullable View footerView) {
        if (this.footerView != footerView) {
            footerChange = true;
            this.footerView = footerView;
            // The count always includes the two extra rows, so this index is never below 1.
            int index = getItemCount() - 1;
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For 3 content items the count is 5: position 0 is the header, positions 1 to 3 are
        // content indexes 0 to 2, and position 4 is the footer.
        return super.getItemCount() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return ITEM_VIEW_TYPE_FOOTER;
        }
        return getContentItemViewType(position - 1);
    }

    @NonNull
    @Override
    public final View getItemView(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            View view = getDefaultHeaderView(parent.getContext(), parent);
            if (view != null) {
                return view;
            }
            // When the subclass gives no default view, an empty wrap-content FrameLayout is the
            // container that binding fills later.
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            ViewUtils.setViewSize(frameLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            return frameLayout;
        }
        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            View view = getDefaultFooterView(parent.getContext(), parent);
            if (view != null) {
                return view;
            }
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            ViewUtils.setViewSize(frameLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            return frameLayout;
        }
        return getContentItemView(parent, viewType);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(@NonNull View itemView, int viewType) {
        BaseViewHolder viewHolder = super.onCreateBaseViewHolder(itemView, viewType);
        if (ITEM_VIEW_TYPE_HEADER == viewType) {
            // Header and footer holders stay out of the recycled pool, so their containers are not
            // reused for other rows.
            viewHolder.setIsRecyclable(false);
        } else if (ITEM_VIEW_TYPE_FOOTER == viewType) {
            viewHolder.setIsRecyclable(false);
        }
        return viewHolder;
    }

    public abstract int getContentItemViewType(int position);

    public View getContentItemView(@NonNull ViewGroup parent, int viewType) {
        return super.getItemView(parent, viewType);
    }

    @Override
    public void bindChildListener(BaseViewHolder holder, int position) {
        // Header and footer rows get no child listeners; content rows are shifted by one so the
        // listener receives the content item.
        if (getItemViewType(position) != ITEM_VIEW_TYPE_HEADER && getItemViewType(position) != ITEM_VIEW_TYPE_FOOTER) {
            super.bindChildListener(holder, position - 1);
        }
    }

    @Override
    public final void onBindBaseViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_HEADER) {
            if (holder.itemView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) holder.itemView;
                // The container is refilled only when the view changed or the container is still
                // empty, so the same view is not re-added on every bind.
                if (headerChange || viewGroup.getChildCount() <= 0) {
                    viewGroup.removeAllViews();
                    if (headerView != null) {
                        // A View can have only one parent and addView throws if it already has
                        // one, so the view is first detached from any previous container.
                        if (headerView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) headerView.getParent()).removeView(headerView);
                        }
                        // Added at full width and wrap-content height, whatever layout params the
                        // view had before.
                        viewGroup.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
            onBindHeaderViewHolder(holder, position);
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_FOOTER) {
            if (holder.itemView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) holder.itemView;
                if (footerChange || viewGroup.getChildCount() <= 0) {
                    viewGroup.removeAllViews();
                    if (footerView != null) {
                        if (footerView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) footerView.getParent()).removeView(footerView);
                        }
                        viewGroup.addView(footerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
            onBindFooterViewHolder(holder, position);
        } else {
            // Subclasses bind content rows with the content index, not the adapter position.
            onBindContentViewHolder(holder, position - 1);
        }
    }

    public void onBindHeaderViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Nothing
    }

    public void onBindFooterViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Nothing
    }

    public abstract void onBindContentViewHolder(@NonNull BaseViewHolder holder, int position);

    public abstract View getDefaultHeaderView(Context context, ViewGroup parent);

    public abstract View getDefaultFooterView(Context context, ViewGroup parent);

}
