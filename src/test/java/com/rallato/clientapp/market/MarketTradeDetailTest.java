/*
 * Robolectric tests that drive the trading screens against a backend server started for each test.
 * Each test runs startModules before startServer, opens a screen, waits on the main looper for the
 * backend's answers, and stops the server in a finally block. tapProduct and tile find a product
 * by its shown name on the trading home and tap it. The trademark tests log in first and then
 * follow the detail into the cart, or into order confirm and pay, checking what the backend
 * recorded by posting to it with the same user's token.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.detail.BaseProductDetailsActivity;
import com.rallato.clientapp.market.detail.PatentTransactionDetailActivity;
import com.rallato.clientapp.market.detail.TradeMarkTransactionDetailActivity;
import com.rallato.clientapp.market.konwtrade.KnowTradeHomeActivity;
import com.rallato.clientapp.market.order.confirm.OrderConfirmActivity;
import com.rallato.clientapp.market.pay.PayHomeActivity;
import com.rallato.clientapp.market.search.MarketMainSearchActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Trading details: a trademark or a patent on sale on the trading home opens its trading detail screen, which shows
 * what the backend holds of it (number, class or type); a trademark's "add to cart" puts it in the user's cart. A trademark on
 * sale that the market search finds opens the product detail, whose 立即购买 orders its one sku at its price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.detail") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketTradeDetailTest {

    @Test
    public void aTrademarkOnSaleShowsItsDetailAndGoesIntoTheCart() throws Exception {
        // The module inits and the reset tap guards come first, so routes and the login session
        // exist before any screen is built; startServer then sets the host and the token
        // interceptor.
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // The cart add below runs as this stored user, and the queryAll post later reads that
            // same user's cart through the shared token interceptor.
            MarketTestSupport.logIn();
            Intent intent = tapProduct("云栖");
            assertEquals(TradeMarkTransactionDetailActivity.class.getName(), intent.getComponent().getClassName());
            TradeMarkTransactionDetailActivity screen = Robolectric.buildActivity(TradeMarkTransactionDetailActivity.class, intent).setup().get();
            TextView number = screen.findViewById(R.id.transaction_no_tv);
            // The number comes from a request on another thread, so await keeps idling the main
            // looper until it appears, for up to 20 s.
            MarketTestSupport.await(() -> "TM20202001".contentEquals(number.getText()));
            assertEquals("第09类", ((TextView) screen.findViewById(R.id.transaction_classy_tv)).getText().toString());

            screen.findViewById(R.id.add_cart_btn).performClick();
            // The add request may land later than the tap, so the cart query is posted again on
            // each poll until it lists sku T2001.
            MarketTestSupport.await(() -> {
                try {
                    return MarketTestSupport.post(server, "qzd-bff-app/cart/queryAll", "{}").contains("\"skuCode\":\"T2001\"");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            // This removes the token interceptor set in startServer before the server is shut
            // down, even when an assertion failed.
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aTrademarkOnSaleFoundByTheSearchIsBoughtNowAndOrdered() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logIn();
            MarketMainSearchActivity search = Robolectric.buildActivity(MarketMainSearchActivity.class).setup().get();
            search.setInputText("云栖");
            RecyclerView results = search.findViewById(R.id.resultRv);
            // measure(0, 0) passes UNSPECIFIED specs, and layout at 1080x1920 makes the
            // RecyclerView bind its rows; this repeats on each poll because the results arrive
            // later.
            MarketTestSupport.await(() -> {
                results.measure(0, 0);
                results.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(results, "商标交易") && MarketTestSupport.shows(results, "云栖");
            });
            // Every row showing the name is tapped; getNextStartedActivity then takes the first
            // intent started.
            for (int i = 0; i < results.getChildCount(); i++) {
                if (MarketTestSupport.shows(results.getChildAt(i), "云栖")) results.getChildAt(i).performClick();
            }
            Intent intent = shadowOf(search).getNextStartedActivity();
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class, intent).setup().get();
            TextView name = screen.findViewById(R.id.product_name_tv);
            MarketTestSupport.await(() -> "云栖".contentEquals(name.getText()));

            screen.findViewById(R.id.apply_btn).performClick(); // 立即购买: its one sku, chosen by default
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent confirm = shadowOf(screen).getNextStartedActivity();
            assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
            OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
            TextView total = order.findViewById(R.id.total_price_tv);
            // The confirm screen's total for the one sku must match the price string the pay
            // intent carries, which is checked at 359.
            MarketTestSupport.await(() -> total.getText().toString().contains("12000.00"));
            assertTrue(MarketTestSupport.shows(order.getWindow().getDecorView(), "云栖"));

            order.findViewById(R.id.submit_btn).performClick();
            MarketTestSupport.await(() -> shadowOf(order).peekNextStartedActivity() != null);
            Intent pay = shadowOf(order).getNextStartedActivity();
            assertEquals(PayHomeActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("12000.00", pay.getStringExtra("price"));
            // orderIds holds the submitted order numbers; the first one's backend detail must
            // contain the bought sku.
            assertTrue(MarketTestSupport.orderDetail(server, pay.getStringArrayListExtra("orderIds").get(0)).contains("\"skuCode\":\"T2001\""));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aPatentOnSaleShowsItsNumberAndType() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // This test stores no login session, so the trading home and the patent detail are
            // opened without one.
            Intent intent = tapProduct("一种折叠收纳箱");
            assertEquals(PatentTransactionDetailActivity.class.getName(), intent.getComponent().getClassName());
            PatentTransactionDetailActivity screen = Robolectric.buildActivity(PatentTransactionDetailActivity.class, intent).setup().get();
            TextView number = screen.findViewById(R.id.transaction_no_tv);
            MarketTestSupport.await(() -> "ZL20202004".contentEquals(number.getText()));
            assertEquals("实用新型", ((TextView) screen.findViewById(R.id.transaction_type_tv)).getText().toString());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** The screen that the trading home opens for the product of this name (its tile in its group's row). */
    private static Intent tapProduct(String name) throws Exception {
        KnowTradeHomeActivity home = Robolectric.buildActivity(KnowTradeHomeActivity.class).setup().get();
        View list = home.findViewById(R.id.recycler_view);
        // EXACTLY 1080x4000 gives the list room to bind rows for both groups, and it is re-laid
        // out on each poll until the named tile exists.
        MarketTestSupport.await(() -> { // tall enough for both groups' rows
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return tile(list, name) != null;
        });
        tile(list, name).performClick();
        // This is null if the tap started nothing, and the callers then fail on getComponent.
        return shadowOf(home).getNextStartedActivity();
    }

    // the tile (lly_N) of the row whose product name (logo_name_tv_N) is this name
    private static View tile(View view, String name) {
        // names[n] pairs with tiles[n]: a match on logo_name_tv_2 yields lly_2, looked up from the
        // name view's parent.
        int[] names = {R.id.logo_name_tv_1, R.id.logo_name_tv_2, R.id.logo_name_tv_3};
        int[] tiles = {R.id.lly_1, R.id.lly_2, R.id.lly_3};
        for (int n = 0; n < 3; n++) {
            if (view.getId() == names[n] && view.isShown() && name.contentEquals(((TextView) view).getText())) {
                return ((View) view.getParent()).findViewById(tiles[n]);
            }
        }
        // The search is depth-first, so the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no shown name view matched, which keeps tapProduct's await polling.
        return null;
    }
}
