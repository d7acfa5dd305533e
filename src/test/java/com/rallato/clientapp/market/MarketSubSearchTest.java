package com.rallato.clientapp.market;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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
 * lib type 10), the screen searches the trademark services for the key at once and lists the matching service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.search") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketSubSearchTest {

    @Test
    public void theTrademarkServicesSearchListsTheMatchingService() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketSubSearchActivity.class)
                    .putExtra("lib_type", 10).putExtra("searchKey", "注册").putExtra("needSearch", true);
            MarketSubSearchActivity screen = Robolectric.buildActivity(MarketSubSearchActivity.class, intent).setup().get();
            RecyclerView results = screen.findViewById(R.id.resultRv);
            MarketTestSupport.await(() -> {
                results.measure(0, 0);
                results.layout(0, 0, 1080, 1920);
                return MarketTestSupport.shows(results, "商标注册");
            });
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
