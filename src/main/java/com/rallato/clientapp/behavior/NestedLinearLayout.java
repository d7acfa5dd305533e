/*
 * A LinearLayout that acts as a nested-scrolling child. Each drag is offered first to a
 * nested-scrolling parent, then used to scroll its own content, and what is left over is passed
 * back to the parent. ACTION_DOWN records the start point and starts a vertical nested scroll;
 * each ACTION_MOVE runs pre-scroll, own scroll and post-scroll in that order; ACTION_UP or CANCEL
 * stops it. All NestedScrollingChild calls delegate to one lazily created
 * NestedScrollingChildHelper.
 */
package com.rallato.clientapp.behavior;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Des:实现NestedScrollingChild，可以与做滑动的布局联动
 */

public class NestedLinearLayout extends LinearLayout implements NestedScrollingChild {
    /**
     * The last touch point, shifted by how far the parent moved this view in the window, so that
     * deltas stay in screen terms.
     */
    private int lastX;
    private int lastY;

    /**
     * Running total of window shifts across one gesture; it is reset at each ACTION_DOWN.
     */
    private final int[] totalOffset = new int[2];
    private final int[] windowOffset = new int[2];
    /**
     * The parent writes into this during pre-scroll how much of each delta it used.
     */
    private final int[] consumedOffset = new int[2];
    private NestedScrollingChildHelper nestedHelper;

    /**
     * Created on first use, so the call from the constructor already finds a helper.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (nestedHelper == null) {
            nestedHelper = new NestedScrollingChildHelper(this);
        }
        return nestedHelper;
    }

    public NestedLinearLayout(Context context) {
        this(context, null);
    }

    public NestedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Enabled up front so that startNestedScroll on ACTION_DOWN can find a cooperating parent.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            totalOffset[0] = totalOffset[1] = 0;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Rounded to the nearest pixel for the start of the gesture.
                lastX = (int) (event.getX() + 0.5f);
                lastY = (int) (event.getY() + 0.5f);
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                //用于和parent交流之后剩余的需要本身处理滑动的距离
                int deltaX = lastX - x;
                int deltaY = lastY - y;
                //询问parent是否要处理滑动
                if (dispatchNestedPreScroll(deltaX, deltaY, consumedOffset, windowOffset)) {//返回true代表 parent处理过 改变consumedOffset
                    deltaX -= consumedOffset[0];
                    deltaY -= consumedOffset[1];
                    //跟踪坐标也需要相应的调整
                    totalOffset[0] += windowOffset[0];
                    totalOffset[1] += windowOffset[1];
                }
                //如果本view要处理滑动
                if (getScrollY() + deltaY > 0) {
                    //那么本view直接自己做移动
                    scrollTo(0, getScrollY() + deltaY);
                    dispatchNestedScroll(0, deltaY, deltaX, 0, totalOffset);
                } else {
                    //否则 我们认为本应处理的移动给parent了，要等parent滑动到头了再给自己处理。
                    int scrolled = getScrollY();
                    // Example: with scrollY 15 and deltaY -40, the content returns to 0 and the
                    // parent is told -15 was consumed and -25 was not.
                    if (scrolled > 0) {
                        scrollBy(0, -scrolled);
                    }
                    // The scroll undone above is reported as consumed; the rest goes to the parent.
                    dispatchNestedScroll(0, -scrolled, deltaX, deltaY + scrolled, totalOffset);
                    scrollTo(0, 0);
                }

                // Subtracting the window shift measures the next delta against where the view now
                // sits.
                lastX = x - windowOffset[0];
                lastY = y - windowOffset[1];
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                break;
        }
        // Always claims the event, so it keeps getting the MOVE and UP events of the gesture.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        getScrollingChildHelper().stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return getScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }
}
