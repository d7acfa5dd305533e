package com.rallato.clientapp.behavior.source;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The scrolling content under a header (the design library keeps its own form of this class to its package): the
 * content is as tall as the parent less the part of the header that cannot scroll away, and is laid out below the
 * header. Subclasses name the header (findFirstDependency) and how far it scrolls (getScrollRange).
 */
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {

    public HeaderScrollingViewBehavior() {
    }

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract View findFirstDependency(List<View> views);

    /** How far the header scrolls away: all of it by default. */
    protected int getScrollRange(View v) {
        return v.getMeasuredHeight();
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                  int parentHeightMeasureSpec, int heightUsed) {
        if (child.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT) {
            return false;
        }
        View header = findFirstDependency(parent.getDependencies(child));
        int available = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        if (header == null || available == 0) {
            return false;
        }
        int height = available - header.getMeasuredHeight() + getScrollRange(header);
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), heightUsed);
        return true;
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        View header = findFirstDependency(parent.getDependencies(child));
        if (header == null) {
            super.layoutChild(parent, child, layoutDirection);
            return;
        }
        int top = header.getBottom();
        child.layout(parent.getPaddingLeft(), top, parent.getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }
}
