/*
 * Gives each grid item outer padding on the grid's edges and splits the inner row and column gaps
 * between neighbouring items, so the space between two items adds up to the full gap.
 * getItemOffsets derives the row count from the adapter size, places the item into a row and
 * column by layout position, and picks an edge or a gap share for each side. The shorter
 * constructors both delegate to the seven-argument one.
 */
package com.rallato.clientapp.vendor.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridPaddingDecoration extends RecyclerView.ItemDecoration {
    //列间距
    private int horizontalSpacing;
    //行间距
    private int verticalSpacing;

    private int edgeTop;
    private int edgeBottom;
    private int edgeLeft;
    private int edgeRight;

    //每行个数
    private int spanCount;

    public GridPaddingDecoration(int verticalEdge, int edgeSpacing, int horizontalEdge, int spacing, int spanCount) {
        // The vertical edge serves as both top and bottom, and the horizontal edge as both left
        // and right.
        this(verticalEdge, edgeSpacing, verticalEdge, horizontalEdge, spacing, horizontalEdge, spanCount);
    }

    public GridPaddingDecoration(int top, int vSpace, int bottom, int left, int hSpace, int right, int spanCount) {
        this.verticalSpacing = vSpace;
        this.edgeTop = top;
        this.edgeBottom = bottom;
        this.horizontalSpacing = hSpace;
        this.edgeLeft = left;
        this.edgeRight = right;
        this.spanCount = spanCount;
    }

    public GridPaddingDecoration(int verticalEdge, int edgeSpacing, int spacing, int spanCount) {
        // Left and right edges become half the column gap, so the outer sides of the first and
        // last columns match the inner halves.
        this(verticalEdge, edgeSpacing, verticalEdge, spacing / 2, spacing, spacing / 2, spanCount);
    }

    private int divideCeil(int v, int div) {
        // Integer ceiling division: 7 items in 3 columns give 3 rows; a div of 0 throws
        // ArithmeticException.
        return v % div == 0 ? v / div : v / div + 1;
    }

    public int rowIndex(int position, int spanCount) {
        return position / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int rowCount = divideCeil(itemCount, spanCount);
        int pos = parent.getChildLayoutPosition(view);
        int col = pos % spanCount;
        int row = rowIndex(pos, spanCount);
        int halfVertical = verticalSpacing / 2;

        // With only one row, row 0 is also the last row, so it gets both edgeTop and edgeBottom.
        if (row == 0) {
            outRect.top = edgeTop;
        } else {
            outRect.top = halfVertical;
        }

        if (row == rowCount - 1) {
            outRect.bottom = edgeBottom;
        } else {
            // The remainder goes to bottom so an odd gap is not lost: with verticalSpacing 5, top
            // is 2 and bottom 3, and a row's bottom plus the next row's top is 5.
            outRect.bottom = verticalSpacing - halfVertical;
        }

        int halfHorizontal = horizontalSpacing / 2;
        if (col == 0) {
            outRect.left = edgeLeft;
        } else {
            outRect.left = halfHorizontal;
        }

        if (col == spanCount - 1) {
            outRect.right = edgeRight;
        } else {
            // Same split as the rows: the left share is rounded down and the right share takes the
            // remainder.
            outRect.right = horizontalSpacing - halfHorizontal;
        }
    }
}
