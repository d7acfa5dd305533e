/*
 * Takes over a touch gesture for scrolling once the finger has moved vertically further than the
 * system touch slop from where it went down. Until then the normal ScrollView interception
 * decides, so children keep taps and small movements.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
    private int lastTouchY;
    private int touchSlop;

    public MyScrollview(Context context) {
        super(context);
        //获取默认的最小移动距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, so the distance ignores the view's own scrolling; it is not
                // updated on moves, so dY is the total travel since the down event.
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) event.getRawY();
                int dY = Math.abs(y - lastTouchY);
                //如果垂直滑动的距离大于默认的滑动距离
                if (dY > touchSlop) {
                    //拦截事件
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
