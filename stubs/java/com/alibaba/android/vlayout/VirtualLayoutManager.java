/*
 * Stand-in for vlayout (com.alibaba.android.vlayout), which no registry here serves.
 * Lays out the rows of a DelegateAdapter: a grid of 60 spans in which each item takes the share that the
 * layout helper of its sub-adapter gives it.
 */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class VirtualLayoutManager extends GridLayoutManager {
    /** Divisible by 1..6, so grids of up to six columns share a row evenly. */
    static final int SPANS = 60;

    public VirtualLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL);
    }

    public VirtualLayoutManager(Context context, int orientation) {
        super(context, SPANS, orientation, false);
    }

    void follow(final DelegateAdapter adapter) {
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.spanSizeAt(position, SPANS);
            }
        });
    }
}
