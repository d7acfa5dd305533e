/*
 * A ViewPager subclass that adds no behavior of its own. Both constructors pass straight through,
 * and canScroll returns the parent's result unchanged.
 */
package com.rallato.clientapp.videolib.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class MyViewPager extends ViewPager {

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    /**
     * ViewPager asks this whether a child view can scroll by dx before it treats the drag as a
     * page swipe.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
