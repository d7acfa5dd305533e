/*
 * Paged list of the user's past demands, shown in an XRecyclerView with pull-to-refresh and
 * load-more. page and totalPages track paging: initViews and onRefresh request page 1, and
 * onLoadMore asks for the next page until totalPages is reached. Each response arrives in
 * showDemandVO, which appends records and switches between the list and an empty view. Tapping a
 * row opens its detail screen, and the title's add icon opens ServiceApplyActivity.
 */
package com.rallato.clientapp.serviceapply;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandBean;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandVO;
import com.rallato.clientapp.callback.ServiceDemandView;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.presenter.ServiceDemandPresenter;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ServiceApplyHistoryActivity extends WhiteBarBaseActivity implements OnItemClickListener, ServiceDemandView, XRecyclerView.LoadingListener {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyView emptyLayout;
    private GenericItemAdapter adapter;
    private Unbinder unbinder;
    /**
     * Accumulates rows across pages; only onRefresh clears it.
     */
    private List<ServiceDemandBean> demands = new ArrayList<>();
    /**
     * Page numbers start at 1. totalPages stays 0 until the first response arrives, so a load-more
     * before that goes straight to the no-more state.
     */
    private int page = 1;
    private int totalPages = 0;
    ServiceDemandPresenter demandPresenter;

    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setEmptyTitle("暂无需求");
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void loadDemands() {
        demandPresenter.loadDemand(page);
    }

    @Override
    public void onLoadMore() {
        // With totalPages 3, load-more requests pages 2 and 3, and a third attempt marks the list
        // as having no more.
        if (page < totalPages) {
            page++;
            loadDemands();
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The row position indexes demands directly, and that demand's id is passed as the "id"
        // extra.
        startActivity(new Intent(ServiceApplyHistoryActivity.this
                , ServiceDemandDetailActivity.class)
                .putExtra("id", demands.get(position).getDemandId()));
    }

    @Override
    public void showEmpty() {
        // Ends the pull or load indicator before logging out.
        recyclerView.refreshComplete();
        logout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page and clearing the rows first makes the page-1 response replace the list
        // rather than extend it. The adapter check covers a refresh that comes before initViews
        // has built the adapter.
        page = 1;
        demands.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadDemands();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return demandPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_apply_history;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);

        demandPresenter = new ServiceDemandPresenter(this, this, this.getCompositeDisposable());


        topTitle.setTitleText(getResources().getString(R.string.demand_list));
        topTitle.setMoreImg(R.drawable.icon_faceback_add);
        topTitle.setMoreImgAction(v -> startActivity(new Intent(ServiceApplyHistoryActivity.this, ServiceApplyActivity.class)));
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, 1));
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        adapter = new GenericItemAdapter<>(this, demands, this);
        recyclerView.setAdapter(adapter);
        // Requests page 1; the adapter must be set first because the response notifies it.
        loadDemands();
    }

    @Override
    public void loadPage(int status, String msg) {
        // Every presenter callback ends the refresh or load indicator, including this message-only
        // one.
        recyclerView.refreshComplete();
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void showDemandVO(ServiceDemandVO vo) {
        recyclerView.refreshComplete();
        // When StringUtils.isEmptyObject reports the vo empty, the rows and totalPages stay
        // unchanged and only the empty-state check runs.
        if (!StringUtils.isEmptyObject(vo)) {
            totalPages = vo.getPages();
            this.demands.addAll(vo.getRecords());
            adapter.notifyDataSetChanged();
        }

        // Shows the empty view only when no rows exist after the append, for example after an
        // empty first page; otherwise the list is visible.
        if (demands.size() == 0) {
            showEmptyState(demands.size() == 0);
        } else {
            showEmptyState(false);
        }
    }

    @Override
    public void showDemand(ServiceDemandBean bean) {

    }

    @Override
    public void showDemandDetail(ServiceDemandBean bean) {

    }
}
