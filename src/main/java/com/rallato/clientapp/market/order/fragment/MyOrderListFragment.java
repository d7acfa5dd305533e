/*
 * Shows one status tab of the user's market orders as a paged, refreshable list, with per-order
 * pay, rebuy, cancel and delete actions and, when queryStatus is 1, multi-select merged payment.
 * Pages come from GoodsOrderPresenter through getOrderList. Each result is given sub-project
 * entries built from resource arrays and then appended to the orders list that the adapter
 * renders. Order actions go to the presenter, whose callbacks update the list in place and send a
 * local broadcast; other instances showing a different status then set needReload and refresh on
 * their next resume or visibility change. Payment runs in two steps: validateOrder first, then
 * PayHomeActivity on success with selectedOrderNumbers and totalAmount.
 */
package com.rallato.clientapp.market.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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

import com.rallato.clientapp.BaseFragment;
import com.rallato.clientapp.R;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.market.order.OrderLibBean;
import com.rallato.clientapp.bean.market.order.OrderLibSubProjectBean;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.cart.ShopCartActivity;
import com.rallato.clientapp.market.cart.bean.ItemModelMsg;
import com.rallato.clientapp.market.iview.IGoodsOrderView;
import com.rallato.clientapp.market.order.OrderItemAdapter;
import com.rallato.clientapp.market.pay.PayHomeActivity;
import com.rallato.clientapp.market.presenter.GoodsOrderPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.dialog.DialogCallbacks;
import com.rallato.clientapp.vendor.citypicker.bean.StaffSizeBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.views.AnimationAdapter;
import com.rallato.library.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyOrderListFragment extends BaseFragment implements XRecyclerView.LoadingListener, OnItemClickListener,
        IGoodsOrderView {

    @BindView( R.id.empty_layout )
    EmptyView emptyLayout;
    @BindView( R.id.recycler_view )
    XRecyclerView recyclerView;
    @BindView( R.id.merge_pay_lly )
    RelativeLayout mergePayLly;
    @BindView( R.id.cb_select_all )
    CheckBox cb_select_all;

    @BindView( R.id.tv_total_sum_all )
    CustomTextView tv_total_sum_all;
    /**
     * Merged payment sets this to true and single-order payment sets it to false;
     * validateOrderError reads it to choose between the confirm dialog and the rebuy dialog.
     */
    private boolean isMergePay;
    private Unbinder unbinder;

    /**
     * 用于显示订单列表
     */
    private List<OrderLibBean> orders = new ArrayList<>();
    /**
     * Holds the same orders list instance, so changes to orders show after a notify call without
     * resetting the adapter.
     */
    private OrderItemAdapter<OrderLibBean> adapter;

    /**
     * Filled once from resource arrays; each order receives copies of the entries whose code
     * appears in its productTypeCode.
     */
    private List<OrderLibSubProjectBean> subProjects = new ArrayList<>();

    /**
     * 用于控制项目全选和取消全选
     */
    private boolean allSelected = false;

    /**
     * 表示该页面是否从来没有加载过数据
     */
    private boolean hasLoaded = false;
    /**
     * 表示该页面需要重新加载数据（控制其他页面订单的刷新）
     */
    private boolean needReload = false;
    /**
     * Read from the "queryStatus" argument, default 0, and sent with each list request; a value of
     * 1 turns on edit mode in the adapter and checkbox selection in onItemClick.
     */
    private int queryStatus;

    /**
     * One-based page number for the next request; onRefresh resets it to 1.
     */
    private int pageIndex = 1;
    private int totalPages = 0;
    /**
     * True while a load-more request is pending, so that loadPage can roll pageIndex back on
     * failure.
     */
    private boolean loadingMore = false;

    private BroadcastReceiver viewChangeReceiver;

    private GoodsOrderPresenter presenter;

    /**
     * Amount string handed to the payment screen after validation; the single-order path copies it
     * unchanged from the order.
     */
    private String totalAmount;

    /**
     * Order numbers being paid, shared by the merged and single payment paths; showRebuyDialog
     * reads its first entry.
     */
    private List<String> selectedOrderNumbers = new ArrayList<>();

    private List<StaffSizeBean> cancelReasons = new ArrayList<>();

    @Override
    public void onLoadMore() {
        // Example: with totalPages 3, pages 2 and 3 are requested in turn, and at pageIndex 3 the
        // list is marked as having no more.
        if( pageIndex < totalPages ){
            pageIndex++;
            loadingMore = true;
            requestOrderList();
        }else{
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void bugAgainSuccess(ItemModelMsg msg) {
        if( !StringUtils.isNullInteger(msg.getStatus()) && msg.getStatus() == 1 ) {
            //表示跳转至购物车
            ClientUtils.startActivity(getActivity(), ShopCartActivity.class);
        }else{ //显示失败提示
            ToastUtils.showShortToastIfContextValid(getActivity(), msg.getMessage());
        }
    }

    @Override
    public void delOrCancelOrderSuccess(int operation, OrderLibBean orderLibBean) {
        if (getActivity() == null) {
            return;
        }
        // A one-element array so the filter lambda can change it; a plain local could not be
        // reassigned inside the lambda.
        int[] index = {-1};
        // Walks the list once and leaves index[0] at the position of the first order whose number
        // matches; with no match it is -1.
        OrderLibBean oldEntity = Observable.fromIterable(orders)
                .filter( bean -> {
                    index[0] += 1;
                    return TextUtils.equals(bean.getOrderNumber() , orderLibBean.getOrderNumber());
                })
                .blockingFirst(null);
        // With no match the filter has run once per order, leaving index[0] at size minus 1, so it
        // is reset to -1 to mean not found.
        if (oldEntity == null) {
            index[0] = -1;
        }
        String toastMsg;
        // Operation 2 outside the status-1 tab keeps the order in place and marks it with status
        // 4; every other case removes the order from the list.
        if ( operation == 2 && queryStatus != 1 ) { // 取消订单
            toastMsg = getString(R.string.order_op_cancel_success);
            if (index[0] != -1) {
                orderLibBean.setOrderStatus(4);
                orders.set(index[0], orderLibBean);
                recyclerView.notifyItemChangedAt(index[0]);
            }
        } else {
            // 删除订单
            if (queryStatus != 1) {
                toastMsg = getString(R.string.order_op_delete_success);
            }else{
                // On the status-1 tab the removal is reported with the cancel message.
                toastMsg = getString(R.string.order_op_cancel_success);
            }
            // When no order matched, oldEntity is null and the index guard below skips the notify
            // call.
            orders.remove(oldEntity);

            if (index[0] != -1) {
                recyclerView.notifyItemRemovedAt(orders, index[0]);
            }
        }

        ToastUtils.showShortToastIfContextValid( context, toastMsg );

        setEmptyVisible(orders.size() != 0 ? false : true);
        // Tells the other order-list instances to reload; this instance ignores its own broadcast
        // because the status matches.
        sendViewChangeBroadcast(context, queryStatus);
    }

    @Override
    public void getOrderListSuccess(ListBaseBean<OrderLibBean> pageListBean) {
        // Cleared before the activity check, so the request counts as finished whatever happens
        // next.
        loadingMore = false;
        if (getActivity() == null) {
            return;
        }

        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
        if (pageListBean != null && isAdded()) {
            // totalPages comes from the latest response and bounds onLoadMore.
            totalPages = pageListBean.getPages();
            for (OrderLibBean obj : pageListBean.getRecords()) {
                // Orders with no product type code get no sub-project entries but are still added
                // to the list below.
                if( StringUtils.isBlankOrNull(obj.getProductTypeCode())) {
                    continue;
                }
                // Example: "A,B" gives two codes, and each matching sub-project is copied with
                // onlyOne false; a single code "A" gives onlyOne true.
                String[] codes = obj.getProductTypeCode().split(",");
                List<OrderLibSubProjectBean> eList = new ArrayList<>();
                for (String code : codes) {
                    for (OrderLibSubProjectBean bean : subProjects) {
                        if (code.equals(bean.getBussinessCode())) {
                            OrderLibSubProjectBean mBean = bean.copy();
                            mBean.setOnlyOne(codes.length == 1);
                            eList.add(mBean);
                        }
                    }
                }
                // New pages follow the current select-all state, so appending after select-all
                // keeps the list fully selected.
                obj.setSelect(allSelected);
                obj.setSubProjectBeans(eList);
            }

            orders.addAll(pageListBean.getRecords());

            // Recomputes the select-all checkbox, the merge-pay bar and the total for the enlarged
            // list.
            updateSelectState();
            adapter.notifyDataSetChanged();

            setEmptyVisible(orders.size() != 0 ? false : true);
        } else {
            setEmptyVisible(true);
        }
    }

    @Override
    public void showEmpty() {
        toLogin();
    }

    @OnClick( R.id.cb_select_all )
    public void onAllSelectCbClick() {
        // The checkbox has already toggled when the click arrives, so its new state drives every
        // order's flag.
        allSelected = cb_select_all.isChecked();

        Observable.fromIterable(orders)
                .forEach( bean -> {
                    bean.setSelect(allSelected);
                });

        adapter.notifyDataSetChanged();

        updateSelectState();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // queryStatus must be read before initRecyclerView, which uses it for the adapter's edit
        // mode.
        Bundle args = getArguments();
        if (args != null) {
            queryStatus = args.getInt("queryStatus", 0);
        }

        View view = View.inflate(context, R.layout.activity_my_contract, null);
        presenter = new GoodsOrderPresenter( context , this , getDisposables());
        // Binding must come before initRecyclerView, which uses recyclerView.
        unbinder = ButterKnife.bind(this , view );

        // Sub-projects are loaded before any page arrives, since getOrderListSuccess matches
        // against them.
        initSubProjects();
        initRecyclerView();

        viewChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A status change from another instance, or a payment click, only marks the list
                // stale; the reload waits for onResume or setUserVisibleHint.
                switch (action) {
                    case "MYORDERLISTFRAGMENT_VIEW_CHANGE":
                        int oldStatus = intent.getIntExtra("fromQueryStatus", -1);
                        // Skips the broadcast this fragment sent itself after deleting or
                        // cancelling, and any from another instance with the same status.
                        if (oldStatus != queryStatus) {
                            needReload = true;
                        }
                        break;
                    case "market_click_for_pay":
                        needReload = true;
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MYORDERLISTFRAGMENT_VIEW_CHANGE");
        intentFilter.addAction("market_click_for_pay");

        LocalBroadcastManager.getInstance( context )
                .registerReceiver(viewChangeReceiver, intentFilter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if( unbinder != null ){
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is registered in onCreateView, so it is unregistered here to match the view
        // lifecycle; nulling it prevents a second unregister.
        if (viewChangeReceiver != null) {
            LocalBroadcastManager.getInstance( context )
                    .unregisterReceiver(viewChangeReceiver);
            viewChangeReceiver = null;
        }
    }

    @Override
    public void onRefresh() {
        // 刷新页面
        orders.clear();
        // Select-all is cleared so the first new page arrives unselected; the checkbox itself is
        // updated by updateSelectState when that page arrives.
        allSelected = false;
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // A refresh is not a load-more, so a failure must not roll back pageIndex.
        loadingMore = false;
        requestOrderList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // needReload is cleared before refreshing so that setUserVisibleHint does not repeat the
        // reload.
        if (needReload && isAdded()) {
            needReload = false;
            recyclerView.refresh();
        }
    }

    @OnClick(R.id.merge_pay_btn)
    public void onViewClicked() {
        isMergePay = true;
        selectedOrderNumbers.clear();
        // Sums the amounts of the selected orders; example: selected orders of "10.50" and "20"
        // give "30.50".
        BigDecimal payMoney = new BigDecimal(0);
        for (OrderLibBean bean : orders) {
            if (bean.isSelect()) {
                selectedOrderNumbers.add(bean.getOrderNumber());
                payMoney = payMoney.add( new BigDecimal(bean.getAmountMoney()) );

                if (getResources().getString(R.string.order_business_code_trademark_deal)
                        .equals(bean.getProductTypeCode())) {
                }else if (getResources().getString(R.string.order_business_code_patent_deal)
                        .equals(bean.getProductTypeCode())) {
                }
            }
        }

        totalAmount = String.valueOf(payMoney);
        // Payment starts only in validateOrderSuccess; a failure goes to validateOrderError.
        presenter.validateOrder(selectedOrderNumbers);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hasLoaded lives in the fragment instance, so recreating the view does not load again;
        // later reloads rely on needReload.
        if( !hasLoaded ){
            hasLoaded = true;
            recyclerView.refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if( needReload && isAdded() ){
            needReload = false;
            recyclerView.refresh();
        }
    }

    @Override
    public void validateOrderError(int retCode, String msg) {
        // Codes 302, 303 and 307 depend on the payment path: merged payment gets a confirm dialog
        // that refreshes, and single payment gets the rebuy dialog. Codes 304 to 306, 308 and 309
        // always get the confirm dialog, and other codes show nothing.
        switch (retCode){
            case 302:
            case 303:
            case 307:
                if( isMergePay ){
                    showConfirmDialog(msg);
                }else{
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
            default:break;
        }
    }

    @Override
    public void validateOrderSuccess(String str) {
        PayHomeActivity.start(getActivity(), selectedOrderNumbers, totalAmount, true);
    }

    /**
     * Static so that other screens can mark the order lists stale; instances whose queryStatus
     * equals the extra ignore it.
     */
    public static void sendViewChangeBroadcast(Context context, int queryStatus) {
        Intent intent = new Intent( "MYORDERLISTFRAGMENT_VIEW_CHANGE" );
        intent.putExtra("fromQueryStatus", queryStatus );
        LocalBroadcastManager.getInstance( context )
                .sendBroadcast( intent );
    }

    private void initSubProjects() {
        // Runs once per fragment instance; later view creations reuse the filled list.
        if( !subProjects.isEmpty() ) {
            return;
        }

        Resources res = getResources();
        String[] nameArray = res.getStringArray(R.array.order_business_name_orders);
        String[] codeArray = res.getStringArray(R.array.order_business_code_orders);
        TypedArray typedArray = res.obtainTypedArray(R.array.order_business_drawable_orders);

        // The three arrays are read in parallel by index, so the code and drawable arrays need at
        // least as many entries as the name array; an index with no drawable falls back to the
        // default icon.
        for (int i = 0; i < nameArray.length; i++) {
            OrderLibSubProjectBean bean = new OrderLibSubProjectBean();
            bean.setBussinessCode(codeArray[i]);
            bean.setBussinessName(nameArray[i]);
            bean.setDrawableId( typedArray.getResourceId( i , R.mipmap.common_order_tab_all));
            subProjects.add(bean);
        }

        // The TypedArray is handed back to the framework once read and must not be used
        // afterwards.
        typedArray.recycle();
    }

    private void setEmptyVisible(boolean isVisible) {
        // true shows the empty view with type 8 and no retry action; false shows the list.
        showEmptyState(isVisible, 8, null);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager( ClientUtils.createSafeLinearLayoutManager(context, 1));
        recyclerView.setLoadingListener( this );

        adapter = new OrderItemAdapter<>( context , orders );
        adapter.setOnItemClickListener( this );
        // Edit mode is fixed at creation from queryStatus.
        adapter.setEditMode(queryStatus == 1);
        recyclerView.setAdapter( adapter );
    }

    private void requestOrderList() {
        presenter.getOrderList(queryStatus, pageIndex);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes orders directly. For pay_btn and cancel_btn, statuses 1 and 9 pay or
        // cancel, statuses 4, 5 and 8 rebuy or delete, and other statuses do nothing.
        OrderLibBean bean = orders.get(position);
        switch ( view.getId() ){

            case R.id.pay_btn: // 去支付or重新购买
                switch (bean.getOrderStatus()) {
                    case 1:
                    case 9:
                        isMergePay = false;
                        selectedOrderNumbers.clear();
                        selectedOrderNumbers.add(bean.getOrderNumber());
                        // Single payment uses the order's own amount string, unlike merged
                        // payment, which sums into a BigDecimal.
                        totalAmount = bean.getAmountMoney();
                        presenter.validateOrder(selectedOrderNumbers);

                        break;
                    case 4:
                    case 5:
                    case 8:
                        presenter.buyAgain( bean.getOrderNumber() );
                        break;
                    default:
                        break;
                }
                break;

            case R.id.cancel_btn:
                switch (bean.getOrderStatus()) {
                    case 1:
                    case 9:
                        initCancelReasons( bean );
                        break;
                    case 4:
                    case 5:
                    case 8:
                        DialogUtils.showDialog( context , getString(R.string.order_delete_tip) ,
                                getString(R.string.confirm), new DialogCallbacks.ConfirmCallback() {
                                    @Override
                                    public void onConfirm(boolean isConfirm) {
                                        // deleteOrder runs only on confirmation; the result
                                        // arrives in delOrCancelOrderSuccess.
                                        if( isConfirm )
                                            presenter.deleteOrder( bean );
                                    }
                                });
                        break;
                    default:
                        break;
                }
                break;
            case R.id.ll_select_container:
            case R.id.select_cb:
                // Outside the status-1 tab a container tap opens the order detail and a checkbox
                // tap does nothing; on that tab both only recompute the selection state.
                if (queryStatus != 1) {
                    if (view.getId() == R.id.ll_select_container) {
                        QzdRouterHelper.Companion.openOrderDetail(context, bean.getOrderNumber());
                    }
                } else {
                    updateSelectState();
                }
                break;
            default:
                // Any other clicked view opens the order detail.
                QzdRouterHelper.Companion.openOrderDetail(context, bean.getOrderNumber());
                break;
        }
    }

    private void updateSelectState() {
        // The Observable is cold, so each pipeline below walks the orders list again from the
        // start.
        Observable<OrderLibBean> orderObservable = Observable.fromIterable(orders);

        //列表是否全部选中
        boolean isAllSelected = orderObservable.map( ( orderLibBean ) -> orderLibBean.isSelect())
                .reduce( (aBoolean, aBoolean2) -> {
                    return aBoolean && aBoolean2;
                })
                .blockingGet(false);

        if (cb_select_all != null) {
            cb_select_all.setChecked( isAllSelected );
        }

        //判断是否有选中的对象
        boolean hasSelected =  orderObservable.map( ( orderLibBean ) -> orderLibBean.isSelect())
                                                .reduce( (aBoolean, aBoolean2) -> {
                                                    return aBoolean || aBoolean2;
                                                })
                                                .blockingGet( false);

        // The visibility checks keep the slide animation from replaying when the state has not
        // changed. The bar is set GONE only when the exit animation ends, so it stays visible
        // while sliding out.
        if( hasSelected && mergePayLly.getVisibility() != View.VISIBLE ){
            mergePayLly.startAnimation(AnimationUtils.loadAnimation(context ,
                    R.anim.push_bottom_in));
            mergePayLly.setVisibility(View.VISIBLE);
        }else if( !hasSelected && mergePayLly.getVisibility() != View.GONE ){
            Animation outAnim = AnimationUtils.loadAnimation(context ,
                    R.anim.push_bottom_out);
            outAnim.setAnimationListener(new AnimationAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mergePayLly.setVisibility(View.GONE);
                }
            });
            mergePayLly.startAnimation(outAnim);
        }

        if( hasSelected ){
            // Unselected orders count as zero; example: selected 15 and 5 with an unselected 100
            // give 20, shown through formatDecimal.
            BigDecimal totalPrice = orderObservable.map( (orderLibBean) -> {
                                                        if( orderLibBean.isSelect() ){
                                                           return new BigDecimal( orderLibBean.getAmountMoney()); 
                                                        }else{
                                                            return new BigDecimal( 0 );
                                                        }
                                                    })
                                                    .reduce( (result, sum) -> {
                                                        sum = sum.add( result );
                                                        return sum;
                                                    })
                                                    .blockingGet( new BigDecimal( 0 ));

            tv_total_sum_all.setText( getString(
                    R.string.contract_lib_total_sum , StringUtils.formatDecimal(String.valueOf(totalPrice))));
        }
    }

    private void showRebuyDialog(String message) {
        DialogUtils.showCommonDialog( getActivity(), null, message,
                getActivity().getResources().getColor(R.color.color_3e59cc),
                getActivity().getResources().getColor(R.color.color_999999),
                context.getResources().getString(R.string.cancel),
                context.getResources().getString(R.string.order_op_rebuy),
                (result) -> {
                    if (result) {
                        // Index 0 is the order set by the single payment path, the only path that
                        // reaches this dialog.
                        presenter.buyAgain( selectedOrderNumbers.get(0));
                    } else {
                        // Declining the rebuy refreshes the list.
                        onRefresh();
                    }
                });
    }


    private void showConfirmDialog(String message) {
        DialogUtils.showCommonDialog( getActivity() , null , message,
                getActivity().getResources().getColor(R.color.color_3e59cc), null,
                null, context.getResources().getString(R.string.confirm), (result) -> {
                    // Confirming reloads the list from page 1 so that it matches the server's
                    // state.
                    if( result ){
                        //强制刷新
                        onRefresh();
                    }
            }
        );
    }

    private void initCancelReasons( OrderLibBean bean ) {
        // Reasons are filled once and reused on later cancels.
        if (cancelReasons.size() == 0) {
            String[] reasonArray = getResources().getStringArray(R.array.order_cancel_reason);
            for ( String reason : reasonArray) {
                cancelReasons.add(new StaffSizeBean(reason));
            }
        }
        ClientUtils.showStaffSizePicker( context , cancelReasons , (options1, option2, options3, v) -> {
            // options1 is the index of the picked row in cancelReasons; its text is sent as the
            // cancel reason.
            presenter.cancelOrder( bean , cancelReasons.get(options1).getStaffName());
        });
    }

    @Override
    public void loadPage(int returnCode, String msg) {
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // example: failing to load page 3 sets pageIndex back to 2.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
        }
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
        // -1 shows the empty view with a retry action that runs onRefresh; other codes keep the
        // list and only show the message.
        if (returnCode == -1) {
            showEmptyWithRetry();
        }else{
            ToastUtils.showShortToastIfContextValid(context, msg);
        }
    }

    private void showEmptyWithRetry() {
        showEmptyState(true , 20, () -> onRefresh());
    }

    private void showEmptyState( boolean showError , int showSearchState,
                              EmptyView.OnRetryListener listener ){
        // Returns when views are unbound, as after unbind in onDestroy.
        if (emptyLayout == null || recyclerView == null) {
            return;
        }

        if( showError ) {
            emptyLayout.setBtnClickViewShow(false);
            emptyLayout.resetTopMargin();
        }

        // A negative type leaves the empty view's current type and listener unchanged.
        if( showSearchState >= 0 ){
            emptyLayout.setEmptyTypeListener( showSearchState , listener );
        }

        emptyLayout.setVisibility(showError ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(showError ? View.GONE : View.VISIBLE);
    }
}
