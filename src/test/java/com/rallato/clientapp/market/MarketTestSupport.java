package com.rallato.clientapp.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.market.pay.PayHomeActivity;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.url.HostUrls;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.helpers.LoginPersister;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The market tests' common ground: a backend stand-in that the app's custom-host setting points at,
 * reached with the access token of a new user, as the app's request interceptor sends it.
 */
final class MarketTestSupport {
    private MarketTestSupport() {
    }

    /** The sandbox's backend port: the app's Retrofit keeps the host it is first built with. */
    private static int port;

    static BackendServer startServer() throws Exception {
        BackendServer server = new BackendServer().start(port);
        port = server.port();
        // The developer setting "custom host", as the settings screen stores it.
        SharePreferencesManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true);
        SharePreferencesManager.INSTANCE.saveCustomBaseUrl(server.baseUrl());
        // The client keeps the host it first saw; an earlier test of this sandbox may have used another.
        java.lang.reflect.Field instance = HttpClientManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // as the common module's init gives the app's Retrofit its host and clients
        RetrofitProvider.INSTANCE.init(HostUrls.getAppHost("release"), HttpClientManager.getClient(), HttpClientManager.getProgressClient(),
                () -> Unit.INSTANCE);
        Accounts accounts = Accounts.of(server);
        Accounts.Account user = accounts.add("1370000" + (int) (Math.random() * 9000 + 1000), "pw", "买家", "c9901", "买家公司");
        String token = accounts.issueToken(user);
        loginUser = new Gson().toJson(accounts.loginUser(user, token));
        HttpClientManager.setAppInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("accessToken", token).build()));
        return server;
    }

    /** The user of the last started server, as its login answer gives it. */
    private static String loginUser;

    /** The session a finished login leaves: the last started server's user is stored as the logged-in one. */
    static void logIn() {
        LoginPersister.Companion.saveLoginUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(loginUser, LoginUserModel.class));
    }

    /** The session a finished login to a certified company leaves (hasAuthentication above 1: its case details open). */
    static void logInCertified() {
        LoginUserModel user = new Gson().fromJson(loginUser, LoginUserModel.class);
        user.setHasAuthentication(2);
        LoginPersister.Companion.saveLoginUser(RuntimeEnvironment.getApplication(), user);
    }

    /** The start's module inits that the market screens read: preferences, auto-inject, routes, the login session. */
    static void startModules() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.init(app);
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();
        // the app's one double-tap window is static, and ButterKnife's tap guard is released by a task it posts: an earlier
        // test of this sandbox, on its own clock, may have left either holding this test's taps
        try {
            java.lang.reflect.Field lastTap = com.rallato.clientapp.vendor.utils.ClickUtils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0L);
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void stop(BackendServer server) {
        HttpClientManager.setAppInterceptor(null);
        server.stop();
    }

    /** Lets the main thread run until the condition holds (the requests run on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000; // a busy machine answers late
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** An order to pay, as the order confirm screen submits it. */
    static String submitOrder(BackendServer server) throws Exception {
        String body = post(server, "qzd-bff-app/order/submitOrder", "{\"orderItems\":[{\"productId\":\"P1001\",\"skuCode\":\"P1001-1\",\"number\":1}]}");
        int at = body.indexOf("\"orderNumber\":\"");
        assertTrue(body, at >= 0);
        return body.substring(at + 15, body.indexOf('"', at + 15));
    }

    /**
     * The pay screen as the order confirm screen opens it for one order of 299.00, the way to pay at the given place (1 Alipay,
     * 2 bank transfer) scrolled to on the screen as laid out and tapped.
     */
    static PayHomeActivity payScreen(String orderNumber, int way) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayHomeActivity.class)
                .putExtra("orderIds", new ArrayList<>(Collections.singletonList(orderNumber)))
                .putExtra("price", "299.00");
        PayHomeActivity screen = Robolectric.buildActivity(PayHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the screen's layout pass
        RecyclerView ways = screen.findViewById(R.id.recycler_view);
        reached(ways.findViewHolderForAdapterPosition(way).itemView).performClick();
        return screen;
    }

    /** The backend's answer to the order detail of the user's order. */
    static String orderDetail(BackendServer server, String number) {
        try {
            return post(server, "qzd-bff-app/order/getOrderDetail?orderNumber=" + number, "{}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The backend's answer to a JSON post of the user (its access token sent as the app sends it). */
    static String post(BackendServer server, String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = HttpClientManager.getClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The control once its screen is scrolled to it, as a user brings it into view: it shows whole. */
    static View reached(View control) {
        shadowOf(Looper.getMainLooper()).idle(); // the screen's layout pass
        control.requestRectangleOnScreen(new android.graphics.Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(control.getHeight() + " px high", control.getHeight() > 0 && control.getGlobalVisibleRect(seen) && seen.height() == control.getHeight());
        return control;
    }

    // a shown text anywhere under the view
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
