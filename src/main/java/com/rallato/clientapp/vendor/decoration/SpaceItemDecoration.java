package com.rallato.clientapp.vendor.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Empty space around the items of a list or grid. With one size every item gets it on its right
 * and bottom; the grid form sets the outer edges and the gaps between columns and rows.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int outerLeft, top, columnGap, outerRight, bottom, rowGap, spanCount;

    public SpaceItemDecoration(int space) {
        this(0, 0, space, space, space, space, 1);
    }

    /**
     * @param outerLeft  left of the first column
     * @param top        above the first row
     * @param columnGap  between two columns
     * @param outerRight right of the last column
     * @param bottom     below the last row
     * @param rowGap     between two rows
     * @param spanCount  columns of the grid
     */
    public SpaceItemDecoration(int outerLeft, int top, int columnGap, int outerRight, int bottom, int rowGap, int spanCount) {
        this.outerLeft = outerLeft;
        this.top = top;
        this.columnGap = columnGap;
        this.outerRight = outerRight;
        this.bottom = bottom;
        this.rowGap = rowGap;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int count = state.getItemCount();
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (count - 1) / spanCount;
        outRect.left = column == 0 ? outerLeft : columnGap / 2;
        outRect.right = column == spanCount - 1 ? outerRight : columnGap - columnGap / 2;
        outRect.top = row == 0 ? top : 0;
        outRect.bottom = row == lastRow ? bottom : rowGap;
    }
}
