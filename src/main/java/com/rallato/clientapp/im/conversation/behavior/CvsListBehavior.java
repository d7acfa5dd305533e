/*
 * Customises the app bar's scroll behaviour for the conversation list so that a running fling of
 * the header stops as soon as a new nested scroll begins. At construction it swaps its own
 * OverScroller into the parent behaviour's private scroller field by reflection, so the parent's
 * fling and this class drive one shared scroller. On each nested pre-scroll it aborts that
 * scroller if it is still moving, then lets the parent handle the scroll.
 */
package com.rallato.clientapp.im.conversation.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.vendor.utils.LoggerUtil;

import java.lang.reflect.Field;

/**
 * 消息列表上滑下滑的behavior
 */
public class CvsListBehavior extends AppBarLayout.Behavior implements IApiBean {
    private static String TAG = "CvsListBehavior";
    private OverScroller mScroller;

    /**
     * Leaves mScroller null, so the null check in onNestedPreScroll makes this instance behave
     * like the parent behaviour.
     */
    public CvsListBehavior() {
    }


    /**
     * Runs once per instance because of the null guard. It creates the scroller before the
     * reflective lookup, so mScroller is never null after this call, even if the lookup fails.
     */
    private void getParentScroller(Context context) {
        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);
        try {
            // replace the scroller of the parent behavior so its fling can be aborted here
            Field killerField = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            killerField.setAccessible(true);
            killerField.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CvsListBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // computeScrollOffset returns true while a fling is still in progress, so a fresh drag
        // stops the header fling before the parent consumes dy.
        if (mScroller != null && mScroller.computeScrollOffset()) {
            mScroller.abortAnimation();
            LoggerUtil.Companion.log(TAG, "onNestedPreScroll mScroller.computeScrollOffset() = true");
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Only the down action is logged; every event, down or not, still goes to the parent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            LoggerUtil.Companion.log(TAG, "onTouchEvent = " + ev.getActionMasked());
        }
        return super.onTouchEvent(parent, child, ev);
    }
}
