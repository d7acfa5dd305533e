package com.rallato.clientapp.org;

import android.os.Looper;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import kotlin.Unit;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * The organisation tests' common ground: one backend for their sandbox (RetrofitProvider builds its
 * Retrofit once, on the first host it is given), reached with the access token of the user a test
 * acts as, as the app's request interceptor sends it (header "accessToken").
 */
final class OrgTestSupport {
    private static BackendServer server;
    private static volatile String token;
    private static final AtomicInteger phones = new AtomicInteger(5000);

    private OrgTestSupport() {
    }

    static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start(0);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    token == null ? chain.request() : chain.request().newBuilder().header("accessToken", token).build())).build();
            RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> Unit.INSTANCE);
        }
        return server;
    }

    /** A new account in a new company of its own (so tests do not share members); the caller acts as it. */
    static Accounts.Account newMaster(String name) throws Exception {
        int n = phones.incrementAndGet();
        Accounts.Account a = newUser(name, "c9" + n, name + "的公司");
        actAs(a);
        return a;
    }

    static Accounts.Account newUser(String name, String companyId, String companyName) throws Exception {
        return Accounts.of(server()).add("1370000" + phones.incrementAndGet(), "pw", name, companyId, companyName);
    }

    static void actAs(Accounts.Account account) throws Exception {
        token = Accounts.of(server()).issueToken(account);
    }

    /** Runs the main looper until the observable ends; its values and error are in the observer. */
    static <T> TestObserver<T> await(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = observable.test();
        for (int i = 0; i < 200 && !observer.isTerminated(); i++) {
            observer.await(25, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    /** Row [position] of the list, made and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static android.view.View row(android.support.v7.widget.RecyclerView list, int position) {
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter = list.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts the list's rows show. */
    static java.util.List<String> rows(android.support.v7.widget.RecyclerView list) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collect(row(list, i), texts);
        }
        return texts;
    }

    private static void collect(android.view.View view, java.util.List<String> texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static <T> T value(Observable<T> observable) throws InterruptedException {
        TestObserver<T> observer = await(observable);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    static int errorCode(Observable<?> observable) throws InterruptedException {
        TestObserver<?> observer = await(observable);
        return ((com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException) observer.errors().get(0)).getCode();
    }
}
