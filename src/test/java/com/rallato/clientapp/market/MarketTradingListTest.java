package com.rallato.clientapp.market;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.rallato.clientapp.market.search.PatentTradingActivity;
import com.rallato.clientapp.market.search.TrademarkTradingActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Patent and trademark trading: the lists that the trading home's "more" opens show the patents or trademarks on sale; the
 * trademark list's filter offers the backend's trademark classes by industry, and a chosen class narrows the list to the
 * trademarks of that class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class) // the login session reads the app context the app's base Application keeps
public class MarketTradingListTest {

    @Test
    public void theTrademarkListNarrowsToTheClassChosenInItsFilter() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            TrademarkTradingActivity screen = Robolectric.buildActivity(TrademarkTradingActivity.class).setup().get();
            RecyclerView results = screen.findViewById(R.id.resultRv);
            MarketTestSupport.await(() -> laidOut(results, 1920) && MarketTestSupport.shows(results, "云栖") && MarketTestSupport.shows(results, "禾页"));

            screen.findViewById(R.id.stvScreening).performClick();
            MarketTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View content = filter.getContentView();
            RecyclerView industries = content.findViewById(R.id.bigCode);
            laidOut(content, 1920);
            industries.findViewHolderForAdapterPosition(1).itemView.performClick(); // 电子科技 (0 is "all")
            RecyclerView classes = content.findViewById(R.id.smallCode);
            laidOut(content, 1920);
            classes.findViewHolderForAdapterPosition(1).itemView.performClick(); // 第9类 (0 is the industry's "all")

            MarketTestSupport.await(() -> laidOut(results, 1920) && MarketTestSupport.shows(results, "云栖") && !MarketTestSupport.shows(results, "禾页"));
            assertFalse(filter.isShowing());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void thePatentListShowsThePatentsOnSale() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            PatentTradingActivity screen = Robolectric.buildActivity(PatentTradingActivity.class).setup().get();
            RecyclerView results = screen.findViewById(R.id.resultRv);
            MarketTestSupport.await(() -> laidOut(results, 1920) && MarketTestSupport.shows(results, "一种节能照明装置")
                    && MarketTestSupport.shows(results, "一种折叠收纳箱") && !MarketTestSupport.shows(results, "云栖"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    private static boolean laidOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return true;
    }
}
