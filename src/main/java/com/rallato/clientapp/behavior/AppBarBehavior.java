/*
 * Links an AppBarLayout inside a CoordinatorLayout to the sibling whose id is content_layout. It
 * accepts vertical nested scrolls only when the bar has a scroll range and the scrolling child
 * leaves no more room above it than the bar's own height. Once a scroll is accepted, the
 * pre-scroll, scroll and stop callbacks do nothing, so nothing here moves the bar.
 */
package com.rallato.clientapp.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.rallato.clientapp.R;

public class AppBarBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {

    public AppBarBehavior() {
        super();
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        // Only the view with that id triggers dependent-view callbacks. Any other sibling is
        // ignored.
        return dependency.getId() == R.id.content_layout;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Example: with a parent 1000 high and a scrolling child 800 high, the gap is 200. A bar
        // 300 high accepts the scroll, but a 600-high child leaves a gap of 400 and is refused. A
        // bar with a scroll range of 0 refuses in every case.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && child.getTotalScrollRange() != 0 && (parent.getHeight() - directTargetChild
                .getHeight()) <= child.getHeight();
    }

    /**
     * Left empty, so consumed stays at zero and the whole dy passes on to the scrolling target.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
    }

}
