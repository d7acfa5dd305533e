package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.market.detail.BaseProductDetailsActivity;
import com.rallato.clientapp.market.home.MarketHomeActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The market tab: on the home screen it shows the shop's recommended areas from the backend, and a product of an area
 * opens its details through the market route group; the group's provider (the services tab's "商城" title) opens the
 * same market home as a screen of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.fragments") // the me tab reads the app context the app's base Application keeps; a sandbox of its own
public class MarketTabTest {

    @Test
    public void theMarketTabShowsTheShopAreasAndOpensTheirProducts() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            HomeActivityTest.startSession(app);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.home_tab_market).performClick();
            View root = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_MARKET).getView();
            MarketTestSupport.await(() -> MarketTestSupport.shows(root, "商标服务") && MarketTestSupport.shows(root, "专利服务") && MarketTestSupport.shows(root, "热门"));

            while (shadowOf(home).getNextStartedActivity() != null) { } // what the other tabs started
            RecyclerView areas = root.findViewById(R.id.recycler_view);
            View tile = areas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.left_layout);
            assertTrue("the area's big tile shows, as a user taps it", tile.getHeight() > 0);
            tile.performClick();
            MarketTestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null); // the route's interceptors run on their own thread
            Intent details = shadowOf(home).getNextStartedActivity();
            assertEquals(BaseProductDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("P1001", details.getStringExtra("productId"));

            MarketRouter.Companion.getMarketPublicProvide().startToMarketHomeActivity(home); // the services tab's "商城" title
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(MarketHomeActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
