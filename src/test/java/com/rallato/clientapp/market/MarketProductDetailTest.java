package com.rallato.clientapp.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.detail.BaseProductDetailsActivity;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Product details: the detail screen, opened with a product's id as the search result opens it, shows the product the
 * backend holds under that id; its bottom bar shows 客服, 购物车, 加入购物车 and 立即购买 side by side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketProductDetailTest {

    @Test
    public void theDetailScreenShowsTheProductOfItsIdWithItsFourControlsSideBySide() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            new ModuleARouterInit(app).shoot();
            Intent intent = new Intent(app, BaseProductDetailsActivity.class).putExtra("productId", "P1003");
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class, intent).setup().get();
            TextView name = screen.findViewById(R.id.product_name_tv);
            MarketTestSupport.await(() -> "软件著作权登记".contentEquals(name.getText()));

            int left = 0; // each shows whole, from the left edge on, none over another
            for (int id : new int[]{R.id.shop_custom_btn, R.id.shop_cart_btn, R.id.add_cart_btn, R.id.apply_btn}) {
                View control = MarketTestSupport.reached(screen.findViewById(id));
                assertTrue(control.getLeft() + " < " + left, control.getWidth() > 0 && control.getLeft() >= left);
                left = control.getRight();
            }
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** A service's price line, on the page as the app opens it, shows the chosen option's price (each option carries one). */
    @Test
    public void thePriceLineShowsTheChosenOptionsPrice() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            new ModuleARouterInit(app).shoot();
            QzdRouterHelper.Companion.openProductDetail(app, "P1002", null, null, null);
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            TextView price = screen.findViewById(R.id.product_money_tv);
            MarketTestSupport.await(() -> price.getText().toString().startsWith("¥ 3500")); // 普通申请, chosen by default
            OrgTestSupport.showing(screen.getWindow().getDecorView(), "优先审查").performClick();
            MarketTestSupport.await(() -> price.getText().toString().startsWith("¥ 6800") && price.getHeight() > 0);
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** 商标注册's line total reads ¥ before the amount, as every amount in the app: 加急注册 ¥899, two of it ¥1798. */
    @Test
    public void aLinesTotalReadsTheYuanSignBeforeTheAmount() throws Exception {
        BackendServer server = MarketTestSupport.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            new ModuleARouterInit(app).shoot();
            QzdRouterHelper.Companion.openProductDetail(app, "P1001", null, null, null);
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            View page = screen.getWindow().getDecorView();
            MarketTestSupport.await(() -> MarketTestSupport.shows(page, "加急注册"));
            OrgTestSupport.showing(page, "加急注册").performClick();
            TextView total = screen.findViewById(R.id.total_money_tv);
            MarketTestSupport.await(() -> "¥899".contentEquals(total.getText()));
            OrgTestSupport.showing(screen.findViewById(R.id.service_list_more), "+").performClick();
            MarketTestSupport.await(() -> "¥1798".contentEquals(total.getText()));
        } finally {
            MarketTestSupport.stop(server);
        }
    }
}
