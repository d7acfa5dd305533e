/*
 * ViewPager that ignores swipes until setSlide(true) is called. While swiping is disabled, both
 * touch handlers return false, so touches reach the pages' children instead of turning pages.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 重写ViewPager，以实现禁止滑动
 */
public class ViewPagerSlide extends ViewPager {
    /**
     * Starts false, so a new pager cannot be swiped. The field is public and can also be set
     * directly.
     */
    public boolean slideEnabled = false;

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerSlide(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    // 设置是否可以滑动.
    public void setSlide(boolean slide) {
        this.slideEnabled = slide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideEnabled) {
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
