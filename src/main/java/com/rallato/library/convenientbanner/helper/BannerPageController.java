/*
 * Drives a CBLoopViewPager as a paged banner. attach adds a scroll listener, schedules a jump to
 * the initial position after the first global layout, and attaches a PagerSnapHelper. On each
 * scroll state change the snapped position is read; for a looping adapter it is moved back into
 * the middle copy, and the page index modulo the real count goes to the page listener.
 * setInitialPosition has to be called before the first layout for the initial jump to use it.
 */
package com.rallato.library.convenientbanner.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.rallato.clientapp.vendor.utils.DensityUtils;
import com.rallato.library.convenientbanner.adapter.BannerAdapter;
import com.rallato.library.convenientbanner.adapter.BannerItemDecorator;
import com.rallato.library.convenientbanner.listener.OnPageChangeListener;
import com.rallato.library.convenientbanner.view.CBLoopViewPager;

/**
 * 滑动到指定的位置，或者当前位置
 */
public class BannerPageController {

    /**
     * Null until attach; the scroll methods return early while it is null.
     */
    private CBLoopViewPager recyclerView;
    private OnPageChangeListener pageListener;
    private PagerSnapHelper snapHelper;
    /**
     * Read when the first global layout fires, not when attach runs.
     */
    private int initialPosition;
    /**
     * The decorator's padding and spacing in px, set on each jump, so a jump centres the target
     * page as a snap does.
     */
    private int startOffset = 0;
    private int endOffset = 0;

    public BannerPageController() {
        // One snap helper per controller; it settles flings on a single page and
        // getCurrentPosition asks it which view is snapped.
        snapHelper = new PagerSnapHelper();
    }

    /**
     * Defers the initial jump until the pager has been laid out.
     */
    private void scrollToInitialOnLayout() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the jump runs only once and not on every later layout.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                jumpToPosition(initialPosition);
            }
        });
    }

    public void attach(final CBLoopViewPager pager) {
        if (pager == null) {
            return;
        }
        this.recyclerView = pager;
        // 监听滚动事件，并在滚动到一定位置时，改变Position位置，实现中间部分时的无限轮播
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 5 real items and loop on (15 positions), settling on 3 jumps to 8 and
                // settling on 12 jumps to 7, keeping the current page in the range 5 to 9. This
                // check runs on every state change, not only when scrolling stops.
                int currentPosition = getCurrentPosition();

                // The cast requires the pager's adapter to be a BannerAdapter.
                BannerAdapter adapter = (BannerAdapter)pager.getAdapter();
                int realCount = adapter.getRealCount();

                if (adapter.isLoop()) {
                    if (currentPosition < realCount) {
                        currentPosition = currentPosition + realCount;
                        setCurrentItem(currentPosition);
                    } else if (currentPosition >= realCount * 2) {
                        currentPosition = currentPosition - realCount;
                        setCurrentItem(currentPosition);
                    }
                }

                if (pageListener != null) {
                    pageListener.onScrollStateChanged(recyclerView, newState);
                    // The check keeps an empty list from dividing by zero; position 8 with 5 items
                    // reports page 3.
                    if (realCount != 0) {
                        pageListener.onPageSelected(currentPosition % realCount);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pageListener != null) {
                    pageListener.onScrolled(recyclerView, dx, dy);
                }
                dispatchScrollChanged();
            }
        });
        scrollToInitialOnLayout();
        snapHelper.attachToRecyclerView(pager);
    }

    private void dispatchScrollChanged() {

    }

    /**
     * Jumps without animation, so the loop's move between copies shows no scrolling.
     */
    public void setCurrentItem(int position) {
        boolean smooth = false;
        scrollToPosition(position, smooth);
    }

    public void setInitialPosition(int pos) {
        this.initialPosition = pos;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    /**
     * Needs attach first and a non-empty list, since the real count is the divisor.
     */
    public int getRealPosition() {
        BannerAdapter adapter = (BannerAdapter) this.recyclerView.getAdapter();
        int realSize = adapter.getRealCount();
        return getCurrentPosition() % realSize;
    }

    /**
     * Only the non-animated path applies the centring offset; smoothScrollToPosition uses the
     * layout manager's own placement.
     */
    public void scrollToPosition(int position, boolean animated) {
        if (this.recyclerView == null) {
            return;
        }
        if (animated) {
            recyclerView.smoothScrollToPosition(position);
        } else {
            jumpToPosition(position);
        }
    }

    public void jumpToPosition(int position) {
        if (this.recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With padding giving 15 px and spacing 30 px, the target's left edge lands 45 px in; the
        // page is parent width minus 90, so 1080 px gives 45 + 990 + 45 and the page sits centred.
        startOffset = DensityUtils.dp2px(recyclerView.getContext(), BannerItemDecorator.padding);
        endOffset = DensityUtils.dp2px(recyclerView.getContext(), BannerItemDecorator.spacing);
        // 将目标 position 居中
        layoutManager.scrollToPositionWithOffset(position, startOffset + endOffset);

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                dispatchScrollChanged();
            }
        });
    }

    /**
     * Returns the adapter position of the snapped view, or 0 when nothing is snapped or a
     * NullPointerException occurs, such as before attach; 0 cannot be told apart from a real first
     * position.
     */
    public int getCurrentPosition() {
        try {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                return layoutManager.getPosition(snapView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setPageListener(OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

}
