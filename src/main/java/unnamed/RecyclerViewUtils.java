package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid sizing shared by the list screens.
 */
public final class RecyclerViewUtils {

    /**
     * Sets the grid's span count to the number of cells at least minCellDp wide that fit across
     * the screen, between 1 and maxSpan: 150 dp cells on a 320 dp screen give 2 columns.
     */
    public static void setSpacing(RecyclerView recyclerView, int minCellDp, int maxSpan) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            int span = recyclerView.getResources().getConfiguration().screenWidthDp / minCellDp;
            ((GridLayoutManager) manager).setSpanCount(Math.max(1, Math.min(span, maxSpan)));
        }
    }
}
