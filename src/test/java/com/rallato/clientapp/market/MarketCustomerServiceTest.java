/*
 * Checks that two screens start the customer-service chat and send a card into it. Each test
 * starts the modules and a local backend server, opens a product or order detail, waits for its
 * data, then clicks the service control. It then calls assertChatOpened and reads the newest card
 * from MessageService.sentProducts(). The server is stopped in each finally block.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.rallato.clientapp.market.detail.BaseProductDetailsActivity;
import com.rallato.clientapp.market.order.detail.OrderDetailActivity;
import com.rallato.clientapp.qiyukf.QiyuKfActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Customer service for products and orders (Qiyu stand-in): a product detail's 客服 button and an order detail's
 * online-service row open the customer-service chat, the product's or the order's card sent into it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.qiyukf") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketCustomerServiceTest {

    @Test
    public void theProductDetailsCustomerServiceSendsTheProductCardIntoTheChat() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseProductDetailsActivity.class).putExtra("productId", "P1001");
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class, intent).setup().get();
            TextView name = screen.findViewById(R.id.product_name_tv);
            // The click is made only after the product name has loaded, so the card can carry that
            // name.
            MarketTestSupport.await(() -> "商标注册".contentEquals(name.getText()));

            screen.findViewById(R.id.shop_custom_btn).performClick();
            assertChatOpened(screen);
            List<ProductDetail> cards = MessageService.sentProducts();
            // The last card in the list is the one this click sent; taking the end keeps earlier
            // sends in the same run from being checked instead.
            ProductDetail card = cards.get(cards.size() - 1);
            assertEquals("商标注册", card.getTitle());
            // The description is passed as the failure message, so a miss shows the whole text; it
            // must contain the string 299.
            assertTrue(card.getDesc(), card.getDesc().contains("299"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theOrderDetailsOnlineServiceSendsTheOrderCardIntoTheChat() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // The order is only submitted, not paid, before its detail is opened.
            String number = MarketTestSupport.submitOrder(server);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", number);
            OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
            RecyclerView rows = screen.findViewById(R.id.recycler_view);
            MarketTestSupport.await(() -> {
                rows.measure(0, 0);
                // A 20000-pixel height gives the list room to bind rows far down the detail, where
                // the online-service row is looked up.
                rows.layout(0, 0, 1080, 20000);
                return rows.findViewById(R.id.on_line_service_btn) != null;
            });

            rows.findViewById(R.id.on_line_service_btn).performClick();
            assertChatOpened(screen);
            List<ProductDetail> cards = MessageService.sentProducts();
            // The order card's title must end with the order number; the rest of the title is not
            // checked.
            assertTrue(cards.get(cards.size() - 1).getTitle(), cards.get(cards.size() - 1).getTitle().endsWith(number));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /**
     * Waits for the click to start an activity, consumes that intent and checks that it targets
     * QiyuKfActivity; both tests call this right after their click.
     */
    private static void assertChatOpened(android.app.Activity screen) throws InterruptedException {
        MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(QiyuKfActivity.class.getName(), chat.getComponent().getClassName());
    }
}
