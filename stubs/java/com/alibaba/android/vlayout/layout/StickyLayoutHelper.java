/*
 * Stand-in for vlayout (com.alibaba.android.vlayout), which no registry here serves.
 * One item a row (the item does not stick to the edge in the stand-in).
 */
package com.alibaba.android.vlayout.layout;

public class StickyLayoutHelper extends LinearLayoutHelper {
    private final boolean stickyStart;

    public StickyLayoutHelper(boolean stickyStart) {
        this.stickyStart = stickyStart;
    }

    public boolean isStickyStart() {
        return stickyStart;
    }
}
