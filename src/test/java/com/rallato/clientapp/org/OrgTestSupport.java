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
public final class OrgTestSupport {
    private static BackendServer server;
    private static volatile String token;
    private static final AtomicInteger phones = new AtomicInteger(5000);

    private OrgTestSupport() {
    }

    static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = com.rallato.clientapp.qim.ImTestSupport.server(); // one backend with the IM server stand-in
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

    /**
     * Acts as [account] in the screens too: the session they read through /login/loginhelper, and the
     * older request classes (HttpRequester), which reach the backend through the custom-host setting.
     */
    static void signIn(Accounts.Account account) throws Exception {
        actAs(account);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.rallato.library.LibraryApplication.app = app; // as the start's AutoInjectLibraryInit
        com.rallato.clientapp.vendor.utils.StorageUtils.getRootDir(app); // StorageUtils keeps the context of its first call with one
        new com.rallato.clientapp.common.ModuleARouterInit(app).shoot(); // the start's route tables, whichever test of the sandbox is first
        com.rallato.clientapp.common.common.QzdRouterHelper.Companion.setRoute("/s_login/LoginOutProvide"); // as LoginInitializer at the start
        com.alibaba.android.arouter.launcher.ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/login/loginhelper",
                com.alibaba.android.arouter.facade.model.RouteMeta.build(com.alibaba.android.arouter.facade.enums.RouteType.PROVIDER,
                        com.rallato.newlogin.netprovider.LoginHelper.class, "/login/loginhelper", "login", null, -1, Integer.MIN_VALUE)));
        com.alibaba.android.arouter.launcher.ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$s_login()); // the start registers s_login; its LoginOutProvide answers the feature switch
        com.rallato.greendao.login.LoginUserModel user = new com.rallato.greendao.login.LoginUserModel();
        user.setIdentifier(account.identifier);
        user.setCompanyId(account.companyId);
        user.setCompanyName(account.companyName);
        user.setUsername(account.username);
        user.setNickname(account.username);
        user.setPhone(account.phone); // the session's phone, as the login fills it (the SMS checks go to it)
        com.rallato.newlogin.api.IQzdLoginHelperProvider.Companion.getLoginHelperProvider().updateMemoryUserInfo(user);
        com.rallato.clientapp.common.common.utils.SharePreferencesManager.INSTANCE.init(app);
        com.rallato.clientapp.common.common.utils.SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true);
        com.rallato.clientapp.common.common.utils.SharePreferencesManager.INSTANCE.saveCustomBaseUrl(server().baseUrl());
        java.lang.reflect.Field instance = com.rallato.clientapp.common.common.http.HttpClientManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        com.rallato.clientapp.common.common.http.HttpClientManager.setAppInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("accessToken", token).build()));
    }

    /** Waits (running the main looper) until the condition holds, at most about five seconds. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            await(Observable.timer(50, TimeUnit.MILLISECONDS));
        }
    }

    /** Hands [screen] a result, as the screen it started would. */
    static void answer(android.app.Activity screen, int requestCode, int resultCode, android.content.Intent data) throws Exception {
        java.lang.reflect.Method result = android.app.Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
        result.setAccessible(true);
        result.invoke(screen, requestCode, resultCode, data);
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

    /** The position of the first row of the list that shows [text], or -1. */
    static int indexOf(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            java.util.List<String> texts = new java.util.ArrayList<>();
            collect(row(list, i), texts);
            if (texts.contains(text)) return i;
        }
        return -1;
    }

    /** The texts that [view] and the views in it show. */
    static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The view under [view] that shows [text] (so a user finds it), or an error naming what shows. */
    public static android.view.View showing(android.view.View view, String text) {
        android.view.View found = find(view, text);
        if (found == null) throw new AssertionError("no " + text + " in " + texts(view));
        return found;
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) return null;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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

    /** The phone's contacts (name, number), as the contacts app's provider serves them. */
    static final java.util.List<String[]> PHONE = new java.util.ArrayList<>();

    public static class PhoneContacts extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME});
            for (int i = 0; i < PHONE.size(); i++) c.addRow(new Object[]{i + 1, PHONE.get(i)[1], PHONE.get(i)[0]});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
