/*
 * Stand-in for vlayout (com.alibaba.android.vlayout), which no registry here serves.
 * Items in rows of spanCount columns; with autoExpand (the default) the items of a last, short row share
 * the whole row.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    private final int columns;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        columns = Math.max(1, spanCount);
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    @Override
    public int getSpanSize(int index, int count, int spanCount) {
        int inLastRow = count % columns;
        if (autoExpand && inLastRow != 0 && index >= count - inLastRow) {
            return spanCount / inLastRow;
        }
        return spanCount / columns;
    }
}
