/*
 * Slides a child view through translationY in response to vertical nested scrolls. Upward drags
 * (positive dy) first pull a child that sits lower back toward 0 before the scrolling view moves;
 * downward drags left over by the scrolling view push the child further down. When a fling begins,
 * or a nested scroll stops with no settle running, fling animates the translation back to 0 with
 * an OverScroller. SettleRunnable steps that animation through a Handler on the constructing
 * thread, and a newly accepted nested scroll aborts it.
 */
package com.rallato.clientapp.behavior;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import java.lang.ref.SoftReference;

public class ScrollBehavior extends CoordinatorLayout.Behavior {

    private OverScroller scroller;
    private Handler handler;
    private Runnable settleRunnable;
    private boolean settling;

    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        handler = new Handler();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Every sibling counts as a dependency.
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Downward drags are left to the scrolling view here and handled in onNestedScroll.
        if (dy < 0) return;
        float value = child.getTranslationY() - dy;
        // Example: at 50 with dy 20, the child moves to 30 and consumes 20. With dy 70 it consumes
        // ceil(50), which is 50, stops at 0, and the remaining 20 reaches the target.
        if (value >= 0) {
            child.setTranslationY(value);
            consumed[1] = dy;
        } else if (child.getTranslationY() > 0) {
            consumed[1] = (int) Math.ceil(child.getTranslationY());
            child.setTranslationY(0);
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only leftover downward movement counts. Example: at 0 with dyUnconsumed -30, the child
        // moves to 30.
        if (dyUnconsumed > 0) return;
        float value = child.getTranslationY() - dyUnconsumed;
        if (value > 0) {
            child.setTranslationY(value);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Stops any running settle, so the user's drag takes over from the current position.
        settling = false;
        scroller.abortAnimation();
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        // fling always returns true, so the scrolling view never runs its own fling.
        return fling(child, velocityY);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        if (!settling) {
            // A fixed velocity of 4000 gives 1000000 / 4000, which is a 250 ms return.
            fling(child, 4000f);
        }
    }

    private boolean fling(View child, float velocityY) {
        float value = child.getTranslationY();
        if (value > 0) {
            // Example: a velocity of 2000 gives 500, which is capped to 300. A velocity of 0 makes
            // the float division infinite; the int cast then yields Integer.MAX_VALUE, which is
            // also capped to 300.
            int duration = (int) (1000000 / Math.abs(velocityY));
            duration = duration > 300 ? 300 : duration;
            scroller.startScroll(0, (int)value, 0, 0 - (int)value, duration);

            // Drops a pending step, so only one runnable drives the scroller.
            if (settleRunnable != null) {
                handler.removeCallbacks(settleRunnable);
            }
            settleRunnable = new SettleRunnable(this, child);
            handler.post(settleRunnable);
            settling = true;
        }
        return true;
    }

    public class SettleRunnable implements Runnable {
        private SoftReference<ScrollBehavior> behaviorRef;
        private View view;

        SettleRunnable(ScrollBehavior behavior, View view) {
            behaviorRef = new SoftReference<>(behavior);
            this.view = view;
        }

        @Override
        public void run() {
            // Stops stepping once the behavior has been cleared; the view itself is held strongly.
            if (behaviorRef.get() != null) {
                if (scroller.computeScrollOffset()) {
                    view.setTranslationY(scroller.getCurrY());
                    handler.post(this);
                } else {
                    // Clearing the flag lets the next stopped nested scroll trigger a new settle.
                    settling = false;
                }
            }
        }
    }

}
