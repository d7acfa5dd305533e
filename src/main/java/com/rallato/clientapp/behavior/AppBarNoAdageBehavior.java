/*
 * Places its child under the CoordinatorLayout's first child. It depends on the view with id
 * app_bar_layout and lays itself out again whenever that view changes. When the child's height is
 * match_parent, it spans the full width and runs from 100px above the first child's visible bottom
 * down to the parent's bottom. Otherwise the default layout applies.
 */
package com.rallato.clientapp.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;

public class AppBarNoAdageBehavior extends CoordinatorLayout.Behavior {
    public AppBarNoAdageBehavior() {
        super();
    }

    public AppBarNoAdageBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency.getId() == R.id.app_bar_layout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View view, View dependency) {
        Rect rect = new Rect();
        dependency.getGlobalVisibleRect(rect);
        // On every change of the app bar the view is laid out again below the first child; the
        // computed rect is not used.
        return onLayoutChild(parent, view, ViewCompat.getLayoutDirection(parent));
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View view, int layoutDirection) {
        // Child 0 is taken as the top view no matter which view is the dependency, so the parent
        // must have at least one child.
        View mAppBannerView = parent.getChildAt(0);
        Rect rect = new Rect();
        mAppBannerView.getLocalVisibleRect(rect);
        // Turns the child-local visible rect into parent coordinates, so that rect.bottom can
        // serve directly as a layout edge.
        parent.offsetDescendantRectToMyCoords(mAppBannerView, rect);
        ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. Example: with a visible bottom of 600 and a
        // parent 1920 high, the child is laid out from y 500 to 1920.
        if (params != null && params.height == -1) {
            // 填满第一个子View下方的区域，并与其重叠100px
            view.layout(0, rect.bottom - 100, parent.getWidth(), parent.getHeight());
            return true;
        } else {
            return super.onLayoutChild(parent, view, layoutDirection);
        }
    }
}
