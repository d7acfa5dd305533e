/*
 * Confirms a paid order and offers three actions: go home, view the orders, or open the visit
 * page. start puts the ids under the extra key "oderIds", which initViews reads back. openOrders,
 * reached from both the title's more-text action and the check-order button, opens either the
 * order list or a single order's detail, then closes the page.
 */
package com.rallato.clientapp.market.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.order.OrderVisitActivity;
import com.rallato.library.WeakRefHolder;

import java.io.Serializable;
import java.util.List;

public class PaySuccessActivity extends WhiteBarBaseActivity {

    private Unbinder unbinder;
    @BindView(R.id.top_title)
    TemplateTitle topTitle;

    private List<String> orderIds;

    public static void start(Context context, List<String> orderIds) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("oderIds", (Serializable) orderIds);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);

        // The list may be null if the extra is absent. openOrders reads its size without a
        // null check.
        orderIds = getIntent().getStringArrayListExtra("oderIds");

        // The title's more-text action behaves like the check-order button.
        topTitle.setMoreTextAction(v -> openOrders());
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        // This page has no presenter.
        return null;
    }

    private void openOrders() {
        // Two or more ids open the order list (with argument 0), and exactly one opens its detail.
        // An empty list opens nothing, but the page still finishes.
        if (orderIds.size() > 1) {
            QzdRouterHelper.Companion.openMyOrderList(this, 0);
        } else if (orderIds.size() == 1) {
            QzdRouterHelper.Companion.openOrderDetail(this, orderIds.get(0));
        }

        finish();
    }

    @OnClick({R.id.back_home_tv, R.id.check_order_tv, R.id.tv_order_pay_success_visit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_home_tv:
                // Returns to HomeActivity with position 2 and closes this page.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("position", 2);
                startActivity(intent);
                finish();
                break;
            case R.id.check_order_tv:
                // 查看订单
                openOrders();
                break;
            case R.id.tv_order_pay_success_visit:
                // The visit page opens on top, and this page stays open behind it.
                startActivity(new Intent(PaySuccessActivity.this, OrderVisitActivity.class));
            default:
                break;
        }
    }
}
