/*
 * Exercises the market's product detail, cart and order confirm screens against a test backend
 * that each test starts and stops in a finally block. Most tests log in, seed or read the cart by
 * posting straight to the backend, build a screen with Robolectric and poll it through
 * MarketTestSupport.await. A click never launches the next screen by itself: the test takes the
 * recorded intent and builds the next activity from it, driving the lifecycles by hand wherever
 * two screens coexist. Shared helpers seed a one-line cart, scan the application's started
 * intents, and read the cart back.
 */
package com.rallato.clientapp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.market.cart.ShopCartActivity;
import com.rallato.clientapp.market.detail.BaseProductDetailsActivity;
import com.rallato.clientapp.market.order.confirm.OrderConfirmActivity;
import com.rallato.clientapp.market.pay.PayHomeActivity;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.clientapp.vendor.utils.ActivityStack;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.newlogin.company.LoginCompanyCommonActivity;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.CoreEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The cart and the order: a logged-in user adds the product shown on its detail screen to the cart, the cart screen
 * lists it (a line's plus button changes its count in the cart, the edit mode deletes the checked lines) and sends the
 * chosen lines (only the checked ones count to the total) to the order confirm screen, which has the order made and opens its payment.
 * A guest's 立即购买 asks for the login, after which the order confirm opens over the detail. The trademark registration is
 * sold per class: the classes chosen on its detail (选择类别) reach the order confirm, a line and a price each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.market.cart") // the login session reads the app context the app's base Application keeps; a sandbox of its own
public class MarketCartTest {

    @Test
    public void addToCartOnTheDetailScreenPutsTheDefaultServiceInTheCart() throws Exception {
        // The modules and the server are started before any screen is built, and the server is
        // stopped in finally so a failed assertion does not leave it running.
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logIn();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseProductDetailsActivity.class).putExtra("productId", "P1001");
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class, intent).setup().get();
            TextView name = screen.findViewById(R.id.product_name_tv);
            // The name only appears once the detail request has returned, so the click below acts
            // on a loaded product.
            MarketTestSupport.await(() -> "商标注册".contentEquals(name.getText()));

            screen.findViewById(R.id.add_cart_btn).performClick();
            MarketTestSupport.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
            // The raw JSON of the whole cart is expected to hold the default service's sku with a
            // count of one.
            String cart = MarketTestSupport.post(server, "qzd-bff-app/cart/queryAll", "{}");
            assertTrue(cart, cart.contains("\"skuCode\":\"P1001-1\"") && cart.contains("\"number\":1"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void buyNowOnTheDetailScreenOpensTheOrderConfirmWithTheProductAndItsPrice() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logIn();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseProductDetailsActivity.class).putExtra("productId", "P1003");
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class, intent).setup().get();
            TextView name = screen.findViewById(R.id.product_name_tv);
            MarketTestSupport.await(() -> "软件著作权登记".contentEquals(name.getText()));

            screen.findViewById(R.id.apply_btn).performClick(); // 立即购买: the default service, its first picture
            // The click only records the started intent, and the order confirm screen is built
            // from that intent by hand.
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent confirm = shadowOf(screen).getNextStartedActivity();
            assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
            OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup().get();
            TextView total = order.findViewById(R.id.total_price_tv);
            // The total is filled in asynchronously, so the test waits for it before looking for
            // the product name on the page.
            MarketTestSupport.await(() -> total.getText().toString().contains("600.00"));
            assertTrue(MarketTestSupport.shows(order.getWindow().getDecorView(), "软件著作权登记"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aGuestsBuyNowAsksForTheLoginAfterWhichTheOrderConfirmOpensOverTheDetail() throws Exception {
        MarketTestSupport.startModules();
        ActivityStack.register(RuntimeEnvironment.getApplication()); // as the common module's init: the app's record of its screens
        BackendServer server = MarketTestSupport.startServer();
        try {
            IBaseHelperProvide.Companion.getInstance().setLoginState(LoginState.LOGIN_OUT); // a guest
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseProductDetailsActivity.class).putExtra("productId", "P1002");
            ActivityController<BaseProductDetailsActivity> detail = Robolectric.buildActivity(BaseProductDetailsActivity.class, intent).setup();
            TextView name = detail.get().findViewById(R.id.product_name_tv);
            MarketTestSupport.await(() -> "发明专利申请".contentEquals(name.getText()));
            detail.get().findViewById(R.id.apply_btn).performClick(); // 立即购买
            // The login screen's intent is taken first, and then the detail is paused and stopped
            // before the login is set up, so only one screen is in the foreground at a time.
            ActivityController<LoginActivityKt> login = Robolectric.buildActivity(LoginActivityKt.class, started(LoginActivityKt.class));
            detail.pause().stop();
            login.setup();
            ((EditText) login.get().findViewById(R.id.account_et)).setText(CoreEndpoints.DEMO_PHONE);
            ((EditText) login.get().findViewById(R.id.password_et)).setText(CoreEndpoints.DEMO_PASSWORD);
            login.get().findViewById(R.id.login_btn).performClick();
            // After the demo account logs in, the company choice list opens instead of a return to
            // the detail.
            ActivityController<LoginCompanyCommonActivity> list = Robolectric.buildActivity(LoginCompanyCommonActivity.class, started(LoginCompanyCommonActivity.class));
            login.pause().stop();
            list.setup();
            RecyclerView rows = list.get().findViewById(R.id.common_list_rv);
            // Measured with exact specs and laid out so the list creates its row views; without
            // this, getChildAt would return null.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            rows.getChildAt(1).performClick(); // 演示科技有限公司

            Intent confirm = started(OrderConfirmActivity.class); // by the detail, which kept the order
            // The login screen and the company list both close themselves once the login
            // completes, and only then are they torn down, leaving the detail underneath.
            MarketTestSupport.await(() -> login.get().isFinishing() && list.get().isFinishing());
            list.pause().stop().destroy();
            login.destroy();
            ActivityController<OrderConfirmActivity> order = Robolectric.buildActivity(OrderConfirmActivity.class, confirm).setup();
            TextView total = order.get().findViewById(R.id.total_price_tv);
            MarketTestSupport.await(() -> total.getText().toString().contains("3500.00"));
            assertTrue(MarketTestSupport.shows(order.get().getWindow().getDecorView(), "发明专利申请"));
            started(null); // and no home screen was opened
            // Back on the order confirm finishes it. The detail is then started and resumed before
            // the order screen is stopped and destroyed, which is the sequence of returning to the
            // screen below.
            order.get().onBackPressed();
            assertTrue(order.get().isFinishing());
            order.pause();
            detail.start().resume();
            order.stop().destroy();
            // The detail survives the whole detour and still shows its product.
            assertTrue(MarketTestSupport.shows(detail.get().getWindow().getDecorView(), "发明专利申请"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theTrademarkClassesChosenOnTheRegistrationsDetailReachTheOrderConfirmEachAtItsPrice() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logIn();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseProductDetailsActivity.class).putExtra("productId", "P1001");
            BaseProductDetailsActivity screen = Robolectric.buildActivity(BaseProductDetailsActivity.class, intent).setup().get();
            View page = screen.getWindow().getDecorView();
            // The class picker's entry only appears once the detail has loaded.
            MarketTestSupport.await(() -> MarketTestSupport.shows(page, "选择类别"));

            OrgTestSupport.showing(page, "选择类别").performClick(); // a registration is made per class
            // The picker is a dialog, so its options are searched from the latest dialog's window
            // rather than from the page.
            View classes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            MarketTestSupport.await(() -> MarketTestSupport.shows(classes, "第5类 医药"));
            OrgTestSupport.showing(classes, "第2类 颜料油漆").performClick();
            OrgTestSupport.showing(classes, "第5类 医药").performClick();
            OrgTestSupport.showing(classes, "确定").performClick();

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen's taps that close together count as one
            OrgTestSupport.showing(page, "立即购买").performClick();
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            OrderConfirmActivity order = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            TextView total = order.findViewById(R.id.total_price_tv);
            MarketTestSupport.await(() -> total.getText().toString().contains("598.00")); // two classes at 299
            RecyclerView lines = order.findViewById(R.id.recycler_view); // its lines, the whole list laid out
            lines.measure(0, 0);
            lines.layout(0, 0, 1080, 1920);
            assertTrue(MarketTestSupport.shows(lines, "第2类 颜料油漆") && MarketTestSupport.shows(lines, "第5类 医药"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /** The next screen started of the type (null: none is awaited), with no home screen started till then: it would end the detail. */
    private static Intent started(Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        MarketTestSupport.await(() -> {
            // Drains the application's started intents one at a time. Any home screen among them
            // fails the test, and once the first intent of the wanted type is kept, the loop takes
            // no more.
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertNotEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
                // With a null type the class name is compared with null, which it never equals, so
                // every pending intent is drained and only checked against the home screen.
                if (next.getComponent().getClassName().equals(type == null ? null : type.getName())) found[0] = next;
            }
            // For a null type the wait ends after the first pass; otherwise polling continues
            // until the wanted intent shows up.
            return type == null || found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theCartListsItsLinesAndSendsTheChosenOnesToTheOrderConfirmScreen() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            ShopCartActivity screen = cartWithTwoTrademarkRegistrations(server);
            RecyclerView lines = screen.findViewById(R.id.recycler_view);

            // Selecting all checks the single seeded line, so the total holds 1798, the price of
            // that line's two registrations.
            screen.findViewById(R.id.all_select_cb).performClick();
            assertTrue(((TextView) screen.findViewById(R.id.total_price_tv)).getText().toString().contains("1798"));
            screen.findViewById(R.id.pay_btn).performClick();
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent confirm = shadowOf(screen).getNextStartedActivity();
            assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
            // The one checked line travels as one parcelable bean, and the clear-cart flag is set
            // to true.
            assertEquals(1, confirm.getParcelableArrayListExtra("goodsBeans").size());
            assertTrue(confirm.getBooleanExtra("isClearCart", false));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theOrderConfirmScreenHasTheCheckedLinesOrderedAndOpensTheirPayment() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.logIn();
            // the lines as a product's detail screen hands them on ("buy now"), with a price the catalogue no longer has
            String lines = "[{\"productId\":\"P1001\",\"skuCode\":\"P1001-1\",\"number\":3,\"unitPrice\":\"199\",\"productTypeCode\":\"1000001\"}]";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("jsonBean", lines);
            OrderConfirmActivity screen = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
            TextView total = screen.findViewById(R.id.total_price_tv);
            MarketTestSupport.await(() -> total.getText().toString().contains("897.00")); // checked at the catalogue's 299

            // The submit click starts the payment screen with the new order's id and the same
            // 897.00 total.
            screen.findViewById(R.id.submit_btn).performClick();
            MarketTestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
            Intent pay = shadowOf(screen).getNextStartedActivity();
            assertEquals(PayHomeActivity.class.getName(), pay.getComponent().getClassName());
            String number = pay.getStringArrayListExtra("orderIds").get(0);
            assertEquals("897.00", pay.getStringExtra("price"));
            // The new order number must appear in the backend's order list queried with status 1.
            assertTrue(MarketTestSupport.post(server, "qzd-bff-app/order/getOrderList?queryStatus=1", "{}").contains(number));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void aCartLineCountChangesWithItsPlusButton() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            ShopCartActivity screen = cartWithTwoTrademarkRegistrations(server);
            RecyclerView lines = screen.findViewById(R.id.recycler_view);

            // findViewById returns the first match, so this taps the plus button of the first
            // laid-out line, the only one here. The backend's count should go from the seeded 2 to
            // 3.
            lines.findViewById(R.id.change_num_view).findViewById(R.id.add_btn).performClick();
            MarketTestSupport.await(() -> cartHolds(server, "\"number\":3"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void theEditModeDeletesTheCheckedLines() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            ShopCartActivity screen = cartWithTwoTrademarkRegistrations(server);

            screen.findViewById(R.id.tv_actionbar_right).performClick(); // 编辑
            screen.findViewById(R.id.all_select_cb).performClick();
            screen.findViewById(R.id.bottom_rly).findViewById(R.id.delete_btn).performClick(); // a line's minus button has the same id
            // Both conditions must hold in the same poll: the line is gone from the backend and
            // the screen shows its empty view.
            MarketTestSupport.await(() -> !cartHolds(server, "P1001-2") && screen.findViewById(R.id.empty_view).isShown());
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    @Test
    public void onlyTheCheckedLinesCountToTheTotal() throws Exception {
        MarketTestSupport.startModules();
        BackendServer server = MarketTestSupport.startServer();
        try {
            MarketTestSupport.post(server, "qzd-bff-app/cart/insert", "[{\"productId\":\"P1003\",\"skuCode\":\"P1003-1\",\"number\":1}]");
            ShopCartActivity screen = cartWithTwoTrademarkRegistrations(server);
            RecyclerView lines = screen.findViewById(R.id.recycler_view);
            TextView total = screen.findViewById(R.id.total_price_tv);

            for (int i = 0; i < lines.getChildCount(); i++) {
                View line = lines.getChildAt(i);
                if (line.findViewById(R.id.check_box) != null && MarketTestSupport.shows(line, "软件著作权登记")) {
                    line.findViewById(R.id.check_box).performClick();
                }
            }
            // With only that line checked the total is its 600. After selecting all it becomes 600
            // + 1798 = 2398, with the trademark line added in.
            assertTrue(total.getText().toString(), total.getText().toString().contains("600") && !total.getText().toString().contains("2398"));
            screen.findViewById(R.id.all_select_cb).performClick();
            assertTrue(total.getText().toString(), total.getText().toString().contains("2398"));
        } finally {
            MarketTestSupport.stop(server);
        }
    }

    /**
     * Searches the raw JSON of the whole cart. A failed request is rethrown as an assertion error,
     * so the polling lambdas need not declare exceptions.
     */
    private static boolean cartHolds(BackendServer server, String text) {
        try {
            return MarketTestSupport.post(server, "qzd-bff-app/cart/queryAll", "{}").contains(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The cart screen once it shows the line the cart holds: two trademark registrations (P1001-2). */
    private static ShopCartActivity cartWithTwoTrademarkRegistrations(BackendServer server) throws Exception {
        // The line is put on the backend before the screen opens, so the screen's first load
        // already holds it.
        MarketTestSupport.post(server, "qzd-bff-app/cart/insert", "[{\"productId\":\"P1001\",\"skuCode\":\"P1001-2\",\"number\":2}]");
        ShopCartActivity screen = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        RecyclerView lines = screen.findViewById(R.id.recycler_view);
        // The list is laid out on every poll, because rows are only created by a layout pass once
        // the data has arrived.
        MarketTestSupport.await(() -> {
            lines.measure(0, 0);
            lines.layout(0, 0, 1080, 1920);
            return MarketTestSupport.shows(lines, "商标注册");
        });
        return screen;
    }
}
