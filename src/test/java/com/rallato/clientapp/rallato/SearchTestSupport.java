package com.rallato.clientapp.rallato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.container.search.CommonSearchActivity;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.rallato.newlogin.LoginTest;
import com.rallato.service.login.common.LoginInitializer;
import com.rallato.stub.server.BackendServer;
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the services tests: a backend stand-in the app's Retrofit points at, a wait for one reply, and the way
 * a user goes from the home screen's services tab into a search page and its rows.
 */
final class SearchTestSupport {

    private SearchTestSupport() {
    }

    /** The sandbox's port: its Retrofit is built once, for the first test's backend. */
    private static int port;

    static BackendServer startBackend(Application app) throws Exception {
        BackendServer server = new BackendServer().start(port);
        port = server.port();
        SharePreferencesManager.INSTANCE.init(app);
        OkHttpClient client = new OkHttpClient();
        RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> Unit.INSTANCE);
        return server;
    }

    /** LoginTest's backend stand-in, the start's session and the demo user logged in to its company [company]. */
    static Application demoUser(int company) throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app);
        HomeActivityTest.startSession(app);
        LoginTest.logInDemoUser(app, company);
        return app;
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

    /** The start's module inits (as HostApplication runs them), then the home screen; its services tab. */
    static Fragment servicesTab(Application app) throws ReflectiveOperationException {
        // the app's one double-tap window is static: an earlier test's taps in this sandbox, on its own clock, are not this start's
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        PrefsUtils.init(app);
        new AutoInjectLibraryInit(app).shoot();
        new ModuleARouterInit(app).shoot();
        new LoginInitializer(app).shoot();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_SERVICES);
    }

    /** Taps the tab's application [name], which opens the common search page, and searches [key] there. */
    static CommonSearchActivity searchFromTab(Application app, Fragment tab, String name, String key) throws InterruptedException {
        View[] entry = new View[1];
        until(() -> (entry[0] = showing(tab.getView(), name)) != null);
        tap(entry[0]);
        return search(app, key);
    }

    /** Taps the tab's image tile [index] (its first applications, shown by their pictures), and searches [key]. */
    static CommonSearchActivity searchFromTile(Application app, Fragment tab, int index, String key) throws InterruptedException {
        RecyclerView[] tiles = new RecyclerView[1];
        until(() -> tab.getView() != null && (tiles[0] = tab.getView().findViewById(R.id.rvContent)) != null
                && tiles[0].getChildCount() == 2);
        tap(tiles[0].getChildAt(index).findViewById(R.id.ivApp));
        return search(app, key);
    }

    /** The common search page that was started: [key] is searched there. */
    static CommonSearchActivity search(Application app, String key) {
        Intent open = started(app, CommonSearchActivity.class);
        CommonSearchActivity page = Robolectric.buildActivity(CommonSearchActivity.class, open).setup().visible().get();
        ((EditText) page.findViewById(R.id.cet_search_key)).setText(key);
        page.findViewById(R.id.tv_search_tip).performClick();
        return page;
    }

    /** Runs the main looper, frames included (they lay the lists out), until [condition] holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(true, condition.getAsBoolean());
    }

    /** The shown text view under [view] that reads [text], if any. */
    static View showing(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = showing(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps [view]'s row as a user does: a moment after the previous tap (the app drops double taps). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clickable(view).performClick();
    }

    /** The next screen of class [screen] that was started (the permission requests on the way are passed over). */
    static Intent started(Application app, Class<?> screen) {
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getName() + " was not started");
    }

    /** The nearest view from [view] up that takes a click (a list row). */
    static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }
}
