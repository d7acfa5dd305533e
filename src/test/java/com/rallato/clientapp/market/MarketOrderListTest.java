package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.market.order.detail.OrderDetailActivity;
import com.rallato.clientapp.market.order.list.MyOrderListActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My orders: the order list, opened on its "to pay" tab (queryStatus 1, as the route hands it on), lists the order the
 * user has just submitted (its number and state), from the backend's order list; on the "all" tab an order opens its
 * detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.order.list") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketOrderListTest {

    @Test
    public void aSubmittedOrderIsListedToPay() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            String number = MarketTestSupport.submitOrder(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class).putExtra("queryStatus", 1);
            MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            MarketTestSupport.await(() -> MarketTestSupport.shows(root, number));
            assertEquals(1, ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
            assertTrue(MarketTestSupport.shows(root, screen.getString(R.string.order_state_need_pay)));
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
            View all = null;
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page.getArguments() != null && page.getArguments().getInt("queryStatus", -1) == 0) {
                    all = page.getView();
                }
            }
            all.findViewById(R.id.ll_select_container).performClick();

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
}
