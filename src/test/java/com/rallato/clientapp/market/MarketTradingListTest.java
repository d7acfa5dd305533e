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
 * trademarks of that class; the patent list's filters (the backend's patent fields, the bundled patent types) narrow it
 * to the patents of the chosen field and type.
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
    public void thePatentListNarrowsToTheFieldAndTypeChosenInItsFilters() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            PatentTradingActivity screen = Robolectric.buildActivity(PatentTradingActivity.class).setup().get();
            RecyclerView results = screen.findViewById(R.id.resultRv);
            MarketTestSupport.await(() -> laidOut(results, 1920) && MarketTestSupport.shows(results, "一种节能照明装置")
                    && MarketTestSupport.shows(results, "一种折叠收纳箱") && !MarketTestSupport.shows(results, "云栖"));

            screen.findViewById(R.id.stvScreening).performClick(); // the industry panel: the backend's patent fields
            PopupWindow fields = choose(null, "节能环保");
            MarketTestSupport.await(() -> laidOut(results, 1920) && MarketTestSupport.shows(results, "一种节能照明装置")
                    && !MarketTestSupport.shows(results, "一种折叠收纳箱"));
            assertFalse(fields.isShowing());

            RecyclerView tabs = screen.findViewById(R.id.conditionRv);
            MarketTestSupport.await(() -> laidOut(tabs, 200) && tabs.findViewHolderForAdapterPosition(1) != null);
            tabs.findViewHolderForAdapterPosition(1).itemView.performClick(); // the patent type panel (patent_category.json)
            choose(fields, "实用新型");
            View empty = screen.findViewById(R.id.emptyView);
            MarketTestSupport.await(() -> empty.isShown() && !results.isShown()); // both filters hold: no patent is left
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** Taps the entry of the filter panel shown after {@code before} that reads {@code text}, then its confirm. */
    private static PopupWindow choose(PopupWindow before, String text) throws Exception {
        MarketTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = panel.getContentView();
        RecyclerView entries = content.findViewById(R.id.mutil_recycler);
        View[] row = new View[1];
        MarketTestSupport.await(() -> {
            laidOut(content, 1920);
            for (int i = 0; i < entries.getChildCount(); i++) {
                if (MarketTestSupport.shows(entries.getChildAt(i), text)) {
                    row[0] = entries.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        content.findViewById(R.id.ok_btn).performClick();
        return panel;
    }

    private static boolean laidOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return true;
    }
}
