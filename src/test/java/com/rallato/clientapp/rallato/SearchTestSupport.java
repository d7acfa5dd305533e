package com.rallato.clientapp.rallato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.stub.server.BackendServer;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import okhttp3.OkHttpClient;

/** Shared by the search data-source tests: a backend stand-in the app's Retrofit points at, and a wait for one reply. */
final class SearchTestSupport {

    private SearchTestSupport() {
    }

    static BackendServer startBackend(Application app) throws Exception {
        BackendServer server = new BackendServer().start(0);
        SharePreferencesManager.INSTANCE.init(app);
        OkHttpClient client = new OkHttpClient();
        RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> Unit.INSTANCE);
        return server;
    }

    /** The replies are delivered on the main thread: run its looper until one arrives. */
    static <T> T await(Observable<T> source) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        Disposable subscription = source.subscribe(value::set, error::set);
        for (int i = 0; i < 1000 && value.get() == null && error.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscription.dispose();
        if (error.get() != null) throw new AssertionError(error.get());
        return value.get();
    }
}
