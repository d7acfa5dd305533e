/*
 * Shows an order's case progress as one scrolling list grouped by product type, with a tab for
 * each type that both follows the scroll and drives it. initViews sets up the RecyclerView and
 * asks the presenter for progress by the "orderNumber" extra. The presenter then calls
 * getOrderCaseProgressSuccess, which builds the tabs, flattens each group into a header followed
 * by its case items in contentBeans, records where each tab starts and scrolls to the tab chosen
 * by the "serviceBranch" extra. Tab clicks go through scrollToPosition and scroll events update
 * the selected tab. needScrollAfterLoad and pendingPosition carry a second scroll step when the
 * target lies below the visible rows.
 */
package com.rallato.clientapp.market.order;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.TextSpaceBean;
import com.rallato.clientapp.bean.market.order.OrderCaseProgressBean;
import com.rallato.clientapp.bean.market.order.OrderProgressTablayoutBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.market.iview.IGoodsOrderCaseProgressView;
import com.rallato.clientapp.market.ordersupport.OrderBusinessHelper;
import com.rallato.clientapp.market.presenter.GoodsOrderPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.TabLayout;
import com.rallato.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@Route(path = "/app/OrderCaseProgressActivity")
public class OrderCaseProgressActivity extends WhiteBarBaseActivity<GoodsOrderPresenter> implements IGoodsOrderCaseProgressView, OnItemClickListener {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.project_tab)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private Unbinder unbinder;
    /**
     * Index i matches index i of the presenter's result list, and getOrderCaseProgressSuccess
     * relies on that when it sets start positions.
     */
    private List<OrderProgressTablayoutBean> tabBeans = new ArrayList<>();
    /**
     * Flat adapter data: for each product type, one header TextSpaceBean followed by that type's
     * case items.
     */
    private List<BaseBean> contentBeans = new ArrayList<>();
    /**
     * Set together with pendingPosition only when the target row was below the visible range, and
     * consumed at the next idle scroll state.
     */
    private boolean needScrollAfterLoad;
    private int pendingPosition = -1;
    private OrderItemAdapter progressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_case_progress;
    }

    @Override
    protected void initViews() {
        // Fills ARouter-injected fields before the views are bound and the data is loaded.
        ARouter.getInstance().inject(this);
        unbinder = ButterKnife.bind(this);
        topTitle.setTitleText(getString(R.string.order_detail_progress_title));
        // The adapter must exist before loadCaseProgress, because the success callback notifies
        // it.
        initRecyclerView();
        loadCaseProgress();
    }

    private void addTabs(List<OrderCaseProgressBean> list) {
        Intent intent = getIntent();
        // Each tab whose product type code equals this extra is marked selected, and
        // getOrderCaseProgressSuccess later scrolls to it.
        String code = intent.getStringExtra("serviceBranch");

        for (OrderCaseProgressBean progressBean : list) {
            OrderProgressTablayoutBean tablayoutBean = new OrderProgressTablayoutBean();
            tablayoutBean.setCode(progressBean.getProductTypeCode());
            tablayoutBean.setName(progressBean.getProductTypeName());
            tablayoutBean.setTabTitle(progressBean.getProductTypeName());
            if (tablayoutBean.getCode().equals(code)) {
                tablayoutBean.setSelected(true);
            }
            tabBeans.add(tablayoutBean);
        }
        // With an empty result the tab layout is never initialized.
        if (tabBeans.size() > 0) {
            initTabs();
        }
    }

    /**
     * Handles three cases. A target above the first visible row is brought in by
     * smoothScrollToPosition. A visible target is scrolled by its top offset so it lands at the
     * top: with rows 3 to 8 visible and target 5, child 2's top is scrolled away. A target below
     * the last row only scrolls into view at the bottom, so the position is saved and repeated on
     * idle, where the visible case then aligns it to the top.
     */
    private void scrollToPosition(int position) {
        if (recyclerView != null) {
            int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
            int lastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            //滑动到目标项前面
            if (position < firstPosition) {
                recyclerView.smoothScrollToPosition(position);
            }
            //滑动到目标项可见
            else if (position <= lastPosition) {
                int childIndex = position - firstPosition;
                if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(childIndex).getTop();
                    recyclerView.smoothScrollBy(0, top);
                }
            }
            //滑动到目标项下面
            else {
                recyclerView.smoothScrollToPosition(position);
                pendingPosition = position;
                needScrollAfterLoad = true;
            }
        }
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.VERTICAL));
        progressAdapter = new OrderItemAdapter<>(this, contentBeans);
        progressAdapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new ScrollListener());
        recyclerView.setAdapter(progressAdapter);
    }

    private void initTabs() {
        // A single product type hides the strip, but it is still initialized so that selection and
        // scroll tracking keep working.
        if (tabBeans.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        tabLayout.init(null, tabBeans.size());
        tabLayout.setTabItemClickLisener((itemView, position) -> {
            // Jumps to the header row of the clicked type's group.
            scrollToPosition(tabBeans.get(position).getViewStartPosition());
        });
        tabLayout.setTabData(tabBeans);
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Performs the second step of a scroll to a row that was below the screen, once the
            // first smooth scroll has stopped.
            if (needScrollAfterLoad && newState == RecyclerView.SCROLL_STATE_IDLE) {
                needScrollAfterLoad = false;
                scrollToPosition(pendingPosition);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Walks the tabs from the last one and selects the first tab whose start is not past
            // the first visible row. Example: with starts {0, 4, 9} and row 6 at the top, tab 1 is
            // selected.
            int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int tabsCount = tabBeans.size();
            for (int i = tabsCount - 1; i >= 0; i--) {
                if (firstPosition + 1 > tabBeans.get(i).getViewStartPosition()) {
                    tabLayout.setSelect(i);
                    break;
                }
            }
        }
    }

    private void loadCaseProgress() {
        Intent intent = getIntent();
        String orderNo = intent.getStringExtra("orderNumber");
        // The result arrives later through getOrderCaseProgressSuccess or loadPage.
        presenter.getOrderCaseProgress(orderNo);
    }

    @Override
    public void getOrderCaseProgressSuccess(List<OrderCaseProgressBean> result) {
        // Tabs are added first so that tabBeans.get(i) exists for each result index in the loop
        // below.
        addTabs(result);
        Intent intent = getIntent();
        boolean isPersonalType = intent.getBooleanExtra("isPersonalType", false);
        Resources res = getResources();
        int listSize = result.size();
        for (int i = 0; i < listSize; i++) {
            OrderCaseProgressBean progressBean = result.get(i);
            int contentBeansSize = contentBeans.size();
            // A group starts at the current content size, which is where its header is added.
            // Example: the first header at 0 plus three cases puts the second group at 4.
            tabBeans.get(i).setViewStartPosition(contentBeansSize);
            TextSpaceBean contentTitle = new TextSpaceBean();
            contentTitle.setStyleResId(R.style.font_32_222);
            contentTitle.setMarginTop((int) res.getDimension(R.dimen.dimen_size_40));
            contentTitle.setPaddingHorizontal((int) res.getDimension(R.dimen.dimen_size_20));
            contentTitle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the display name matched to the type code, or OrderBusinessHelper's fallback
            // value when the code is not listed.
            contentTitle.setSpaceTitle(OrderBusinessHelper.getBusinessName(res, progressBean.getProductTypeCode()));
            contentBeans.add(contentTitle);
            List<OrderCaseProgressBean.OrderCaseProgressItemBean> caseList = progressBean.getCaseList();
            for (OrderCaseProgressBean.OrderCaseProgressItemBean item : caseList) {
                item.setPersonalType(isPersonalType);
                item.setServiceBranch(progressBean.getProductTypeCode());
                // Reset for each case, so nodes before that case's first selected node are marked
                // finished and the selected node and those after it are not. Example: nodes A, B
                // (selected), C give A finished, and B and C unfinished.
                boolean beforeSelected = false;
                List<OrderCaseProgressBean.OrderCaseProgressItemNodeBean> nodeInfo = item.getNodeInfo();
                for (OrderCaseProgressBean.OrderCaseProgressItemNodeBean node : nodeInfo) {
                    if (node.isSelect()) {
                        beforeSelected = true;
                    }
                    node.setFinish(!beforeSelected);
                }
            }
            contentBeans.addAll(caseList);
        }
        // The list is notified before the scroll request, and the scroll waits for the new items
        // to be laid out.
        progressAdapter.notifyDataSetChanged();
        OrderProgressTablayoutBean selectTabBean = (OrderProgressTablayoutBean) tabLayout.getSelectTabBean();
        if (!StringUtils.isEmptyObject(selectTabBean)) {
            int selectStartPosition = selectTabBean.getViewStartPosition();
            // A start of 0 is skipped because the list is already at the top.
            if (selectStartPosition != 0) {
                recyclerView.post(() -> scrollToPosition(selectStartPosition));
            }
        }
    }


    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    protected GoodsOrderPresenter createPresenter() {
        // The activity acts as the presenter's view, and the presenter shares the base class's
        // disposable container.
        return new GoodsOrderPresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {

        }

    }

    @Override
    public void loadPage(int page, String msg) {
        // Shows the presenter's message as a short toast only while the context is still valid.
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

}
