/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves.
 * A vertical layout around one content view: pulling down at the top of the content (nothing under the
 * finger can scroll up, no app bar in it collapsed) or autoRefresh shows the header and calls the
 * refresh listener; pulling up at its end, reaching its end while
 * scrolling (RecyclerView / AbsListView content) or autoLoadMore shows the footer and calls the
 * load-more listener. finishRefresh / finishLoadMore end them. Load-more is on once a load-more
 * listener is set (or setEnableLoadMore(true)); setNoMoreData(true) stops it until reset.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Extends LinearLayout and shows the header or footer only while work runs, so nothing follows the
 * finger during a pull; the library is a ViewGroup that moves the content together with its header
 * or footer as the finger drags and animates them back afterwards.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private enum State { NONE, REFRESHING, LOADING }

    private State state = State.NONE;
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
                child.setVisibility(GONE);
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                child.setVisibility(GONE);
            } else if (content == null) {
                content = child;
            }
        }
        arrange();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)
                && child != headerView() && child != footerView()) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    private void ensureParts() {
        if (header == null || footer == null) {
            arrange();
        }
    }

    /** Header above, content taking the rest, footer below; header and footer show only while working. */
    private void arrange() {
        if (header == null) {
            setRefreshHeader(headerCreator != null ? headerCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext()));
        }
        if (footer == null) {
            setRefreshFooter(footerCreator != null ? footerCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
        if (content != null) {
            content.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            listenToContentEnd(content);
        }
    }

    private View headerView() {
        return header == null ? null : header.getView();
    }

    private View footerView() {
        return footer == null ? null : footer.getView();
    }

    private void place(View view, int index) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setVisibility(GONE);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (headerView() != null) {
            removeView(headerView());
        }
        header = newHeader;
        place(newHeader.getView(), 0);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footerView() != null) {
            removeView(footerView());
        }
        footer = newFooter;
        place(newFooter.getView(), getChildCount());
        return this;
    }

    private void listenToContentEnd(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView v, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView v, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    // ---- dragging: down at the top refreshes, up at the end loads more ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drags are taken here only by intercepting touches; the library also acts as a
        // nested-scrolling parent and follows pulls that its content reports that way.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == State.NONE && dy > touchSlop && enableRefresh && !canContentScroll(-1)) {
                    dragDirection = 1;
                    downY = ev.getY() - touchSlop; // the pull counts from here, past what the content scrolled back
                    return true;
                }
                if (state == State.NONE && dy < -touchSlop && canLoadMore() && !canContentScroll(1)) {
                    dragDirection = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // The release is judged against a fixed 40 dp from where the pull began, for example
            // 120 px at density 3, and a shorter pull does nothing; the library instead compares
            // the pull with the header or footer height times its trigger rate.
            float far = 40 * getResources().getDisplayMetrics().density;
            if (dragDirection > 0 && dy > far) {
                autoRefresh();
            } else if (dragDirection < 0 && -dy > far) {
                autoLoadMore();
            }
            dragDirection = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragDirection = 0;
        }
        return true;
    }

    private boolean canContentScroll(int direction) {
        return content != null && (direction < 0 ? canScrollUp(content, downX, downY) : content.canScrollVertically(direction));
    }

    /**
     * Whether view (at x, y in its parent) or a view inside it under that point can still scroll up,
     * or an app bar inside it is not fully expanded: then a downward drag is theirs, not a refresh.
     */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1) || view instanceof AppBarLayout && view.getTop() < 0) {
            return true;
        }
        float inX = x - view.getLeft() + view.getScrollX(), inY = y - view.getTop() + view.getScrollY();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            boolean under = inX >= child.getLeft() && inX < child.getRight() && inY >= child.getTop() && inY < child.getBottom();
            if (child.getVisibility() == VISIBLE && (under || child instanceof AppBarLayout) && canScrollUp(child, inX, inY)) {
                return true;
            }
        }
        return false;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData;
    }

    // ---- the work ----

    @Override
    public boolean autoRefresh() {
        ensureParts();
        if (state != State.NONE || !enableRefresh) {
            return false;
        }
        state = State.REFRESHING;
        headerView().setVisibility(VISIBLE);
        header.onStart(this);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        ensureParts();
        if (state != State.NONE || !canLoadMore()) {
            return false;
        }
        state = State.LOADING;
        footerView().setVisibility(VISIBLE);
        footer.onStart(this);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(() -> {
            if (state == State.REFRESHING) {
                int shown = header.onFinish(this, success);
                state = State.NONE;
                postDelayed(() -> {
                    if (state != State.REFRESHING) {
                        headerView().setVisibility(GONE);
                    }
                }, shown);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMore) {
        postDelayed(() -> {
            if (state == State.LOADING) {
                // The time that footer.onFinish returns is dropped and the footer is hidden at
                // once, unlike the library, which keeps the footer's finished state up for that
                // long before closing it.
                footer.onFinish(this, success);
                state = State.NONE;
                footerView().setVisibility(GONE);
            }
            if (noMore) {
                setNoMoreData(true);
            }
        }, Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        ensureParts();
        footer.setNoMoreData(noMore);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == State.LOADING;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
