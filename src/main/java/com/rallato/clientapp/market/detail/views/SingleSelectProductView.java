/*
 * A one-product settlement bar: a plus/minus control sets the quantity, and the view shows the
 * unit price, the quantity and the total (quantity × unit price). setDefaultData must run first to
 * seed quantity 1 and a price. After that, every change on the control reaches onNumChanged, which
 * stores the new count and recomputes the total.
 */
package com.rallato.clientapp.market.detail.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.CartAddAndDeleteView;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.BigDecimalUtil;
import com.rallato.clientapp.vendor.utils.StringUtils;

import java.math.BigDecimal;

public class SingleSelectProductView extends LinearLayout implements CartAddAndDeleteView.NumChangeListener {
    private int count;
    /**
     * Stays 0.0 until setPrice or setDefaultData runs, so any total computed earlier is zero.
     */
    private double price;


    /**
     * The last total computed by updateTotalPrice, kept as a BigDecimal.
     */
    private BigDecimal totalPrice;
    private CartAddAndDeleteView addDeleteView;
    private CustomTextView totalMoneyTv;
    private CustomTextView shopMoneyTv;
    private CustomTextView shopTotalCountTv;

    public SingleSelectProductView(Context context) {
        super(context);
        init(context, null);
    }

    public SingleSelectProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SingleSelectProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.market_product_single_settlement_layout, this);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        addDeleteView = (CartAddAndDeleteView) findViewById(R.id.add_delete_view);
        // Registers this view so that taps on the control arrive in onNumChanged.
        addDeleteView.setmNumChangeListener(this);
        totalMoneyTv = (CustomTextView) findViewById(R.id.total_money_tv);
        shopMoneyTv = (CustomTextView) findViewById(R.id.shop_money_tv);
        shopTotalCountTv = (CustomTextView) findViewById(R.id.shop_total_count_tv);
    }

    /**
     * 设置默认属性
     */
    public void setDefaultData(double money) {
        // Resets the control to 1 and then reads the value back through getNum. This keeps count
        // equal to what the control actually holds.
        addDeleteView.setNum(1);
        //设置单价
        setPrice(money);
        //设置数量
        setProductCounts(addDeleteView.getNum());
        //设置总价
        updateTotalPrice();
    }

    /**
     * 更新总价
     */
    private void updateTotalPrice() {
        // The product of count and price. For example, count 3 and price 19.9 give 59.7, which
        // formatPrice then renders into the total-price template.
        totalPrice = BigDecimalUtil.Companion.multiply(count, price);
        totalMoneyTv.setText(String.format(getResources().getString(R.string.pay_home_total_price_str),
                StringUtils.formatPrice(totalPrice.toPlainString())));
    }

    /**
     * 设置产品数量
     */
    public void setProductCounts(int count) {
        this.count = count;
        // Does not recompute the total. Callers changing the count must also call
        // updateTotalPrice, as onCountChanged and setDefaultData do.
        shopTotalCountTv.setText(this.count + "");
    }

    /**
     * 获得产品数量
     */
    public int getProductCounts() {
        return count;
    }

    /**
     * 设置服务项的单价
     */
    public void setPrice(double money) {
        // Like setProductCounts, this only updates its own label. The total is refreshed
        // separately by updateTotalPrice.
        price = money;
        shopMoneyTv.setText(String.format(getResources().getString(R.string.pay_home_total_price_str),
                StringUtils.formatPrice(BigDecimal.valueOf(money).toPlainString())));
    }

    @Override
    public void onNumChanged(int num) {
        onCountChanged(num);
    }

    private void onCountChanged(int num) {
        setProductCounts(num);
        //设置总价
        updateTotalPrice();
    }
}
