/*
 * Moves a header view through translationY as nested scrolls arrive, between 0 (expanded) and
 * minus the header's visible height (collapsed). Drags from a NestedLinearLayout always move it
 * and consume the whole dy. Drags from a RecyclerView move it only while item 0 is fully visible
 * and shouldAllowFling agrees. On finger lift, settle animates to the nearer end using the
 * OverScroller stepped by ScrollRunnable; when the animation ends, snapTo records state 1 or 0 and
 * tells the listener. layoutChild must run first, since it supplies the scroller if missing, the
 * weak view references and the header height.
 */
package com.rallato.clientapp.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.rallato.clientapp.behavior.source.ViewOffsetBehavior;

import java.lang.ref.WeakReference;

public class MainHeaderBehavior extends ViewOffsetBehavior<View> {

    /**
     * Called by setState only when the state actually flips, never for a repeat of the same state.
     */
    public interface StateListener {
        void onCollapsed();

        void onExpanded();
    }

    private Context context;
    /**
     * 0 means expanded and 1 means collapsed; only snapTo changes it, through setState.
     */
    private int state = 0;
    /**
     * When true, vertical nested scrolls are refused once the header is collapsed.
     */
    private boolean pinned = false;
    /**
     * Holds the first completely visible RecyclerView position seen at the previous pre-scroll. It
     * is -1 at the start and after each fling, so the next drag cannot count as a return to the
     * top.
     */
    private int lastFirstPosition = -1;
    /**
     * Stays 0 until a post after the first layout measures it. Until then getMaxOffset is 0 and
     * the header is clamped at 0.
     */
    private int headerHeight;
    private OverScroller scroller;
    private ScrollRunnable flingRunnable;
    /**
     * Both are set in layoutChild; the animation helpers dereference them, so they need a prior
     * layout.
     */
    private WeakReference<View> childRef;
    private WeakReference<CoordinatorLayout> parentRef;

    public MainHeaderBehavior() {
        super();
    }

    public MainHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScroller();
    }

    private void initScroller() {
        // With the no-arg constructor this runs on first layout, once the context is known.
        scroller = new OverScroller(context);
    }

    /**
     * While the scroller has steps left, a new ScrollRunnable is posted for the next animation
     * frame; otherwise the state is recorded at once.
     */
    private void continueScroll() {
        if (scroller.computeScrollOffset()) {
            flingRunnable = new ScrollRunnable(parentRef.get(), childRef.get());
            ViewCompat.postOnAnimation(childRef.get(), flingRunnable);
        } else {
            snapTo(childRef.get());
        }
    }

    private int getMaxOffset() {
        return -headerHeight;
    }

    @Override
    protected void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        super.layoutChild(parent, child, layoutDirection);
        if (scroller == null) {
            context = parent.getContext();
            initScroller();
        }
        parentRef = new WeakReference<>(parent);
        childRef = new WeakReference<>(child);
        // Measured in a post so the child has been laid out; the result is the height of its
        // visible part.
        if (headerHeight == 0) {
            child.post(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    child.getGlobalVisibleRect(rect);
                    headerHeight = rect.bottom - rect.top;
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // ACTION_DOWN resets the per-gesture flags, and ACTION_UP starts the settle animation from
        // wherever the header was left.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrolledUp = false;
                overscrolled = false;
                break;
            case MotionEvent.ACTION_UP:
                settle(child);
                break;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        lastFirstPosition = -1;
        // Returning true consumes the fling while the header is not collapsed, so the list flings
        // only once the header is fully up.
        return !isCollapsed();
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
                                  View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        if (target instanceof NestedLinearLayout) {
            // Example: with headerHeight 60, a translation of -50 and dy 30, the value is -80,
            // which is clamped to -60. The whole dy is still reported as consumed.
            float value = child.getTranslationY() - dy;
            if (value < getMaxOffset()) {
                child.setTranslationY(getMaxOffset());
            } else if (value > 0) {
                child.setTranslationY(0);
            } else {
                child.setTranslationY(value);
            }
            consumed[1] = dy;
        } else if (target instanceof RecyclerView) {
            int firstVisibleItem =
                    ((LinearLayoutManager) ((RecyclerView) target).getLayoutManager())
                            .findFirstCompletelyVisibleItemPosition();
            // Set when item 0 becomes fully visible after a higher position was seen, meaning the
            // list was scrolled back to its top during this gesture.
            if (firstVisibleItem == 0 && firstVisibleItem < lastFirstPosition) {
                scrolledUp = true;
            }
            // Example: with headerHeight 300, a translation of -300 and dy -40, the header moves
            // only if scrolledUp is false; it then goes to -260 and consumes the 40.
            if (firstVisibleItem == 0 && shouldAllowFling(child, dy)) {
                float value = child.getTranslationY() - dy;
                if (value < getMaxOffset()) {
                    child.setTranslationY(getMaxOffset());
                    overscrolled = true;
                } else if (value > 0) {
                    child.setTranslationY(0);
                } else {
                    child.setTranslationY(value);
                }
                consumed[1] = dy;
            }
            lastFirstPosition = firstVisibleItem;
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        if (pinned) {
            // A pinned header ignores drags once collapsed, so an expanding drag cannot start from
            // the collapsed state.
            return ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) && !isCollapsed();
        } else {
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }
    }

    private boolean isFullyCollapsed(View child) {
        // This is an exact float comparison; it holds after a clamp or a finished animation
        // because both set the offset exactly.
        return child.getTranslationY() == getMaxOffset();
    }

    private void settle(View child) {
        // Removes any pending animation step, so two runnables never drive the scroller at once.
        if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }

        float value = child.getTranslationY();
        // Example: with headerHeight 300 the threshold is -100, so -150 collapses and -80 expands,
        // each over 300 ms.
        if (value < getMaxOffset() / 3.0F) {
            animateCollapse(300);
        } else {
            animateExpand(300);
        }
    }

    private void snapTo(View child) {
        // Decides by the final position alone, so an animation that ends short of -headerHeight
        // records expanded.
        setState((isFullyCollapsed(child) ? 1 : 0));
    }

    private void animateCollapse(int duration) {
        final int value = (int) childRef.get().getTranslationY();
        // Example: from -120 toward -300, the scroller moves by -180 over the given duration.
        final int offset = getMaxOffset() - value;
        scroller.startScroll(0, value, 0, offset, duration);
        continueScroll();
    }

    private void animateExpand(int duration) {
        final float value = childRef.get().getTranslationY();
        // Scrolls by the negated translation, bringing the header back to 0.
        scroller.startScroll(0, (int) value, 0, (int) -value, duration);
        continueScroll();
    }

    private boolean scrolledUp;
    private boolean overscrolled;

    /**
     * Allows movement when pushing up while not fully collapsed, when staying at the top after
     * this gesture clamped there, or when pulling down without having first scrolled the list back
     * to item 0.
     */
    private boolean shouldAllowFling(View child, float dyConsumed) {
        if (dyConsumed > 0 && child.getTranslationY() > getMaxOffset()) {
            return true;
        }
        if (child.getTranslationY() == getMaxOffset() && overscrolled) {
            return true;
        }
        return dyConsumed < 0 && !scrolledUp;
    }

    public boolean isCollapsed() {
        return state == 1;
    }

    private void setState(int state) {
        // Repeated calls with the same state are dropped, so listeners hear each change once.
        if (this.state == state) {
            return;
        }

        this.state = state;

        if (stateListener == null) {
            return;
        }

        if (this.state == 0) {
            stateListener.onExpanded();
        } else {
            stateListener.onCollapsed();
        }
    }

    private StateListener stateListener;

    /**
     * Each run applies the scroller's current y and reposts itself until the scroller finishes,
     * then records the state.
     */
    private class ScrollRunnable implements Runnable {

        private final View view;

        ScrollRunnable(CoordinatorLayout parent, View layout) {
            view = layout;
        }

        @Override
        public void run() {
            if (view != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    view.setTranslationY(scroller.getCurrY());
                    ViewCompat.postOnAnimation(view, this);
                } else {
                    snapTo(view);
                }
            }
        }
    }

}
