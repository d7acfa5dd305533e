package com.rallato.clientapp.market;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.market.search.MarketSubSearchActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sub search: opened from the main search's trademark-services row with the typed key (as startForResult hands it on,
 * lib type 10), the screen searches the trademark services for the key at once and lists the matching service; with no
 * key a kind's search lists only the services of that kind; a search that finds nothing recommends the backend's
 * services of that kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.search") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketSubSearchTest {

    @Test
    public void theTrademarkServicesSearchListsTheMatchingService() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            RecyclerView results = results(10, "注册");
            MarketTestSupport.await(() -> laidOut(results) && MarketTestSupport.shows(results, "商标注册"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void withNoKeyThePatentServicesSearchListsOnlyPatentServices() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            RecyclerView results = results(9, "");
            MarketTestSupport.await(() -> laidOut(results) && MarketTestSupport.shows(results, "发明专利申请"));
            assertFalse(MarketTestSupport.shows(results, "商标注册") || MarketTestSupport.shows(results, "软件著作权登记"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aCopyrightSearchThatFindsNothingRecommendsTheCopyrightServices() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            RecyclerView recommended = screen(11, "区块链").findViewById(R.id.recommendRv);
            MarketTestSupport.await(() -> laidOut(recommended) && MarketTestSupport.shows(recommended, "热门推荐")
                    && MarketTestSupport.shows(recommended, "软件著作权登记"));
            assertFalse(MarketTestSupport.shows(recommended, "商标注册"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** The result list of the sub search of a kind of service (lib type), opened to search with the key. */
    private static RecyclerView results(int libType, String key) {
        return screen(libType, key).findViewById(R.id.resultRv);
    }

    /** The sub search of a kind of service (lib type), opened as the main search's 查看更多 opens it, to search with the key. */
    private static MarketSubSearchActivity screen(int libType, String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketSubSearchActivity.class)
                .putExtra("lib_type", libType).putExtra("searchKey", key).putExtra("needSearch", true);
        return Robolectric.buildActivity(MarketSubSearchActivity.class, intent).setup().get();
    }

    private static boolean laidOut(View view) {
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        return true;
    }
}
