/*
 * Gives each grid cell its spacing from its column, splitting each gap between neighbouring cells
 * so every gap totals the spacing.
 */
package com.calnerix.beautymirror.adapter.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MediaGridInset extends RecyclerView.ItemDecoration {

    public int mSpanCount;
    public int mSpacing;
    public boolean mIncludeEdge;

    public MediaGridInset(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Span count must not be zero, since it is the divisor here and below.
        int column = position % mSpanCount;

        if (mIncludeEdge) {
            // With 3 spans and spacing 30, the left/right pairs are 30/10, 20/20 and 10/30, so
            // inner gaps sum to 30 and the outer edges get 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;

            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // With the same 3 spans and spacing 30, left/right are 0/20, 10/10 and 20/0, which
            // leaves the outer edges bare.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
