package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.market.detail.BaseProductDetailsActivity;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Product details: the detail screen, opened with a product's id as the search result opens it, shows the product the
 * backend holds under that id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketProductDetailTest {

    @Test
    public void theDetailScreenShowsTheProductOfItsId() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            new ModuleARouterInit(app).shoot();
            Intent intent = new Intent(app, BaseProductDetailsActivity.class).putExtra("productId", "P1001");
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class, intent).setup().get();

            TextView name = screen.findViewById(R.id.product_name_tv);
            MarketTestSupport.await(() -> "商标注册".contentEquals(name.getText()));
            assertEquals("商标注册", name.getText().toString());
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
