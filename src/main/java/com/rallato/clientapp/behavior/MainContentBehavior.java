/*
 * Positions a content view below another view inside a CoordinatorLayout, and treats every sibling
 * as a dependency. Whenever a dependency changes, the view's y is set to that dependency's visible
 * bottom, and the scroll range is taken from the dependency's measured height.
 */
package com.rallato.clientapp.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.rallato.clientapp.behavior.source.HeaderScrollingViewBehavior;

import java.util.List;

public class MainContentBehavior extends HeaderScrollingViewBehavior {

    public MainContentBehavior() {
        super();
    }

    public MainContentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isDependency(dependency);
    }

    /**
     * Every view is treated as a dependency.
     */
    private boolean isDependency(View dependency) {
        return true;
    }

    @Override
    protected View findFirstDependency(List<View> views) {
        // Because isDependency accepts every view, this returns the first view in the list, and
        // null only when the list is empty.
        for (int i = 0, z = views.size(); i < z; i++) {
            View view = views.get(i);
            if (isDependency(view)) {
                return view;
            }
        }
        return null;
    }

    @Override
    protected int getScrollRange(View v) {
        if (isDependency(v)) {
            // Math.max keeps the range at zero or above.
            return Math.max(0, v.getMeasuredHeight());
        } else {
            return super.getScrollRange(v);
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View view, View dependency) {
        Rect rect = new Rect();
        dependency.getGlobalVisibleRect(rect);
        // rect.bottom comes from getGlobalVisibleRect, which is in window coordinates, and is used
        // as-is as the y within the parent. Returning true reports that the view moved.
        view.setY(rect.bottom);
        return true;
    }

}
