package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallato.clientapp.bean.market.cart.CartListBean;
import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.bean.market.order.OrderLibBean;
import com.rallato.clientapp.bean.market.order.OrderLibSubProjectBean;
import com.rallato.clientapp.market.order.OrderItemAdapter;
import com.rallato.clientapp.market.order.detail.OrderDetailActivity;
import com.rallato.clientapp.market.order.list.MyOrderListActivity;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * My orders: the order list, opened on its "to pay" tab (queryStatus 1, as the route hands it on), lists the order the
 * user has just submitted (its number and state), from the backend's order list; orders chosen there show the merged-pay
 * bar with their total, and a tab without orders says so; on the "all" tab an order opens its
 * detail screen. An order to pay is cancelled there with a reason and stays as closed, and a closed order is deleted;
 * paying an order that was cancelled meanwhile ends on the backend's notice, which closes the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.order.list") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketOrderListTest {

    @Test
    public void aSubmittedOrderIsListedToPayAndOnceChosenShowsTheMergedPayBarWithItsTotalWhileAnEmptyTabSaysNoOrders() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = MarketTestSupport.submitOrder(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class).putExtra("queryStatus", 1);
            MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();
            MarketTestSupport.await(() -> MarketTestSupport.shows(screen.getWindow().getDecorView(), number));
            assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
            assertTrue(MarketTestSupport.shows(screen.getWindow().getDecorView(), screen.getString(R.string.order_state_need_pay)));
            View toPay = tab(screen, 1);
            MarketTestSupport.await(() -> MarketTestSupport.shows(toPay, number));

            toPay.findViewById(R.id.select_cb).performClick(); // the row's box
            MarketTestSupport.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the screen's layout passes
                return MarketTestSupport.shows(toPay, "合计：¥299") && OrgTestSupport.showing(toPay, "合并付款").getHeight() > 0
                        && toPay.findViewById(R.id.tv_total_sum_all).getHeight() > 0;
            });
            assertFalse(MarketTestSupport.shows(toPay, screen.getString(R.string.empty_order)));
            MarketTestSupport.await(() -> MarketTestSupport.shows(tab(screen, 7), screen.getString(R.string.empty_order)));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void anOrderOfTheListOpensItsDetail() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = MarketTestSupport.submitOrder(server);
            MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class).setup().get(); // the "all" tab
            MarketTestSupport.await(() -> MarketTestSupport.shows(screen.getWindow().getDecorView(), number));
            tab(screen, 0).findViewById(R.id.ll_select_container).performClick();

            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
            RecyclerView rows = detail.findViewById(R.id.recycler_view);
            MarketTestSupport.await(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(rows, number) && MarketTestSupport.shows(rows, "商标注册");
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void onTheAllTabAnOrderToPayIsCancelledWithAReasonThenDeleted() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logIn(); // the delete button shows on the user's own orders
            String number = MarketTestSupport.submitOrder(server);
            MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
            MarketTestSupport.await(() -> MarketTestSupport.shows(screen.getWindow().getDecorView(), number));
            View all = tab(screen, 0);

            all.findViewById(R.id.cancel_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick(); // the first reason
            MarketTestSupport.await(() -> MarketTestSupport.orderDetail(server, number).contains("\"orderStatus\":4"));
            MarketTestSupport.await(() -> screen.getString(R.string.order_op_cancel_success).equals(ShadowToast.getTextOfLatestToast()));
            TextView delete = all.findViewById(R.id.cancel_btn); // the row stays on this tab, closed
            assertEquals(screen.getString(R.string.order_op_delete), delete.getText().toString());

            delete.performClick();
            dialogShowing(screen.getString(R.string.order_delete_tip)).findViewById(R.id.ok).performClick();
            MarketTestSupport.await(() -> MarketTestSupport.orderDetail(server, number).contains("订单不存在"));
            MarketTestSupport.await(() -> screen.getString(R.string.order_op_delete_success).equals(ShadowToast.getTextOfLatestToast()));
            MarketTestSupport.await(() -> {
                all.measure(0, 0);
                all.layout(0, 0, 1080, 1920);
                return !MarketTestSupport.shows(all, number);
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void payingAnOrderThatWasCancelledMeanwhileClosesItsDetailAfterTheNotice() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = MarketTestSupport.submitOrder(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", number);
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
            View pay = detail.findViewById(R.id.pay_btn);
            MarketTestSupport.await(pay::isShown);
            MarketTestSupport.post(server, "qzd-bff-app/order/deleteOrder?orderNumber=" + number + "&operate=2&cancelReason=x", "{}"); // on another device

            pay.performClick();
            dialogShowing("订单状态已变更").findViewById(R.id.ok).performClick();
            assertTrue(detail.isFinishing());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /**
     * The order adapter's nested rows show their data: a cart group's goods, an order's service branch with its product
     * and that product's items, an order's sub-projects. No screen of the build hands the adapter these beans (the pay
     * screens give it pay ways and confirm lists), so the test hands them over as the backend's JSON would.
     */
    @Test
    public void theNestedRowsOfTheOrderAdapterShowTheirGoods() throws Exception {
        MarketTestSupport.startModules();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        CartListBean group = gson.fromJson("{\"type\":\"valid\",\"typeName\":\"商标\",\"detailBeans\":[{\"productName\":\"商标续展\","
                + "\"productTypeCode\":\"2000001\",\"skuDesc\":[\"第35类\"],\"number\":3,\"unitPrice\":\"120\",\"status\":0}]}", CartListBean.class);
        OrderDetailBean.ServiceBranchBean branch = gson.fromJson("{\"productTypeCode\":\"2000002\",\"itemNumber\":1,\"amountMoney\":\"800.00\","
                + "\"spuList\":[{\"productName\":\"实用新型申请\",\"number\":1,\"orderItems\":[{\"skuDescs\":[\"加急\",\"代理\"],\"price\":\"800.00\",\"number\":1}]}]}",
                OrderDetailBean.ServiceBranchBean.class);
        OrderLibBean order = gson.fromJson("{\"orderNumber\":\"Q20261216\",\"orderStatus\":4,\"amountMoney\":\"66.00\",\"itemNumber\":1}", OrderLibBean.class);
        OrderLibSubProjectBean copyright = new OrderLibSubProjectBean();
        copyright.setBussinessName("版权登记");
        copyright.setDrawableId(R.mipmap.common_order_tab_all);
        copyright.setOnlyOne(true);
        order.setSubProjectBeans(Collections.singletonList(copyright));

        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(new OrderItemAdapter<>(host, Arrays.asList(group, branch, order)));
        host.setContentView(rows);
        MarketTestSupport.await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 5000);
            return MarketTestSupport.shows(rows, "商标续展") && MarketTestSupport.shows(rows, "第35类")
                    && MarketTestSupport.shows(rows, "实用新型申请") && MarketTestSupport.shows(rows, "加急,代理")
                    && MarketTestSupport.shows(rows, "版权登记");
        });
    }

    /** The shown dialog with the text, once it shows. */
    private static View dialogShowing(String text) throws InterruptedException {
        View[] found = new View[1];
        MarketTestSupport.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && MarketTestSupport.shows(dialog.getWindow().getDecorView(), text)) {
                    found[0] = dialog.getWindow().getDecorView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The list's tab of the query status (0 "all", 1 "to pay", 7 "done"). */
    private static View tab(MyOrderListActivity screen, int queryStatus) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.getArguments() != null && page.getArguments().getInt("queryStatus", -1) == queryStatus) {
                return page.getView();
            }
        }
        throw new AssertionError("no tab " + queryStatus);
    }
}
