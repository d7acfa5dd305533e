/*
 * Shows an order's case progress as one scrolling list grouped by product type, with a tab per
 * type that follows the scroll position. initContent binds views, builds the adapter over the
 * shared items list and asks the presenter for the order named by the orderNumber extra.
 * getOrderCaseProgressSuccess then fills tabs and items and records in each tab the list index of
 * its header row. Tab clicks scroll to that index through scrollToPosition, and ScrollListener
 * finishes long scrolls and moves the tab selection as the list scrolls.
 */
package com.rallato.clientapp.market.order.list;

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
import com.rallato.clientapp.market.OrderCommonUtils;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.konwtrade.adapter.KnowTradeAdapter;
import com.rallato.clientapp.market.order.list.bean.OrderTabItemBean;
import com.rallato.clientapp.market.order.list.bean.ProductTypeBean;
import com.rallato.clientapp.market.order.list.bean.SpaceItemBean;
import com.rallato.clientapp.market.order.list.presenter.OrderListPresenter;
import com.rallato.clientapp.market.order.list.view.OrderCaseProgressView;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.TabLayout;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/market/OrderCaseProgressActivity")
public class OrderCaseProgressActivity extends OldBaseBlackStatusActivity<OrderListPresenter> implements OrderCaseProgressView, OnItemClickListener {

    private Unbinder unbinder;
    @BindView(com.rallato.clientapp.R.layout.activity_me_counselor_forbid)
    TemplateTitleView topTitle;
    @BindView(R.layout.holder_project_level_layout)
    TabLayout tabLayout;
    @BindView(R.layout.holder_simple_image_and_text_image80x80)
    RecyclerView recyclerView;
    private KnowTradeAdapter adapter;
    /**
     * Holds one tab per product type, in the same order as the groups in items, and each tab's
     * view start position is an index into items.
     */
    private List<OrderTabItemBean> tabs = new ArrayList<>();
    /**
     * This list is shared with the adapter, so it is filled in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<BaseBean> items = new ArrayList<>();
    /**
     * Set only when a target lies below the attached rows, so that ScrollListener reruns
     * scrollToPosition with pendingPosition once the first scroll stops.
     */
    private boolean pendingScroll;
    private int pendingPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_case_progress_layout;
    }


    @Override
    protected void initContent() {
        ARouter.getInstance().inject(this);
        // Binding has to come before any use of topTitle, tabLayout or recyclerView below.
        unbinder = ButterKnife.bind(this);

        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        topTitle.setTitleText(getString(R.string.order_detail_progress_title));

        // The adapter is created before the load starts, so it already exists when results reach
        // getOrderCaseProgressSuccess.
        initRecyclerView();
        loadCaseProgress();

    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(
                this, this, getCompositeDisposable());
    }

    @Override
    public void getOrderCaseProgressSuccess(List<ProductTypeBean> spacies) {

        // Tabs are built first because the loop below writes each group's start index into
        // tabs.get(i), which relies on one tab per entry in the same order.
        buildTabs(spacies);

        boolean isPersonalType = getIntent().getBooleanExtra("isPersonalType", false);
        Resources res = getResources();
        for (int i = 0, s = spacies.size(); i < s; i++) {
            ProductTypeBean productTypeBean = spacies.get(i);
            // For two types with three and two cases, the headers land at 0 and 4 and the cases
            // fill 1 to 3 and 5 to 6, so the tabs get start positions 0 and 4.
            int startIndex = items.size();
            tabs.get(i).setViewStartPosition(startIndex);
            SpaceItemBean spaceItemBean = new SpaceItemBean();
            spaceItemBean.setStyleResId(R.style.font_32_222);
            spaceItemBean.setMarginTop((int) res.getDimension(R.dimen.dimen_size_40));
            spaceItemBean.setPaddingHorizontal((int) res.getDimension(R.dimen.dimen_size_20));
            spaceItemBean.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            spaceItemBean.setSpaceTitle(OrderCommonUtils.Companion.getBusinessName(res, productTypeBean.getProductTypeCode()));
            items.add(spaceItemBean);

            List<ProductTypeBean.OrderItemBean> list = productTypeBean.getCaseList();
            //  标记进度
            for (ProductTypeBean.OrderItemBean bean : list) {
                bean.setPersonalType(isPersonalType);
                bean.setServiceBranch(productTypeBean.getProductTypeCode());

                //---------------------- 对比进度  -start-------------------------
                boolean isSelected = false;
                // After the first selected node the flag stays true, so only nodes before it count
                // as finished. For nodes A, B (selected) and C, A is finished and B and C are not;
                // with no selected node, every node is finished.
                for (ProductTypeBean.ProgressNodeBean progressNodeBean : bean.getNodeInfo()) {
                    if (progressNodeBean.isSelect()) {
                        isSelected = true;
                    }
                    progressNodeBean.setFinish(!isSelected);
                }
                //---------------------- 对比进度  -end---------------------------
            }
            items.addAll(list);
        }

        // 刷新
        adapter.notifyDataSetChanged();

        // Jumps to the tab preselected from the serviceBranch extra. A start of 0 is already the
        // top, and post defers the scroll until the list has laid out the new rows.
        OrderTabItemBean tabItemBean = (OrderTabItemBean) tabLayout.getSelectTabBean();
        if (!StringUtils.isEmptyObject(tabItemBean)) {
            int pos = tabItemBean.getViewStartPosition();
            if (pos != 0) {
                recyclerView.post(() -> scrollToPosition(pos));
            }
        }
    }

    @Override
    public void showError(int code, String message) {
        ToastUtils.showShortToastIfContextValid(this, message);
    }

    @Override
    public void onLoginInvalid() {
        gotoLogin();
    }

    /**
     * A tab is marked selected when its code equals the serviceBranch extra, which lets the caller
     * open the page on a given type.
     */
    private void buildTabs(List<ProductTypeBean> spacies) {
        String serviceBranch = getIntent().getStringExtra("serviceBranch");

        for (ProductTypeBean bean : spacies) {
            final OrderTabItemBean orderTabItemBean = new OrderTabItemBean();
            orderTabItemBean.setCode(bean.getProductTypeCode());
            orderTabItemBean.setName(bean.getProductTypeName());
            orderTabItemBean.setTabTitle(bean.getProductTypeName());
            if (orderTabItemBean.getCode().equals(serviceBranch)) {
                orderTabItemBean.setSelected(true);
            }

            tabs.add(orderTabItemBean);
        }
        if (tabs.size() > 0) {
            initTabs();
        }
    }

    private void initTabs() {
        // With a single type there is nothing to switch between, so the strip is hidden, though
        // its data is still set.
        if (tabs.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        tabLayout.init(null, tabs.size());
        tabLayout.setTabItemClickLisener((view, position) -> scrollToPosition(tabs.get(position).getViewStartPosition()));
        tabLayout.setTabData(tabs);
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, 1));
        adapter = new KnowTradeAdapter<>(this, items);
        adapter.setSortListener(this);
        //滚动监听
        recyclerView.addOnScrollListener(new ScrollListener());
        recyclerView.setAdapter(adapter);
    }

    private void scrollToPosition(int index) {

        if (recyclerView != null) {

            // These are the first and last attached children, and either can be only partly on
            // screen.
            int firstCompletelyVisbleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
            int lastCompletelyVisbleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

            //然后区分情况
            if (index < firstCompletelyVisbleItemPosition) {
                //当要置顶的项在当前显示的第一个项的前面时
                recyclerView.smoothScrollToPosition(index);
            } else if (index <= lastCompletelyVisbleItemPosition) {
                //当要置顶的项已经在屏幕上显示时
                int childIndex = index - firstCompletelyVisbleItemPosition;
                // The target is already attached, so scrolling by its top offset brings it to the
                // top edge; with the first child at 10, target 12 is child index 2.
                if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                    int top = recyclerView.getChildAt(childIndex).getTop();
                    recyclerView.smoothScrollBy(0, top);
                }
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                recyclerView.smoothScrollToPosition(index);
                //这里这个变量是用在RecyclerView滚动监听里面的
                pendingPosition = index;
                pendingScroll = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void loadCaseProgress() {
        String orderNumber = getIntent().getStringExtra("orderNumber");
        presenter.loadCaseProgress(orderNumber);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires once when the first scroll comes to rest, then reruns the positioning toward
            // the now-visible target.
            if (pendingScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                // The flag is cleared before the rerun so that the second, shorter scroll does not
                // start another pass; if the target is still below the last row, the else branch
                // sets it again.
                pendingScroll = false;
                scrollToPosition(pendingPosition);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            for (int i = tabs.size() - 1; i >= 0; i--) {
                // Tabs are checked from last to first, so the choice is the last tab whose header
                // is at or above the first visible row: with starts 0 and 4, first visible 5
                // selects tab 1 and first visible 3 selects tab 0.
                if (firstVisibleItemPosition + 1 > tabs.get(i).getViewStartPosition()) {
                    tabLayout.setSelect(i);
                    break;
                }
            }

        }

    }
}
