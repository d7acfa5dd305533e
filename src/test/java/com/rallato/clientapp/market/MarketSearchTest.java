package com.rallato.clientapp.market;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.market.search.MarketMainSearchActivity;
import com.rallato.library.views.SearchTitleView;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Market search: a key typed into the search screen lists the matching products under their kind's
 * title (商标服务 for a trademark service), from the backend's market search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketSearchTest {

    @Test
    public void aTypedKeyListsTheMatchingProductsUnderTheirKind() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            new ModuleARouterInit(app).shoot();
            MarketMainSearchActivity screen = Robolectric.buildActivity(MarketMainSearchActivity.class).setup().get();

            ((SearchTitleView) screen.findViewById(R.id.search_layout)).setInputText("商标注册");

            List<String> shown = new ArrayList<>();
            MarketTestSupport.await(() -> {
                shown.clear();
                MarketTestSupport.texts(screen.findViewById(R.id.resultRv), shown);
                return shown.contains("商标注册");
            });
            assertTrue(shown.toString(), shown.contains("商标服务"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
