/*
 * Drives the market's main search screen against a backend server started for each test. A typed
 * key fills the result list, rows open the product detail screen with their id, and the
 * recommendation list fills before any search. Each test starts the modules, then the server, and
 * stops the server in finally, so a failed assertion does not leave it running for the next test.
 * The lists are polled until the backend's answer is drawn.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.market.detail.BaseProductDetailsActivity;
import com.rallato.clientapp.market.search.MarketMainSearchActivity;
import com.rallato.clientapp.market.search.TrademarkTradingActivity;
import com.rallato.greendao.curd.SearchItemBeanDaoCRUD;
import com.rallato.library.views.SearchTitleView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.stub.server.parts.MarketEndpoints;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Market search: a key typed on the main search screen (the market tab's search box opens it) lists the matching
 * products under their kind's title, from the backend's market search; a product of the list opens its details. Before a
 * search (and when one finds nothing) the screen lists the backend's hot recommended services, which open their details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.search") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketSearchTest {

    @Test
    public void aTypedKeyListsTheMatchingProductsUnderTheirKindAndOpensOne() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketMainSearchActivity screen = Robolectric.buildActivity(MarketMainSearchActivity.class).setup().get();
            screen.setInputText("商标注册");
            RecyclerView results = screen.findViewById(R.id.resultRv);
            // Each poll measures and lays out the list by hand, so that rows bound since the last
            // poll exist as child views for shows and getChildAt to find; the wait ends once both
            // the kind's title and the product are drawn.
            MarketTestSupport.await(() -> {
                results.measure(0, 0);
                results.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(results, "商标服务") && MarketTestSupport.shows(results, "商标注册");
            });

            // The loop stops at the first row showing 商标注册, so only one detail screen is started.
            for (int i = 0; i < results.getChildCount(); i++) {
                View row = results.getChildAt(i);
                if (MarketTestSupport.shows(row, "商标注册")) {
                    row.performClick();
                    break;
                }
            }
            // getNextStartedActivity takes the intent the click started; the detail screen is not
            // built, only its class and the productId extra are checked, P1001 being the id the
            // backend holds for 商标注册.
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(BaseProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("P1001", detail.getStringExtra("productId"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aHitShowsItsProductsPrice() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketMainSearchActivity screen = Robolectric.buildActivity(MarketMainSearchActivity.class).setup().get();
            screen.setInputText("专利申请");
            RecyclerView results = screen.findViewById(R.id.resultRv);
            MarketTestSupport.await(() -> {
                results.measure(0, 0);
                results.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(results, "发明专利申请");
            });
            // priced by its options (¥ 3500 the first), as 热门推荐 and its page show it: not 面议
            for (int i = 0; i < results.getChildCount(); i++) {
                if (MarketTestSupport.shows(results.getChildAt(i), "发明专利申请")) {
                    // The cost text is trimmed before the compare, so padding around the price
                    // string does not count.
                    assertEquals("¥ 3500 /件起", ((TextView) results.getChildAt(i).findViewById(R.id.cost)).getText().toString().trim());
                }
            }
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aKeyTypedWhileASearchRunsIsSearchedWhenItAnswers() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketMainSearchActivity screen = Robolectric.buildActivity(MarketMainSearchActivity.class).setup().get();
            // Two keys are set back to back, so the second can arrive while the first search still
            // runs; the wait passes only once the list holds the second key's product and none of
            // the first's.
            screen.setInputText("专利申请");
            screen.setInputText("商标注册");
            RecyclerView results = screen.findViewById(R.id.resultRv);
            MarketTestSupport.await(() -> {
                results.measure(0, 0);
                results.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(results, "商标注册") && !MarketTestSupport.shows(results, "发明专利申请");
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theHotRecommendedServicesShowAndOpenTheirDetails() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketMainSearchActivity screen = Robolectric.buildActivity(MarketMainSearchActivity.class).setup().get();
            RecyclerView hot = screen.findViewById(R.id.recommendRv);
            MarketTestSupport.await(() -> {
                hot.measure(0, 0);
                hot.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(hot, "热门推荐") && MarketTestSupport.shows(hot, "软件著作权登记");
            });

            for (int i = 0; i < hot.getChildCount(); i++) {
                // The click goes to the row's cvContent child rather than the row itself; P1003 is
                // the id the detail screen is opened with for 软件著作权登记.
                if (MarketTestSupport.shows(hot.getChildAt(i), "软件著作权登记")) hot.getChildAt(i).findViewById(R.id.cvContent).performClick();
            }
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(BaseProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("P1003", detail.getStringExtra("productId"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aKindWithThreeProductsEndsInAMoreRowThatOpensItsList() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // two more trademarks for sale under names that hold the key (the stand-in's catalogue has one)
            java.lang.reflect.Field field = MarketEndpoints.class.getDeclaredField("products");
            field.setAccessible(true);
            java.util.Map<String, java.util.Map<String, Object>> products =
                    (java.util.Map<String, java.util.Map<String, Object>>) field.get(server.shared("market", MarketEndpoints::new));
            for (String name : new String[]{"云栖二号", "云栖三号"}) {
                java.util.Map<String, Object> copy = new java.util.LinkedHashMap<>(products.get("T2001"));
                copy.put("productId", name);
                copy.put("productName", name);
                products.put(name, copy);
            }
            // The screen is built only after the catalogue is changed, so its first search already
            // sees three products under 云栖.
            MarketMainSearchActivity screen = Robolectric.buildActivity(MarketMainSearchActivity.class).setup().get();
            screen.setInputText("云栖");
            RecyclerView results = screen.findViewById(R.id.resultRv);
            MarketTestSupport.await(() -> {
                results.measure(0, 0);
                results.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(results, "云栖三号");
            });
            // The last child of the laid-out list must be the 查看更多 row; the height check makes
            // sure it is drawn with a size, and its click must start the trademark trading list.
            View more = results.getChildAt(results.getChildCount() - 1).findViewById(R.id.item_more_lly);
            assertTrue(MarketTestSupport.shows(more, "查看更多") && more.getHeight() > 0);
            more.performClick();
            assertEquals(TrademarkTradingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aSearchWithNoHitsShowsItsNoticeUnderTheHistoryOnTheSmallScreen() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            // a key sent by the keyboard's search key is kept, and the next search screen shows the history above its lists
            ActivityController<MarketMainSearchActivity> first = Robolectric.buildActivity(MarketMainSearchActivity.class).setup();
            EditText field = ((SearchTitleView) first.get().findViewById(R.id.search_layout)).getEditTextView();
            field.setText("版权");
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            MarketTestSupport.await(() -> !SearchItemBeanDaoCRUD.getInstance(RuntimeEnvironment.getApplication()).searchHistory(8, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier()).isEmpty());
            // The first screen goes through pause, stop and destroy before the second is built, as
            // leaving a screen would.
            first.pause().stop().destroy();

            MarketMainSearchActivity screen = Robolectric.buildActivity(MarketMainSearchActivity.class).setup().get();
            View history = screen.findViewById(R.id.search_history);
            MarketTestSupport.await(() -> history.getVisibility() == View.VISIBLE);
            ((SearchTitleView) screen.findViewById(R.id.search_layout)).getEditTextView().setText("量子咖啡机");
            TextView none = screen.findViewById(R.id.noResultTv);
            MarketTestSupport.await(() -> "没有找到相关内容".contentEquals(none.getText()) && MarketTestSupport.shows(screen.findViewById(R.id.recommendRv), "热门推荐"));
            // getGlobalVisibleRect gives the part of the notice its parents leave visible; equal
            // heights mean none of it is cut off on this small screen, below the history.
            Rect seen = new Rect();
            assertTrue(none.getHeight() > 0 && none.getGlobalVisibleRect(seen) && seen.height() == none.getHeight());
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
