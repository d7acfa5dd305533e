/*
 * A NestedScrollView that refuses to intercept downward drags while it is scrolled to the very
 * top, so its children keep getting those moves. Every other event goes to NestedScrollView's own
 * interception logic.
 */
package com.rallato.clientapp.intellectuaproperty.ipoverview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TestScrollView extends NestedScrollView {
    /**
     * Holds the Y of the last down event, or of the last downward move seen at the top; each move
     * is compared with it.
     */
    private float lastTouchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, at scrollY 0 a down at y=100 and a move to y=120 returns false and
                // stores 120. A later move to 110 goes to the superclass. Moves made while
                // scrolled never update the stored value.
                if (getScrollY() == 0) {
                    if (ev.getY() > lastTouchY) {
                        // 如果滚动位置在最上方并且手指滑动方向是向下滑动时，
                        // 一直保证事件分发出去。
                        lastTouchY = ev.getY();
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public TestScrollView(Context context) {
        super(context);
    }

    public TestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
