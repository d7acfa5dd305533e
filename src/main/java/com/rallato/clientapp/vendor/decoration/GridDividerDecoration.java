/*
 * Computes per-item spacing for a RecyclerView grid, giving each item a side gap and a bottom gap
 * except along the far edges. getItemOffsets reads the item's adapter position and the adapter's
 * total count, asks isVertical which way the grid scrolls, and then uses isLastRaw or isLastColumn
 * to decide whether the trailing gap is dropped. Positions are grouped by spanCount, so each item
 * is assumed to take exactly one span.
 */
package com.rallato.clientapp.vendor.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    //item间隔像素
    private int horizontalSpacing;
    private int verticalSpacing;


    //每行个数
    private int spanCount;

    public GridDividerDecoration(int spanCount) {
        this.spanCount = spanCount;
        // Both gaps start at 20 pixels; the four-argument constructor overwrites them right after
        // delegating here.
        setSpacing(20, 20);
    }

    public GridDividerDecoration(int spanCount, int orientation, int spacing) {
        this.spanCount = spanCount;
        setSpacing(spacing, 20);
        setOrientation(orientation);
    }

    public GridDividerDecoration(int spanCount, int orientation, int horizontolSpacing, int verticaSpacing) {
        this(spanCount);
        setSpacing(horizontolSpacing, verticaSpacing);
        setOrientation(orientation);
    }

    public void setSpacing(int horizontolSpacing, int verticaSpacing) {
        this.horizontalSpacing = horizontolSpacing;
        this.verticalSpacing = verticaSpacing;
    }

    public void setOrientation(int orientation) {
        // Only validates the value and throws IllegalArgumentException otherwise; the direction
        // actually used for offsets is read from the layout manager in isVertical.
        if (orientation != GridLayoutManager.HORIZONTAL && orientation != GridLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getOrientation() == GridLayoutManager.VERTICAL;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        } else {
            // Any other layout manager, or none, is treated as horizontal.
            return false;
        }
    }

    private boolean isLastRaw(RecyclerView parent, int pos, int spanCount, int childCount) {
        // Vertical: rounding pos down to its row start and adding spanCount reaches childCount
        // only on the last row, so with 7 items and spanCount 3 position 6 gives 9 >= 7 but
        // position 4 gives 6. Horizontal: the last item of each spanCount group is the one in the
        // bottom row.
        if (isVertical(parent)) {
            //为最后一行
            return pos - pos % spanCount + spanCount >= childCount;
        } else {
            if ((pos + 1) % spanCount == 0) {//为最后一行
                return true;
            }
        }
        return false;
    }

    /**
     * Horizontal: last column starts at childCount minus the remainder; with 7 items and spanCount
     * 3 that is position 6. When the count divides evenly, the last spanCount items qualify.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        if (isVertical(parent)) {
            if ((pos + 1) % spanCount == 0) {//为最后一列
                return true;
            }
        } else {
            if (pos - pos % spanCount + spanCount >= childCount) {//为最后一列
                return true;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        int childCount = parent.getAdapter().getItemCount();

        // left is dropped for the first item of each group of spanCount and bottom for the last;
        // with spanCount 3, position 3 gets left 0 and position 5 gets bottom 0.
        int left = pos % spanCount == 0 ? 0 : horizontalSpacing;
        int bottom = (pos + 1) % spanCount == 0 ? 0 : verticalSpacing;

        // Vertical grids get a left gap and a bottom gap except on the last row; horizontal grids
        // get a right gap except in the last column, plus the group-based bottom. Top is always 0.
        if (isVertical(parent)) {
            if (isLastRaw(parent, pos, spanCount, childCount)) {
                outRect.set(left, 0, 0, 0);
            } else {
                outRect.set(left, 0, 0, verticalSpacing);
            }
        } else {
            if (isLastColumn(parent, pos, spanCount, childCount)) {
                outRect.set(0, 0, 0, bottom);
            } else {
                outRect.set(0, 0, horizontalSpacing, bottom);
            }
        }
    }
}
