/*
 * Payment-failure screen that offers paying again or viewing the orders. start puts the order ids
 * and price into the intent, and initViews reads them back. The click handler either restarts
 * payment with the same values or opens the orders, closing this screen in both cases.
 */
package com.rallato.clientapp.market.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.library.WeakRefHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 支付失败界面
 *
 */
public class PayErrorActivity extends WhiteBarBaseActivity {
    private Unbinder unbinder;
    private List<String> orderIds;
    private String price;

    /**
     * The ids go under the key "oderIds", which initViews reads with the same spelling.
     */
    public static void start(Context context, List<String> orderIds, String payPriceApp) {
        Intent intent = new Intent(context, PayErrorActivity.class);
        intent.putExtra("oderIds", (Serializable) orderIds);
        intent.putExtra("price", payPriceApp);
        context.startActivity(intent);
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_error;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        orderIds = getIntent().getStringArrayListExtra("oderIds");
        price = getIntent().getStringExtra("price");

    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @OnClick({R.id.pay_again_tv, R.id.check_order_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_again_tv:
                //重新支付
                PayHomeActivity.start(this, orderIds, price, false);
                finish();
                break;
            case R.id.check_order_tv:
                //查看订单
                openOrders();
                break;
            default:
                break;
        }
    }


    private void openOrders() {
        // Several ids open the order list with 0 as its argument, one id opens that order's
        // detail, and an empty list only closes the screen.
        if (orderIds.size() > 1) {
            QzdRouterHelper.Companion.openMyOrderList(this, 0);
        } else if (orderIds.size() == 1) {
            QzdRouterHelper.Companion.openOrderDetail(this, orderIds.get(0));
        }
        finish();
    }
}
