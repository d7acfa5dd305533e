/*
 * A LinearLayout that shows a vertical list of selected service SKUs with a product count label
 * and a total money label. Callers fill the list through setServiceData and narrow it through
 * setItemCount. The list's adapter reports its running totals back through a listener, and that
 * listener is the only path that updates the money label.
 */
package com.rallato.clientapp.market.detail.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.adapter.CartSkuAdapter;
import com.rallato.clientapp.market.detail.bean.SkuCountBaseBean;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.layout.RecyclerLayoutHelper;

import java.math.BigDecimal;
import java.util.List;

public class SelectProductServiceListView extends LinearLayout {
    /**
     * Mirrors the number last written into shopTotalCountTv.
     */
    private int productCounts;
    private RecyclerView recyclerView;
    private CustomTextView totalMoneyTv;
    private CustomTextView shopTotalCountTv;
    private CartSkuAdapter adapter;

    public SelectProductServiceListView(Context context) {
        super(context);
        init(context, null);
    }

    public SelectProductServiceListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectProductServiceListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * All three constructors end here. Inflating with this as the root attaches the layout's
     * children to this view, so the findViewById calls in initViews only work after this line.
     */
    private void init(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.market_product_service_list_layout, this);
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.service_list_recyclerview);
        //设置控件数据
        setupRecyclerView();
        totalMoneyTv = (CustomTextView) findViewById(R.id.total_money_tv);
        shopTotalCountTv = (CustomTextView) findViewById(R.id.shop_total_count_tv);
    }

    /**
     * 设置列表
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(getContext(), RecyclerView.VERTICAL));
        // Turns off nested scrolling so the list does not take part in scrolling with a
        // nested-scrolling parent and lays out inside it as a plain block.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CartSkuAdapter(getContext());
        // The adapter pushes totalCount and totalAmount whenever its totals change, and both
        // labels refresh from this single callback.
        adapter.setTotalListener(new CartSkuAdapter.OnTotalChangedListener() {
            @Override
            public void onTotalChanged(int totalCount, double totalAmount) {
                setProductCounts(totalCount);
                setTotalMoney(totalAmount);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置产品数量
     */
    public void setProductCounts(int count) {
        productCounts = count;
        // Appending "" converts the int to text. For example, 3 is shown as "3".
        shopTotalCountTv.setText(productCounts + "");
    }

    /**
     * 设置总钱数
     */
    private void setTotalMoney(double money) {
        // BigDecimal.valueOf goes through Double.toString, and toPlainString drops any exponent.
        // For example, 1.0E7 becomes "10000000" before formatPrice and the currency-unit prefix
        // are applied.
        totalMoneyTv.setText(getContext().getResources().getString(R.string.china_money_unit_str)
                + StringUtils.formatPrice(BigDecimal.valueOf(money).toPlainString()));
    }

    /**
     * 设置服务项数据
     */
    public void setServiceData(List<? extends SkuCountBaseBean> dataArray) {
        // Data goes straight to the adapter. The labels change only if the adapter then fires its
        // total listener.
        adapter.mergeItems(dataArray);
    }

    public void setItemCount(int itemCount){
        // The value is handed to the adapter's filterByMode, which decides how it is interpreted.
        adapter.filterByMode(itemCount);
    }
    /**
     * 得到产品项的数量
     */
    public int getItemCounts() {
        // Returns 0 instead of failing when no adapter exists.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * 得到服务项
     */
    public List<? extends BaseBean> getServiceItems() {
        // With no adapter this returns null rather than an empty list, so callers must check for
        // null.
        if (adapter != null) {
            return adapter.getItems();
        }
        return null;
    }

}
