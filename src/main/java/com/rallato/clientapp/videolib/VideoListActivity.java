/*
 * Shows a paged, vertical list of videos. initViews finds the views, builds the adapter and asks
 * for the first page. Each load-more event from XRecyclerView then asks VideoPresenter for the
 * next page. onListLoaded appends the returned records, takes the page counters from the server's
 * response and switches between the list and the empty view. Pull-to-refresh is off, so paging
 * only moves forward, and a tap on an item calls that bean's onBeanClick.
 */
package com.rallato.clientapp.videolib;

import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.videolib.adapter.VideoContentAdapter;
import com.rallato.clientapp.videolib.beans.ListVideoBean;
import com.rallato.clientapp.videolib.presenter.VideoPresenter;
import com.rallato.clientapp.videolib.view.VideoListView;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.xrecyclerview.XRecyclerView;

import java.util.List;

public class VideoListActivity extends WhiteBarBaseActivity implements VideoContentAdapter.OnItemClickListener, XRecyclerView.LoadingListener , VideoListView {

    private XRecyclerView recyclerView;
    private EmptyView emptyView;
    private VideoContentAdapter adapter;
    private TextView titleView;
    /**
     * Number of records asked for in each page request.
     */
    private int pageSize = 10;
    private int totalPages; // 总页数
    private int currentPage; // 当前页

    private void setEmptyState(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    private void loadNextPage() {
        // Stops once the server's current page equals its total, as long as a page has loaded.
        // Before any response both are 0, so the first call asks for page 1. After a response with
        // current 3 and pages 3, the next call sets no-more instead of making a request.
        if (currentPage == totalPages && currentPage > 0) {
            if (recyclerView != null) {
                recyclerView.setNoMore(true);
            }
        } else {
            // Moved forward before the response arrives; onListLoaded then overwrites it with the
            // page number the server reports.
            ++currentPage;
            ((VideoPresenter)presenter).loadList(currentPage, pageSize);
        }
    }

    private void initList() {
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, 1));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter = new VideoContentAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadPage(int page, String searchTerms) {
        // Only ends the load-more indicator; no page is requested from here.
        finishLoadMore();
    }

    @Override
    public void onItemClick(BaseBean bean) {
        if (bean != null) {
            bean.onBeanClick(this);
        }
    }

    @Override
    public void onRefresh() {

    }

    private void finishLoadMore() {
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onListLoaded(ListBaseBean<ListVideoBean> listBaseBean) {
        // A null response leaves both page counters unchanged, but the empty-state check and
        // finishLoadMore below still run.
        if (listBaseBean != null) {
            totalPages = listBaseBean.getPages();
            currentPage = listBaseBean.getCurrent();
            List<ListVideoBean> videos = listBaseBean.getRecords();
            if (videos != null && videos.size() > 0) {
                adapter.appendItems(videos);
            }
        }
        // Judged on the whole adapter, not on this page, so an empty later page keeps the earlier
        // rows visible.
        if (adapter.getItemCount() <= 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }
        finishLoadMore();
    }

    @Override
    public void showEmpty() {
        // The empty signal is handled by calling logout() from the base activity, not by showing
        // emptyView.
        logout();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        // The cast to VideoPresenter in loadNextPage relies on this being the presenter type.
        return new VideoPresenter<>(this, this, getCompositeDisposable());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list_layout;
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.video_list_view);
        emptyView = findViewById(R.id.video_list_empty);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.video_list_title));
        initList();
        // Called after initList so that the adapter exists when the first page arrives.
        loadNextPage();
    }

}
