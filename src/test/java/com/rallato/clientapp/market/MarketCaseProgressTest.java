/*
 * Drives a market order through case progress against a local backend server. Each test starts the
 * app modules and a server, brings an order to paid through paid(), then builds a screen with
 * Robolectric and polls its RecyclerView until the expected labels appear. Every server is stopped
 * in a finally block, so a failed wait still shuts it down. Two tests also post the advance step
 * before opening a screen. The last test submits three products so the progress list holds three
 * groups.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonParser;
import com.rallato.clientapp.R;
import com.rallato.clientapp.market.order.detail.OrderDetailActivity;
import com.rallato.clientapp.market.order.list.OrderCaseProgressActivity;
import com.rallato.clientapp.rallato.serviceprogress.trademark.detail.TrademarkDetailActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.MarketEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Case progress: once an order is paid (the provider's notice comes from the test, the pay check then passes), its
 * routed progress screen lists a case for each service line with its state and the nodes it has reached; once the
 * merchant takes it on (the stand-in's knob), the order detail's progress button opens that screen, and a case's
 * 查看详情 opens that case's detail (the order's case is a case of the services backend).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.order.list.presenter") // a sandbox of its own
public class MarketCaseProgressTest {

    @Test
    public void aPaidOrdersProgressListsItsCase() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = paidOrder(server);

            // The screen reads the order from the orderNumber extra and is opened directly here;
            // the next test reaches it through the order detail instead.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCaseProgressActivity.class).putExtra("orderNumber", number);
            OrderCaseProgressActivity screen = Robolectric.buildActivity(OrderCaseProgressActivity.class, intent).setup().get();
            RecyclerView cases = screen.findViewById(R.id.recycler_view);
            // The condition measures and lays out the list itself on every check, so rows bound
            // after each new reply are there for shows() to find. measure(0, 0) passes UNSPECIFIED
            // specs, and the 1080 by 1920 bounds give the RecyclerView room to bind its rows.
            MarketTestSupport.await(() -> {
                cases.measure(0, 0);
                cases.layout(0, 0, 1080, 1920);
                // All three labels must be present in the same check: the service line's name, the
                // case state and the reached node.
                return MarketTestSupport.shows(cases, "商标注册") && MarketTestSupport.shows(cases, "待受理") && MarketTestSupport.shows(cases, "已付款");
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void anOrderTheMerchantTookOnOpensItsProgressFromItsDetail() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = paidOrder(server);
            MarketTestSupport.post(server, "stub/market/order/advance?orderNumber=" + number, "{}"); // the merchant's step: in progress

            // The detail screen takes the same order number, but under the orderId extra, while
            // the progress screen it opens gets it under orderNumber, as the assertions below
            // check.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", number);
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
            RecyclerView rows = detail.findViewById(R.id.recycler_view);
            // A one-slot array lets the lambda hand the found button back out, since a lambda may
            // only capture effectively final locals.
            View[] progress = new View[1];
            MarketTestSupport.await(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 1080, 1920);
                progress[0] = rows.findViewById(R.id.service_progress_btn);
                // isShown also checks every ancestor's visibility, so a button that exists but
                // sits in a hidden part of the row does not pass.
                return progress[0] != null && progress[0].isShown() && MarketTestSupport.shows(rows, "服务进度");
            });
            progress[0].performClick();
            // The click may start the activity only after queued work runs, so the test waits with
            // peekNextStartedActivity, which leaves the intent in place, before
            // getNextStartedActivity consumes it.
            MarketTestSupport.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
            Intent opened = shadowOf(detail).getNextStartedActivity();
            // The started intent must name the progress screen and carry the same order number
            // under orderNumber, the extra the first test sets by hand.
            assertEquals(OrderCaseProgressActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(number, opened.getStringExtra("orderNumber"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aCaseOfAnOrderTheMerchantTookOnOpensItsDetail() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logInCertified(); // a certified company's administrator sees the cases' 查看详情
            String number = paidOrder(server);
            MarketTestSupport.post(server, "stub/market/order/advance?orderNumber=" + number, "{}"); // the merchant's step: in progress

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCaseProgressActivity.class).putExtra("orderNumber", number);
            OrderCaseProgressActivity screen = Robolectric.buildActivity(OrderCaseProgressActivity.class, intent).setup().get();
            RecyclerView cases = screen.findViewById(R.id.recycler_view);
            // Same one-slot holder as in the previous test, here for the detail button of a case
            // row.
            View[] check = new View[1];
            MarketTestSupport.await(() -> {
                cases.measure(0, 0);
                cases.layout(0, 0, 1080, 1920);
                check[0] = cases.findViewById(R.id.check_detail_btn);
                return check[0] != null && MarketTestSupport.shows(cases, "查看详情");
            });
            check[0].performClick();
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            // Robolectric records started activities without launching them, so the recorded
            // intent is replayed into a new TrademarkDetailActivity; visible() attaches its
            // window.
            TrademarkDetailActivity detail = Robolectric.buildActivity(TrademarkDetailActivity.class, shadowOf(screen).getNextStartedActivity())
                    .setup().visible().get();
            RecyclerView rows = detail.findViewById(R.id.content_ll);
            // The expected case code is AP followed by the order number and then -P1001-1, and it
            // must appear together with the step label.
            MarketTestSupport.await(() -> {
                // Exact specs of 1080 by 8000 give the tall detail list room to bind rows down to
                // the code and step rows.
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 1080, 8000);
                return MarketTestSupport.shows(rows, "AP" + number + "-P1001-1") && MarketTestSupport.shows(rows, "审查中"); // its code, its step
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theProgressOpenedForALaterGroupScrollsToIt() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // Three lines, one per product, make three groups in the progress list; the new
            // order's number is read from data.orderNumber of the reply.
            String body = MarketTestSupport.post(server, "qzd-bff-app/order/submitOrder", "{\"orderItems\":[{\"productId\":\"P1001\",\"skuCode\":\"P1001-1\",\"number\":1},"
                    + "{\"productId\":\"P1002\",\"skuCode\":\"P1002-1\",\"number\":1},{\"productId\":\"P1003\",\"skuCode\":\"P1003-1\",\"number\":1}]}");
            String number = paid(server, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("orderNumber").getAsString());

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCaseProgressActivity.class)
                    .putExtra("orderNumber", number).putExtra("serviceBranch", "1000003"); // 版权服务, the third group
            OrderCaseProgressActivity screen = Robolectric.buildActivity(OrderCaseProgressActivity.class, intent).setup().get();
            RecyclerView cases = screen.findViewById(R.id.recycler_view);
            // Each check advances the main looper clock by 16 ms so the scroll can progress. The
            // list must hold six rows in all, with the third group's header, at index 4, as the
            // first completely visible row.
            MarketTestSupport.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // the smooth scroll's frames
                return cases.getAdapter().getItemCount() == 6 && cases.getChildCount() > 0
                        && ((LinearLayoutManager) cases.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 4; // its header
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** An order of the user, paid (the provider's notice comes from the test, the pay check then passes). */
    private static String paidOrder(BackendServer server) throws Exception {
        return paid(server, MarketTestSupport.submitOrder(server));
    }

    /**
     * Pays for one order and returns its number unchanged, so it can wrap submitOrder or a number
     * read from a reply; its three requests run in a fixed order.
     */
    private static String paid(BackendServer server, String number) throws Exception {
        String orders = "{\"orderNos\":[\"" + number + "\"]}";
        // The prepay reply carries data.outTradeNo, the trade number that the recorded payment and
        // the pay check are both keyed by.
        String prepay = MarketTestSupport.post(server, "qzd-bff-app/alipay/pay", orders);
        String tradeNo = JsonParser.parseString(prepay).getAsJsonObject().getAsJsonObject("data").get("outTradeNo").getAsString();
        // The payment is recorded on the server before validPay is posted, so the pay check finds
        // the provider's notice already there.
        MarketEndpoints.recordPayment(server, tradeNo);
        // validPay takes the trade number in the query string and the same orderNos body as the
        // prepay request.
        MarketTestSupport.post(server, "qzd-bff-app/alipay/validPay?outTradeNo=" + tradeNo, orders);
        return number;
    }
}
