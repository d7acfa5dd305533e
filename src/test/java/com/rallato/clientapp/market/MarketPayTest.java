package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.order.detail.OrderDetailActivity;
import com.rallato.clientapp.market.pay.PayByTransferActivity;
import com.rallato.clientapp.market.pay.PayErrorActivity;
import com.rallato.clientapp.market.pay.PayHomeActivity;
import com.rallato.clientapp.market.pay.PaySuccessActivity;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.MarketEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Payment: the pay screen, opened for a submitted order, lists the ways to pay, each way and the pay button reached on
 * Robolectric's small screen; with Alipay chosen, the pay button gets a prepay order from the backend, the (stand-in)
 * Alipay run comes back and the server check finds the order unpaid (82001), which sends the screen to its error page.
 * Bank transfer marks the order as paid by transfer and opens the transfer page with the order's details. A payment the
 * provider reports ends on the success screen, whose "check order" opens the order's detail. WeChat Pay needs the
 * WeChat app, which this device lacks: the screen asks to install it and the order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.pay") // a sandbox of its own
public class MarketPayTest {

    @Test
    public void alipayOnThePayScreenEndsOnTheErrorPageForAnUnpaidOrder() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            PayHomeActivity screen = MarketTestSupport.payScreen(MarketTestSupport.submitOrder(server), 1);
            RecyclerView ways = screen.findViewById(R.id.recycler_view);
            assertEquals(screen.getResources().getStringArray(R.array.pay_way_value_orders).length, ways.getAdapter().getItemCount());
            MarketTestSupport.reached(screen.findViewById(R.id.pay_btn)).performClick(); // on the 320x470 dp screen too

            MarketTestSupport.await(() -> {
                Intent next = shadowOf(screen).peekNextStartedActivity();
                return next != null && PayErrorActivity.class.getName().equals(next.getComponent().getClassName());
            });
            assertTrue(screen.isFinishing());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void thePayScreensTitleShowsABackThatAsksBeforeLeaving() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            PayHomeActivity screen = MarketTestSupport.payScreen(MarketTestSupport.submitOrder(server), 0);
            shadowOf(Looper.getMainLooper()).idle(); // the screen's layout pass
            View back = screen.findViewById(R.id.img_back);
            assertTrue(back.isShown() && back.getHeight() > 0);
            ((View) back.getParent()).performClick(); // the icon's area takes the tap

            Dialog asked = ShadowDialog.getLatestDialog();
            assertTrue(asked.isShowing() && MarketTestSupport.shows(asked.getWindow().getDecorView(), "订单尚未支付，确定离开吗？"));
            OrgTestSupport.showing(asked.getWindow().getDecorView(), "继续支付").performClick();
            assertFalse(screen.isFinishing());
            ((View) back.getParent()).performClick();
            OrgTestSupport.showing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定离开").performClick();
            assertTrue(screen.isFinishing());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void weChatPayOnADeviceWithoutWeChatAsksToInstallItAndTheOrderStaysUnpaid() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = MarketTestSupport.submitOrder(server);
            PayHomeActivity screen = MarketTestSupport.payScreen(number, 0); // 微信支付
            screen.findViewById(R.id.pay_btn).performClick();

            MarketTestSupport.await(() -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d.isShowing() && MarketTestSupport.shows(d.getWindow().getDecorView(), "请先安装微信后再支付")));
            assertNull(shadowOf(screen).peekNextStartedActivity());
            assertTrue(MarketTestSupport.orderDetail(server, number).contains("\"orderStatus\":1"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void bankTransferOnThePayScreenMarksTheOrderAndShowsItsDetails() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = MarketTestSupport.submitOrder(server);
            PayHomeActivity screen = MarketTestSupport.payScreen(number, 2); // 对公转账

            Intent transfer = shadowOf(screen).getNextStartedActivity();
            assertEquals(PayByTransferActivity.class.getName(), transfer.getComponent().getClassName());
            assertTrue(screen.isFinishing());
            MarketTestSupport.await(() -> MarketTestSupport.orderDetail(server, number).contains("\"payType\":4"));

            PayByTransferActivity details = Robolectric.buildActivity(PayByTransferActivity.class, transfer).setup().get();
            RecyclerView orders = details.findViewById(R.id.recycler_view);
            MarketTestSupport.await(() -> {
                orders.measure(0, 0);
                orders.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(orders, number);
            });
            assertTrue(((TextView) details.findViewById(R.id.total_price_tv)).getText().toString().contains("299.00"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void alipayReportedPaidEndsOnTheSuccessScreenWhichOpensTheOrder() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = MarketTestSupport.submitOrder(server);
            PayHomeActivity screen = MarketTestSupport.payScreen(number, 1);
            screen.findViewById(R.id.pay_btn).performClick();

            // the provider's notice of the prepaid trade, given before the screen's pay check runs (one main-thread task at a time)
            Field tradeNo = PayHomeActivity.class.getDeclaredField("outTradeNo");
            tradeNo.setAccessible(true);
            for (int i = 0; i < 1000 && tradeNo.get(screen) == null; i++) {
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    Thread.sleep(10);
                } else {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
            }
            MarketEndpoints.recordPayment(server, (String) tradeNo.get(screen));
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent success = shadowOf(screen).getNextStartedActivity();
            assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
            assertTrue(MarketTestSupport.orderDetail(server, number).contains("\"orderStatus\":2"));

            PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
            page.findViewById(R.id.check_order_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's tap guard is released by a posted task; it holds every later tap of this sandbox till then
            MarketTestSupport.await(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent detail = shadowOf(page).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(number, detail.getStringExtra("orderId"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
