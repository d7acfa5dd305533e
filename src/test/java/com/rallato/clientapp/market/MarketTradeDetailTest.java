package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.detail.PatentTransactionDetailActivity;
import com.rallato.clientapp.market.detail.TradeMarkTransactionDetailActivity;
import com.rallato.clientapp.market.konwtrade.KnowTradeHomeActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Trading details: a trademark or a patent on sale on the trading home opens its trading detail screen, which shows
 * what the backend holds of it (number, class or type); a trademark's "add to cart" puts it in the user's cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.detail") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketTradeDetailTest {

    @Test
    public void aTrademarkOnSaleShowsItsDetailAndGoesIntoTheCart() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logIn();
            Intent intent = tapProduct("云栖");
            assertEquals(TradeMarkTransactionDetailActivity.class.getName(), intent.getComponent().getClassName());
            TradeMarkTransactionDetailActivity screen = Robolectric.buildActivity(TradeMarkTransactionDetailActivity.class, intent).setup().get();
            TextView number = screen.findViewById(R.id.transaction_no_tv);
            MarketTestSupport.await(() -> "TM20202001".contentEquals(number.getText()));
            assertEquals("第09类", ((TextView) screen.findViewById(R.id.transaction_classy_tv)).getText().toString());

            screen.findViewById(R.id.add_cart_btn).performClick();
            MarketTestSupport.await(() -> {
                try {
                    return MarketTestSupport.post(server, "qzd-bff-app/cart/queryAll", "{}").contains("\"skuCode\":\"T2001\"");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aPatentOnSaleShowsItsNumberAndType() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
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
        MarketTestSupport.await(() -> { // tall enough for both groups' rows
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return tile(list, name) != null;
        });
        tile(list, name).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    // the tile (lly_N) of the row whose product name (logo_name_tv_N) is this name
    private static View tile(View view, String name) {
        int[] names = {R.id.logo_name_tv_1, R.id.logo_name_tv_2, R.id.logo_name_tv_3};
        int[] tiles = {R.id.lly_1, R.id.lly_2, R.id.lly_3};
        for (int n = 0; n < 3; n++) {
            if (view.getId() == names[n] && view.isShown() && name.contentEquals(((TextView) view).getText())) {
                return ((View) view.getParent()).findViewById(tiles[n]);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
