package com.rallato.clientapp.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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

    static BackendServer startServer() throws Exception {
        BackendServer server = new BackendServer().start(0);
        // The developer setting "custom host", as the settings screen stores it.
        SharePreferencesManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true);
        SharePreferencesManager.INSTANCE.saveCustomBaseUrl(server.baseUrl());
        // The client keeps the host it first saw; an earlier test of this sandbox may have used another.
        java.lang.reflect.Field instance = HttpClientManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Accounts accounts = Accounts.of(server);
        String token = accounts.issueToken(accounts.add("1370000" + (int) (Math.random() * 9000 + 1000), "pw", "买家", "c9901", "买家公司"));
        HttpClientManager.setAppInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("accessToken", token).build()));
        return server;
    }

    /** The start's module inits that the market screens read: preferences, auto-inject, routes, the login session. */
    static void startModules() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.init(app);
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();
    }

    static void stop(BackendServer server) {
        HttpClientManager.setAppInterceptor(null);
        server.stop();
    }

    /** Lets the main thread run until the condition holds (the requests run on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** An order to pay, as the order confirm screen submits it. */
    static String submitOrder(BackendServer server) throws Exception {
        String json = "{\"orderItems\":[{\"productId\":\"P1001\",\"skuCode\":\"P1001-1\",\"number\":1}]}";
        Request request = new Request.Builder().url(server.baseUrl() + "qzd-bff-app/order/submitOrder")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = HttpClientManager.getClient().newCall(request).execute()) {
            String body = response.body().string();
            int at = body.indexOf("\"orderNumber\":\"");
            assertTrue(body, at >= 0);
            return body.substring(at + 15, body.indexOf('"', at + 15));
        }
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
