/*
 * Shows the bank transfer details for one or more orders and lists what each order contains. start
 * packs the order numbers into one comma-separated extra; initViews reads it back, sets up the
 * title bar and list, and asks GoodsOrderPresenter for the order details.
 * getOrderDetailListSuccess flattens each order into title, number and per-branch rows in
 * displayItems, sums the order amounts into the total and refreshes the adapter. The copy button
 * puts the account details on the clipboard, and the title bar's action opens the first order's
 * detail and closes the screen.
 */
package com.rallato.clientapp.market.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.TextSpaceBean;
import com.rallato.clientapp.bean.market.order.OrderConfirmListBean;
import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.widget.SpacingItemDecoration;
import com.rallato.clientapp.market.OrderCommonUtils;
import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.clientapp.market.iview.IGoodsOrderDetailListView;
import com.rallato.clientapp.market.order.OrderItemAdapter;
import com.rallato.clientapp.market.ordersupport.OrderBusinessHelper;
import com.rallato.clientapp.market.presenter.GoodsOrderPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 对公账户转账界面
 *
 */
public class PayByTransferActivity extends WhiteBarBaseActivity<GoodsOrderPresenter> implements IGoodsOrderDetailListView {
    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;

    /**
     * Set in initViews and released in onDestroy.
     */
    private Unbinder unbinder;
    private OrderItemAdapter adapter;
    /**
     * Shared with OrderItemAdapter, which is notified after rows are appended; holds TextSpaceBean
     * and OrderConfirmListBean rows.
     */
    private List<BaseBean> displayItems = new ArrayList<>();
    /**
     * Comma-separated order numbers as placed in the intent by start.
     */
    private String orderNumbers;

    /**
     * For example ["A1","B2"] becomes "A1,B2"; an empty list gives an empty string.
     */
    public static void start(Context context, List<String> orderIds, boolean isFromOrder) {
        Intent intent = new Intent(context, PayByTransferActivity.class);
        intent.putExtra("orderNumbers", TextUtils.join(",", orderIds));
        intent.putExtra("isFromOrder", isFromOrder);
        context.startActivity(intent);
    }

    @Override
    protected GoodsOrderPresenter createPresenter() {
        return new GoodsOrderPresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_by_transfer;
    }

    @Override
    protected void initViews() {
        // Binding must come before the title and list setup, which use the bound views.
        unbinder = ButterKnife.bind(this);

        getIntent().getBooleanExtra("isFromOrder", false);

        orderNumbers = getIntent().getStringExtra("orderNumbers");

        topTitle.setTitleText(getString(R.string.pay_company_info));
        topTitle.setMoreTextContext(getResources().getString(R.string.done));
        topTitle.setMoreTextColor(getResources().getColor(R.color.color_3e59cc));
        // The title bar's extra text action leads to the first order's detail.
        topTitle.setMoreTextAction(view -> openFirstOrderDetail());

        initRecyclerView();

        loadOrderDetails();
    }

    private void openFirstOrderDetail() {
        // Takes the text before the first comma, so "A1,B2" opens A1 and a single number opens
        // itself.
        QzdRouterHelper.Companion.openOrderDetail(this,
                orderNumbers.split(",")[0]);
        finish();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(
                this, RecyclerView.VERTICAL));
        // The spacing decoration uses the background colour and the dimen_size_20 size between
        // items.
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getColor(R.color.background), -1,
                getResources().getDimensionPixelSize(R.dimen.dimen_size_20), 1, 305));
        adapter = new OrderItemAdapter(this, displayItems);
        recyclerView.setAdapter(adapter);


    }

    private void loadOrderDetails() {
        // The whole comma-separated string is passed on; the reply arrives in
        // getOrderDetailListSuccess.
        presenter.getOrderDetailList(orderNumbers);
    }

    /**
     * Rows are appended to displayItems, so whatever it already holds stays ahead of them.
     */
    @Override
    public void getOrderDetailListSuccess(List<OrderDetailBean> orderDetailBeans) {
        double totalPrice = 0;
        // Each order adds a title row and an order-number row, then one OrderConfirmListBean per
        // service branch.
        for (OrderDetailBean detail : orderDetailBeans) {
            //title
            TextSpaceBean titleBean = new TextSpaceBean();
            titleBean.setSpaceTitle(getString(R.string.order_detail_title));
            titleBean.setStyleResId(R.style.font_32_222);
            titleBean.setPaddingHorizontal((int) getResources().getDimension(R.dimen.dimen_size_24));
            titleBean.setPaddingVertical((int) getResources().getDimension(R.dimen.dimen_size_16));
            titleBean.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            titleBean.setColor(getResources().getColor(R.color.color_white));
            displayItems.add(titleBean);

            //order
            TextSpaceBean orderNumberBean = new TextSpaceBean();
            orderNumberBean.setSpaceTitle(getString(R.string.transfers_order_num_str, detail.getOrderNumber()));
            orderNumberBean.setStyleResId(R.style.font_28_222);
            orderNumberBean.setPaddingHorizontal((int) getResources().getDimension(R.dimen.dimen_size_24));
            orderNumberBean.setPaddingVertical((int) getResources().getDimension(R.dimen.dimen_size_16));
            orderNumberBean.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            orderNumberBean.setColor(getResources().getColor(R.color.color_white));
            displayItems.add(orderNumberBean);

            for (OrderDetailBean.ServiceBranchBean branch : detail.getServiceBranches()) {
                OrderConfirmListBean orderConfirmListBean = new OrderConfirmListBean();
                // A branch amount that is not a number shows a price of 0 instead of failing the
                // whole list.
                try {
                    orderConfirmListBean.setPrice(Double.parseDouble(branch.getAmountMoney()));
                } catch (NumberFormatException e) {
                    orderConfirmListBean.setPrice(0);
                }
                // The branch heading comes from the product type code through OrderBusinessHelper.
                orderConfirmListBean.setTypeName(OrderBusinessHelper.getBusinessName(getResources(), branch.getProductTypeCode()));
                List<NewGoodsDetailBean> list = new ArrayList<>();
                // Items from every SPU in the branch are flattened into one list of goods rows.
                for (OrderDetailBean.SpuList submitGoodsBean : branch.getSpuList()) {
                    for (OrderDetailBean.OrderDetailItem orderDetailItem : submitGoodsBean.getOrderItems()) {
                        NewGoodsDetailBean goodsDetailBean = new NewGoodsDetailBean();
                        goodsDetailBean.setViewType(4192);
                        goodsDetailBean.setProductName(orderDetailItem.getProductName());
                        goodsDetailBean.setUnitPrice(orderDetailItem.getPrice());
                        goodsDetailBean.setNumber(orderDetailItem.getNumber());
                        goodsDetailBean.setImage(orderDetailItem.getImage());
                        goodsDetailBean.setProductTypeCode(orderDetailItem.getProductTypeCode());

                        List<String> skuDesc = new ArrayList<>();
                        // Service products show only the company name as their description; other
                        // products show all their SKU descriptions.
                        if (OrderCommonUtils.Companion.isServiceProductCode(orderDetailItem.getProductTypeCode())) {
                            skuDesc.add(orderDetailItem.getCompanyName());
                        } else {
                            skuDesc.addAll(orderDetailItem.getSkuDescs());
                        }
                        goodsDetailBean.setSkuDesc(skuDesc);
                        list.add(goodsDetailBean);
                    }
                }
                orderConfirmListBean.setDetailBeans(list);
                displayItems.add(orderConfirmListBean);
            }
            // The total sums each order's own amount, not the branch prices; for example, orders
            // of "100.5" and "20" give 120.5, which formatTwoDecimals then formats.
            totalPrice += Double.parseDouble(detail.getAmountMoney());
        }

        //total price
        totalPriceTv.setText(getResources().getString(R.string.contract_detail_total_sum,
                StringUtils.formatTwoDecimals(totalPrice)));


        // A full refresh, since rows for several orders may have been added at once.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    public void loadPage(int errCode, String errMsg) {
        ToastUtils.showShortToastIfContextValid(this, errMsg);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick(R.id.copy_btn)
    public void onViewClicked() {

        // Copies three lines, each a label string followed by its value string, joined by
        // newlines; the final true is passed on to copyToClipboard.
        SystemUtilsKt.copyToClipboard(
                this,
                getString(R.string.pay_key_1) + getString(R.string.pay_account_name) + "\n" +
                        getString(R.string.pay_key_2) + getString(R.string.pay_account_id) + "\n" +
                        getString(R.string.pay_key_3) + getString(R.string.pay_account_open_bank), true
        );
    }
}
