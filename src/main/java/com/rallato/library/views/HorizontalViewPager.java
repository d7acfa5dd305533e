/*
 * Keeps a ViewPager's sideways swipes from being taken by a scrolling parent by deciding, on each
 * touch event, whether the parent may intercept; downX and downY hold where the gesture began.
 */
package com.rallato.library.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager inside a vertical scroll view: while the finger moves more sideways than up or down,
 * the parent may not take the gesture.
 */
public class HorizontalViewPager extends ViewPager {

    private float downX;
    private float downY;

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocks the parent at once, before the direction is known, so it cannot claim the
                // gesture on the first move.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: moving 30 sideways and 10 down counts as sideways; a tie counts as
                // vertical and hands the gesture back to the parent.
                boolean sideways = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(sideways);
                break;
            default:
                // Up and cancel give interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
