package com.rallato.clientapp.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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
}
