package com.rallato.library.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

/**
 * A RecyclerView that asks its {@link LoadingListener} for the next page when the last item
 * comes into view, and for fresh data on {@link #refresh()}; each request ends with
 * {@link #loadMoreComplete()} or {@link #refreshComplete()}.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private boolean refreshing;
    private boolean noMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        this.pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingData = false;
        }
    }

    /**
     * With no more pages, reaching the end asks for nothing.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
    }

    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null && !refreshing) {
            refreshing = true;
            noMore = false;
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
    }

    public boolean isLoadingData() {
        return loadingData;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingData || noMore || refreshing) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        int last;
        if (manager instanceof GridLayoutManager || manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else {
            return;
        }
        if (manager.getItemCount() > 0 && last >= manager.getItemCount() - 1) {
            loadingData = true;
            loadingListener.onLoadMore();
        }
    }

    /** The row at position has changed. */
    public void notifyItemChangedAt(int position) {
        getAdapter().notifyItemChanged(position);
    }

    /** The row at position has been taken out of list (the adapter's data); the rows after it move up. */
    public <T> void notifyItemRemovedAt(List<T> list, int position) {
        getAdapter().notifyItemRemoved(position);
        getAdapter().notifyItemRangeChanged(position, list.size() - position);
    }
}
