package com.rallato.clientapp.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.service.StartRunner;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;

import java.util.List;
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
        StartRunner.pointCustomHostAt(server.baseUrl());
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

    /** The texts of the shown text views under the view. */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
