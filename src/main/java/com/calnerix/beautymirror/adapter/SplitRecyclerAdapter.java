/*
 * Wraps BaseRecyclerAdapter so the list always has a header slot at adapter position 0 and a
 * footer slot at the last position, with the subclass's content in between. getItemCount adds two.
 * getItemViewType and onBindViewHolder shift positions down by one before calling the abstract
 * content methods. The header and footer are empty FrameLayouts that receive headerView or
 * footerView at bind time. Setting a new header or footer marks it changed and notifies its slot,
 * so the next bind moves the view in.
 */
package com.calnerix.beautymirror.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calnerix.beautymirror.adapter.base.BaseRecyclerAdapter;
import com.calnerix.beautymirror.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public abstract class SplitRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    /**
     * These are reserved view types. Subclass content types must differ from 101 and 102, or those
     * rows would be bound as header or footer.
     */
    public static final int ITEM_VIEW_TYPE_CONTENT = 100;
    public static final int ITEM_VIEW_TYPE_HEADER = 100+1;
    public static final int ITEM_VIEW_TYPE_FOOTER = 100+2;

    public View headerView;
    public boolean headerChange;
    public View footerView;
    public boolean footerChange;

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        // This is a reference comparison, so setting the same view again does nothing.
        if (this.headerView != headerView) {
            headerChange = true;
            this.headerView = headerView;
            notifyItemChanged(0);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        if (this.footerView != footerView) {
            footerChange = true;
            this.footerView = footerView;
            // The footer is always the last slot, so its index follows the content count: with 3
            // content items it is 4.
            int footerIndex = getItemCount() - 1;
            if (footerIndex >= 0) {
                notifyItemChanged(footerIndex);
            }
        }
    }

    public int getContentItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Both slots exist even when headerView or footerView is null, and they then bind as empty
        // frames. An empty content list still gives a count of 2.
        return super.getItemCount() + 2;
    }

    public abstract int getContentItemViewType(int position);


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_VIEW_TYPE_HEADER;
        }

        if (position == getItemCount() - 1) {
            return ITEM_VIEW_TYPE_FOOTER;
        }

        // Example: with 3 content items, positions run from 0 to 4. Position 3 asks for the
        // content type of index 2, and position 4 is the footer.
        return getContentItemViewType(position-1);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // Header and footer frames are created empty, and the actual views are added during
            // onBindViewHolder.
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            setViewLayoutParams(frameLayout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            return new BaseViewHolder(frameLayout);
        }

        if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            setViewLayoutParams(frameLayout,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            return new BaseViewHolder(frameLayout);
        }

        return onCreateContentViewHolder(parent,viewType);
    }

    /**
     * Subclasses may override this to build content rows. By default it defers to the base adapter
     * for the given type.
     */
    public BaseViewHolder onCreateContentViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setViewLayoutParams(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            // Skips setLayoutParams when the size already matches, which avoids a needless layout
            // request.
            if (layoutParams.width == width && layoutParams.height == height) {
                return;
            }
            layoutParams.width = width;
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }


    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_HEADER) {
            if (holder.itemView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) holder.itemView;
                // Rebuilds the frame while headerChange is set, or when a recycled frame has no
                // children.
                if (headerChange || viewGroup.getChildCount() <= 0) {
                    viewGroup.removeAllViews();
                    if (headerView != null) {
                        // A View can have only one parent and addView throws if it already has
                        // one, so the header is first removed from any previous frame.
                        if (headerView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) headerView.getParent()).removeView(headerView);
                        }
                        viewGroup.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
            return;
        }

        if (getItemViewType(position) == ITEM_VIEW_TYPE_FOOTER) {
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
            return;
        }

        // Shifts past the header so subclasses see content indices starting at 0.
        onBindContentViewHolder(holder,position-1);
    }

    public abstract void onBindContentViewHolder(@NonNull BaseViewHolder holder, int position);
}
