/*
 * Shows the user's orders for the queryStatus given in the fragment arguments, loading them page
 * by page through OrderListPresenter and drawing them with KnowTradeAdapter. The presenter answers
 * through the OrderListView callbacks (list, error, action result, validation, rebuy, login
 * expiry), while the adapter reports item taps through onProgress. When queryStatus is 1 the list
 * is editable: orders can be checked, and a select-all box and a merged pay bar with a running
 * total follow the selection. Paying always validates the chosen order numbers first and opens the
 * pay screen only on success. After an order action, sibling tabs are told through a local
 * broadcast; they mark needReload and refresh on their next onResume or visibility hint.
 */
package com.rallato.clientapp.market.order.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.RxTransformers;
import com.rallato.clientapp.market.cart.ShopCartActivity;
import com.rallato.clientapp.market.cart.bean.ItemModelMsg;
import com.rallato.clientapp.market.konwtrade.adapter.KnowTradeAdapter;
import com.rallato.clientapp.market.order.list.callback.ProgressCallback;
import com.rallato.clientapp.market.order.list.bean.OrderBean;
import com.rallato.clientapp.market.order.list.bean.SubProjectBean;
import com.rallato.clientapp.market.order.list.presenter.OrderListPresenter;
import com.rallato.clientapp.market.order.list.view.OrderListView;
import com.rallato.clientapp.vendor.citypicker.bean.StaffSizeBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.fragments.BaseFragment;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.views.AnimationAdapter;
import com.rallato.library.views.EmptyView;
import com.rallato.library.xrecyclerview.XRecyclerView;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyOrderListFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        ProgressCallback, OrderListView {

    @BindView(R.id.emptyLayout)
    EmptyView emptyLayout;
    @BindView(R.id.resv_orders)
    XRecyclerView recyclerView;
    @BindView(R.id.cb_select_all)
    CheckBox cb_select_all;
    @BindView(R.id.merge_pay_lly)
    RelativeLayout mergePayLly;
    @BindView(R.id.tv_total_sum_all)
    CustomTextView tv_total_sum_all;

    private Unbinder unbinder;

    private KnowTradeAdapter<OrderBean> adapter;
    /**
     * Read from the arguments in onCreateView, staying 0 when there are none; it filters the
     * request and decides whether the list is editable.
     */
    private int queryStatus;
    private OrderListPresenter presenter;
    private BroadcastReceiver refreshReceiver;
    private List<OrderBean> orders = new ArrayList<>();
    private List<SubProjectBean> businessTypes = new ArrayList<>();
    /**
     * Amount handed to the pay screen: one order's amount for a single payment, or the summed
     * selection for a merged payment.
     */
    private String selectedAmount;
    /**
     * True for the merged pay button and false for a single order's pay button; validateOrderError
     * uses it to pick between confirm and rebuy dialogs.
     */
    private boolean isPaying;
    /**
     * Applied to every newly loaded record, so a select-all stays in force for pages loaded
     * afterwards.
     */
    private boolean allSelected = false;
    /**
     * Makes the automatic first refresh happen only the first time a view is created for this
     * instance.
     */
    private boolean viewCreated = false;
    private boolean needReload = false;
    /**
     * One-based page to request next; totalPages comes from the latest response.
     */
    private int pageIndex = 1;
    private int totalPages = 0;
    /**
     * Marks a load-more request in flight, so showError knows to step pageIndex back.
     */
    private boolean loadingMore = false;
    /**
     * Order numbers of the current payment; the rebuy dialog uses the first entry.
     */
    private ArrayList<String> selectedOrderNumbers = new ArrayList<>();
    private List<StaffSizeBean> cancelReasons = new ArrayList<>();

    /**
     * The retry action on this empty view reloads from page one.
     */
    private void showEmptyWithRefresh() {
        updateEmptyState(true, 20, () -> onRefresh());
    }

    /**
     * Returns without effect while the views are not bound. A negative type leaves the empty
     * view's type and listener as they were; showing also hides the view's button and resets its
     * top margin.
     */
    private void updateEmptyState(boolean isShow, int type, EmptyView.OnRetryListener retryListener) {
        if (emptyLayout == null || recyclerView == null) {
            return;
        }
        if (isShow) {
            emptyLayout.setBtnClickViewShow(false);
            emptyLayout.resetTopMargin();
        }
        if (type >= 0) {
            emptyLayout.setEmptyTypeWithListener(type, retryListener);
        }
        emptyLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Recomputes the select-all box, the pay bar and the total from each order's select flag. An
     * empty list gives an empty Maybe, so both checks fall back to false. Example: flags true,
     * false, true give all-selected false and show true, and the total sums the first and third
     * amounts.
     */
    private void updateSelectionState() {
        Maybe<Boolean> checkResult = Observable.fromIterable(orders)
                .map(OrderBean::isSelect)
                .reduce((a, b) -> a && b);
        Boolean checkedAll = checkResult.blockingGet(false);
        if (cb_select_all != null) {
            cb_select_all.setChecked(checkedAll);
        }

        Boolean show = Observable.fromIterable(orders)
                .map(OrderBean::isSelect)
                .reduce((a, b) -> a || b)
                .blockingGet(false);
        // Animates only when visibility actually changes, so repeated calls do not replay the
        // slide.
        if (show && mergePayLly.getVisibility() != View.VISIBLE) {
            mergePayLly.startAnimation(AnimationUtils.loadAnimation(fragmentContext, R.anim.push_bottom_in));
            mergePayLly.setVisibility(View.VISIBLE);
        } else if (!show && mergePayLly.getVisibility() != View.GONE) {
            Animation anim3 = AnimationUtils.loadAnimation(fragmentContext, R.anim.push_bottom_out);
            anim3.setAnimationListener(new AnimationAdapter() {
                @Override public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // Hidden only after the slide-out ends, so the animation stays visible while
                    // it runs.
                    mergePayLly.setVisibility(View.GONE);
                }
            });
            mergePayLly.startAnimation(anim3);
        }

        if (show) {
            // Each amount string is parsed by BigDecimal, so it must be a decimal string or the
            // constructor throws. Example: selected amounts "12.50" and "3.00" give 15.50.
            BigDecimal totalAmount = Observable.fromIterable(orders)
                    .map(order -> order.isSelect() ? new BigDecimal(order.getAmountMoney()) : new BigDecimal(0))
                    .reduce((a, b) -> a.add(b))
                    .blockingGet(new BigDecimal(0));
            tv_total_sum_all.setText(getString(R.string.contract_lib_total_sum, StringUtils.formatDecimal(String.valueOf(totalAmount))));
        }
    }

    /**
     * true shows the empty view with no retry action and hides the list; false does the reverse.
     */
    private void showLoadingState(boolean error) {
        updateEmptyState(error, 8, null);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(fragmentContext, 1));
        recyclerView.setLoadingListener(this);
        adapter = new KnowTradeAdapter<>(fragmentContext, orders);
        adapter.setOrderListener(this);
        // Only the tab with queryStatus 1 lets the adapter show selection controls.
        adapter.setEditable(queryStatus == 1);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the business type table once from three index-aligned arrays; the early return stops
     * a recreated view from appending duplicates. A missing drawable entry falls back to the
     * default order tab icon.
     */
    private void initBusinessTypes() {
        if (!businessTypes.isEmpty()) {
            return;
        }
        String[] names = getResources().getStringArray(R.array.order_business_name_orders);
        String[] codes = getResources().getStringArray(R.array.order_business_code_orders);
        TypedArray drawables = getResources().obtainTypedArray(R.array.order_business_drawable_orders);
        for (int i = 0; i < names.length; i++) {
            SubProjectBean bean = new SubProjectBean();
            bean.setBussinessCode(codes[i]);
            bean.setBussinessName(names[i]);
            bean.setDrawableId(drawables.getResourceId(i, R.mipmap.common_order_tab_all));
            businessTypes.add(bean);
        }
        // The TypedArray must be recycled after its resource ids are read.
        drawables.recycle();
    }

    /**
     * The answer arrives in showOrderList on success or showError on failure.
     */
    private void requestOrders() {
        presenter.loadOrderList(queryStatus, pageIndex);
    }

    /**
     * The positive button repurchases the first selected order; the negative button reloads the
     * list, since validation found it out of date.
     */
    private void showRebuyDialog(String title) {
        TipDialogs.showStyledTip(getActivity(), null, title,
                getActivity().getResources().getColor(R.color.color_3e59cc),
                getActivity().getResources().getColor(R.color.color_999999),
                fragmentContext.getResources().getString(R.string.cancel),
                fragmentContext.getResources().getString(R.string.order_op_rebuy),
                state -> {
                    if (state) {
                        presenter.repurchase(selectedOrderNumbers.get(0));
                    } else {
                        onRefresh();
                    }
                });
    }

    /**
     * Single-button dialog; confirming reloads the list.
     */
    private void showConfirmDialog(String title) {
        TipDialogs.showStyledTip(getActivity(), null, title,
                getActivity().getResources().getColor(R.color.color_3e59cc),
                null, null,
                fragmentContext.getResources().getString(R.string.confirm),
                state -> {
                    if (state) {
                        onRefresh();
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPages 3, pageIndex 2 becomes 3 and is requested; at 3 the list is
        // told there is no more.
        if (pageIndex < totalPages) {
            pageIndex += 1;
            loadingMore = true;
            requestOrders();
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void bugAgainSuccess(ItemModelMsg model) {
        // Only a status of 1 opens the shopping cart; anything else shows the returned message.
        if (!StringUtils.isNullInteger(model.getStatus()) && model.getStatus() == 1) {
            Intent intent = new Intent(getActivity(), ShopCartActivity.class);
            startActivity(intent);
        } else {
            ToastUtils.showShortToastIfContextValid(getActivity(), model.getMessage());
        }
    }

    @Override
    public void onProgress(String view, int position) {
        int action = -1;
        // The adapter names the tapped view with these literal strings; any other string leaves
        // action at -1, and the default branch opens the order detail.
        switch (view) {
            case "R.id.pay_btn":
                action = 0;
                break;
            case "R.id.cancel_btn":
                action = 1;
                break;
            case "R.id.select_cb":
                action = 2;
                break;
            case "R.id.ll_select_container":
                action = 3;
                break;
        }

        // position must index into orders, as it comes from the adapter built on the same list.
        OrderBean order = orders.get(position);
        // 状态1、9走支付或取消，状态4、5、8走再次购买或删除
        switch (action) {
            // Order statuses other than the listed ones fall through without action.
            case 0:
                switch (order.getOrderStatus()) {
                    case 1:
                    case 9:
                        // A single payment: the error dialogs for statuses 302, 303 and 307 will
                        // offer a rebuy rather than a plain confirm.
                        isPaying = false;
                        selectedOrderNumbers.clear();
                        selectedOrderNumbers.add(order.getOrderNumber());
                        selectedAmount = order.getAmountMoney();
                        presenter.validateOrder(selectedOrderNumbers);
                        break;
                    case 4:
                    case 5:
                    case 8:
                        presenter.repurchase(order.getOrderNumber());
                        break;
                }
                break;
            case 1:
                switch (order.getOrderStatus()) {
                    case 1:
                    case 9:
                        // Cancellation goes through the reason picker, which calls
                        // presenter.cancelOrder with the chosen reason.
                        showCancelReasonPicker(order);
                        break;
                    case 4:
                    case 5:
                    case 8:
                        // 彻底删除
                        TipDialogs.showSimpleTip(fragmentContext, getString(R.string.order_delete_tip), getString(R.string.confirm), isOk -> {
                            if (isOk) {
                                presenter.submitGoods(order);
                            }
                        });
                        break;
                }
                break;
            case 2:
                // Selection only matters in the editable tab, where the summary is rebuilt from
                // the current flags.
                if (queryStatus == 1) {
                    updateSelectionState();
                }
                break;
            // In the editable tab a container tap only refreshes the selection summary; in other
            // tabs it opens the order detail.
            case 3:
                if (queryStatus == 1) {
                    updateSelectionState();
                } else {
                    QzdRouterHelper.Companion.openOrderDetail(fragmentContext, order.getOrderNumber());
                }
                break;
            default:
                QzdRouterHelper.Companion.openOrderDetail(fragmentContext, order.getOrderNumber());
                break;
        }
    }

    @Override
    public void onLoginInvalid() {
        // The presenter reports an expired login (103) here: the user logs in again.
        LoginHelper.Companion.login(getActivity(), true, null);
    }

    @OnClick(R.id.cb_select_all)
    public void onAllSelectCbClick() {
        // Copies the box state to every loaded order, redraws, then recomputes the summary;
        // allSelected also carries over to pages loaded later.
        allSelected = cb_select_all.isChecked();
        Observable.fromIterable(orders).forEach(order -> order.setSelect(allSelected));
        adapter.notifyDataSetChanged();
        updateSelectionState();
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            queryStatus = getArguments().getInt("queryStatus", 0);
        }
        View view = View.inflate(fragmentContext, R.layout.fragment_order_list_layout, null);
        // A new presenter is made each time the view is created, tied to the activity's composite
        // disposable through RxTransformers.
        presenter = new OrderListPresenter(fragmentContext, this, RxTransformers.getCompositeDisposable(getActivity()));
        unbinder = ButterKnife.bind(this, view);

        initBusinessTypes();

        initRecyclerView();

        // A view-change broadcast from this fragment's own status is ignored, since
        // showOrderAction has already updated this list; one from another status, or any pay
        // broadcast, marks the list for reload.
        refreshReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "MYORDERLISTFRAGMENT_VIEW_CHANGE":
                        if (intent.getIntExtra("fromQueryStatus", -1) != queryStatus) {
                            needReload = true;
                        }
                        break;
                    case "market_click_for_pay":
                        needReload = true;
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("MYORDERLISTFRAGMENT_VIEW_CHANGE");
        filter.addAction("market_click_for_pay");
        // Registered with the local broadcast manager here and unregistered in onDestroyView, so
        // each created view holds exactly one receiver.
        LocalBroadcastManager.getInstance(fragmentContext).registerReceiver(refreshReceiver, filter);

        return view;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(fragmentContext).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    public void onRefresh() {
        // Starts over from page one: the list is emptied and allSelected reset, so records from
        // the new load arrive unchecked.
        orders.clear();
        allSelected = false;
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadingMore = false;
        requestOrders();
    }

    @Override public void onResume() {
        super.onResume();
        // Consumes the reload flag set by the receiver; isAdded keeps a detached fragment from
        // refreshing.
        if (needReload && isAdded()) {
            needReload = false;
            recyclerView.refresh();
        }
    }

    /**
     * Merged payment: collects every selected order number and sums their amounts. Example:
     * selected amounts "100" and "50.5" give selectedAmount "150.5" and two numbers sent for
     * validation.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        isPaying = true;
        selectedOrderNumbers.clear();
        BigDecimal amount = new BigDecimal(0);
        for (OrderBean order : orders) {
            if (order.isSelect()) {
                selectedOrderNumbers.add(order.getOrderNumber());
                amount = amount.add(new BigDecimal(order.getAmountMoney()));
                if (getResources().getString(R.string.order_business_code_trademark_deal).equals(order.getProductTypeCode())) {
                    // 商标
                } else if (getResources().getString(R.string.order_business_code_patent_deal).equals(order.getProductTypeCode())) {
                    // 专利
                }
            }
        }
        selectedAmount = String.valueOf(amount);
        presenter.validateOrder(selectedOrderNumbers);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first view creation triggers the automatic load; later views reuse the orders
        // already held.
        if (!viewCreated) {
            viewCreated = true;
            recyclerView.refresh();
        }
    }

    /**
     * The pager reports visibility changes here rather than through onResume, so a pending reload
     * also runs when the tab is swiped into view; the call can come before the fragment is added,
     * hence the isAdded check.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (needReload && isAdded()) {
            needReload = false;
            recyclerView.refresh();
        }
    }

    @Override
    public void validateOrderError(int status, String msg) {
        // Statuses 302, 303 and 307 show a confirm dialog for a merged payment and a rebuy offer
        // for a single one; 304 to 306, 308 and 309 always show a confirm; any other status shows
        // nothing.
        switch (status) {
            case 302:
            case 303:
            case 307:
                if (isPaying) {
                    showConfirmDialog(msg);
                } else {
                    showRebuyDialog(msg);
                }
                break;
            case 304:
            case 305:
            case 306:
            case 308:
            case 309:
                showConfirmDialog(msg);
                break;
        }
    }

    @Override
    public void validateOrderSuccess(String promptContent) {
        // Uses the numbers and amount stored before validateOrder was called.
        QzdRouterHelper.Companion.openPayHome(getActivity(), selectedOrderNumbers, selectedAmount, true);
    }

    /**
     * Static so any screen can signal a change; receivers compare fromQueryStatus with their own
     * status.
     */
    public static void notifyViewChange(Context context, int status) {
        Intent intent = new Intent("MYORDERLISTFRAGMENT_VIEW_CHANGE");
        intent.putExtra("fromQueryStatus", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void showError(int code, String msg) {
        // Undoes the load-more increment so the next scroll retries the same page. Example: a
        // failed request for page 3 leaves pageIndex at 2.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
        // Code -1 replaces the list with a retryable empty view; other codes only show a toast and
        // keep the current list.
        if (code == -1) {
            showEmptyWithRefresh();
        } else {
            ToastUtils.showShortToastIfContextValid(fragmentContext, msg);
        }
    }

    @Override
    public void showOrderList(ListBaseBean<OrderBean> bean) {
        loadingMore = false;
        if (getActivity() == null) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }

        // A null response, or a fragment no longer added, shows the empty view instead of the
        // list.
        if (bean == null || !isAdded()) {
            showLoadingState(true);
            return;
        }

        totalPages = bean.getPages();
        // Each comma-separated product code is matched against the business types and a copy is
        // attached; onlyOne is set when the record has exactly one code. Example: "a,b" yields two
        // copies with onlyOne false. Records with a blank code are still added but skip both
        // assignments.
        for (OrderBean record : bean.getRecords()) {
            if (StringUtils.isBlankOrNull(record.getProductTypeCode())) {
                continue;
            }
            String[] codes = record.getProductTypeCode().split(",");
            List<SubProjectBean> subs = new ArrayList<>();
            for (String str : codes) {
                for (SubProjectBean sub : businessTypes) {
                    if (str.equals(sub.getBussinessCode())) {
                        SubProjectBean subProjectBean = sub.copy();
                        subProjectBean.setOnlyOne(codes.length == 1);
                        subs.add(subProjectBean);
                    }
                }
            }
            record.setSelect(allSelected);
            record.setSubProjectBeans(subs);
        }
        // Appended rather than replaced, so pages accumulate until onRefresh clears the list.
        orders.addAll(bean.getRecords());

        updateSelectionState();

        adapter.notifyDataSetChanged();

        // 是否空数据
        showLoadingState(orders.size() == 0);
    }

    /**
     * Reasons are built once per fragment from the string array; the chosen first-level index
     * picks the reason text sent with the cancel request.
     */
    private void showCancelReasonPicker(OrderBean model) {
        if (cancelReasons.size() == 0) {
            String[] cancelResionArray = getResources().getStringArray(R.array.order_cancel_reason);
            for (String a_reason : cancelResionArray) {
                StaffSizeBean cancelResion = new StaffSizeBean(a_reason);
                cancelReasons.add(cancelResion);
            }
        }
        RecyclerLayoutHelper.showOptionsPicker(fragmentContext, cancelReasons, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            // 返回结果
            presenter.cancelOrder(model, cancelReasons.get(options1).getStaffName());
        }, 1);
    }

    @Override
    public void showOrderAction(int action, OrderBean order) {
        if (getActivity() == null) {
            return;
        }
        // 记录匹配项在列表中的下标
        int[] index = {-1};
        OrderBean itemOne = Observable.fromIterable(orders)
                .filter(item -> {
                    index[0]++;
                    return TextUtils.equals(item.getOrderNumber(), order.getOrderNumber());
                }).blockingFirst(null);
        if (itemOne == null) {
            index[0] = -1;
        }

        String str;
        // Action 2 outside the editable tab keeps the order in place, updated to status 4; every
        // other case removes it from the list.
        if (action == 2 && queryStatus != 1) {
            str = getString(R.string.order_op_cancel_success);
            if (index[0] != -1) {
                order.setOrderStatus(4);
                orders.set(index[0], order);
                recyclerView.notifyItemChangedAt(index[0]);
            }
        } else {
            str = queryStatus != 1
                    ? getString(R.string.order_op_delete_success) :
                    getString(R.string.order_op_cancel_success);
            // When no match was found itemOne is null, and removing null leaves the list
            // unchanged.
            orders.remove(itemOne);
            if (index[0] != -1) {
                recyclerView.notifyItemRemovedAt(orders, index[0]);
            }
        }
        ToastUtils.showShortToastIfContextValid(fragmentContext, str);
        // 是否空数据
        showLoadingState(orders.size() == 0);
        // Tells sibling tabs to reload; this fragment's own receiver ignores it because the status
        // matches.
        notifyViewChange(fragmentContext, queryStatus);
    }
}
