/*
 * Sizes the pager to the tallest page it holds: each child is measured with an unbounded height,
 * and the largest result is passed to the pager as an exact height.
 */
package com.rallato.library.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 适配多种高度的ViewPager
 */
public class AdapaterHeightViewPager extends ViewPager {

    /**
     * Starting floor for the pager height. Because it is a field, it only grows across measure
     * passes, so once a taller page has been seen the pager never shrinks back.
     */
    int maxHeight = 539;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > maxHeight) {
                maxHeight = h;
            }

        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public AdapaterHeightViewPager(Context context) {
        super(context);
    }

    public AdapaterHeightViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
