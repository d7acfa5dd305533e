/*
 * Stand-in for vlayout (com.alibaba.android.vlayout), which no registry here serves.
 * One item a row.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
    @Override
    public int getSpanSize(int index, int count, int spanCount) {
        return spanCount;
    }
}
