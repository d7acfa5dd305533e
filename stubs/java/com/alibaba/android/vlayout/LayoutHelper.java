/*
 * Stand-in for vlayout (com.alibaba.android.vlayout), which no registry here serves.
 * How the items of one sub-adapter are laid out: as a share of the row each item takes.
 */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    /**
     * The span size of the item at index of count items, in a row of spanCount spans.
     */
    public abstract int getSpanSize(int index, int count, int spanCount);
}
