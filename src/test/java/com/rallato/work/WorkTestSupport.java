package com.rallato.work;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import okhttp3.OkHttpClient;

/**
 * The work tests' backend: one stand-in per sandbox (RetrofitProvider builds its Retrofit once, so the work tests
 * that use it share a sandbox of their own: instrumentedPackages "com.rallato.work"), reached with the access token
 * of the user a test acts as, as the app's interceptor sends it.
 */
public final class WorkTestSupport {
    private static BackendServer server;
    private static volatile String token;
    private static final AtomicInteger phones = new AtomicInteger(7000);

    private WorkTestSupport() {
    }

    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start(0);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                    token == null ? chain.request() : chain.request().newBuilder().header("accessToken", token).build())).build();
            RetrofitProvider.INSTANCE.init(server.baseUrl(), client, client, () -> Unit.INSTANCE);
        }
        return server;
    }

    /** A new user in a company of their own, whom the requests act as from now on. */
    public static Accounts.Account actAsNewUser(String name) throws Exception {
        int n = phones.incrementAndGet();
        Accounts accounts = Accounts.of(server());
        Accounts.Account a = accounts.add("1360000" + n, "pw", name, "w" + n, name + "的公司");
        token = accounts.issueToken(a);
        return a;
    }

    /**
     * Acts as [account] in the screens as well: the session they read through /login/loginhelper, and the older
     * request classes (HttpRequester), which reach the backend through the custom-host setting with the token.
     */
    public static void signIn(Accounts.Account account) throws Exception {
        token = Accounts.of(server()).issueToken(account);
        PrefsUtils.init(RuntimeEnvironment.getApplication()); // the start's preferences (the session reads its login from them)
        initRoutes();
        LoginUserModel user = new LoginUserModel();
        user.setIdentifier(account.identifier);
        user.setCompanyId(account.companyId);
        user.setUsername(account.username);
        IQzdLoginHelperProvider.Companion.getLoginHelperProvider().updateMemoryUserInfo(user);
        SharePreferencesManager.INSTANCE.init(RuntimeEnvironment.getApplication());
        SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true);
        SharePreferencesManager.INSTANCE.saveCustomBaseUrl(server().baseUrl());
        java.lang.reflect.Field instance = HttpClientManager.class.getDeclaredField("instance"); // built again on the new host
        instance.setAccessible(true);
        instance.set(null, null);
        HttpClientManager.setAppInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("accessToken", token).build()));
    }

    /** The routes, as the start registers them (the screens inject their routed extras). */
    public static void initRoutes() {
        new ModuleARouterInit(RuntimeEnvironment.getApplication()).shoot();
    }

    private static long later;

    /**
     * Moves the clock on and forgets every earlier tap of this sandbox: ClickUtils keeps its last tap across the tests
     * of a sandbox (those of other parts too, on clocks of their own) and drops a tap that seems to come too soon after it.
     */
    public static void afterEarlierTaps() throws ReflectiveOperationException {
        later += 10_000;
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(later));
        java.lang.reflect.Field lastTap = com.rallato.clientapp.vendor.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    /** Saves a schedule titled [title] of the current user, from this minute for an hour, as the create screen saves it; its id. */
    public static String saveSchedule(String title) throws Exception {
        long start = System.currentTimeMillis() / 60_000 * 60_000; // today's: the schedules screen lists it on today
        com.rallato.work.schedule.bean.ScheduleBean schedule = new com.rallato.work.schedule.bean.ScheduleBean();
        schedule.setTitle(title);
        schedule.setStartTime(String.valueOf(start));
        schedule.setEndTime(String.valueOf(start + 3600_000L));
        schedule.setUrgency(1);
        java.util.concurrent.atomic.AtomicReference<String> id = new java.util.concurrent.atomic.AtomicReference<>();
        new com.rallato.work.schedule.persenter.ScheduleDataSourceImpl().createSchedule(schedule).subscribe(id::set);
        if (!await(() -> id.get() != null)) throw new AssertionError("the schedule was not saved");
        return id.get();
    }

    /** Waits out the day's first and last minutes on the wall clock (a case on today's date would cross midnight). */
    public static void awayFromMidnight() throws InterruptedException {
        while (java.time.LocalTime.now().isBefore(java.time.LocalTime.of(0, 2)) || java.time.LocalTime.now().isAfter(java.time.LocalTime.of(23, 57))) {
            Thread.sleep(1000);
        }
    }

    /** Runs the main looper until the condition holds (at most 20 s: a loaded machine answers slowly). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            TimeUnit.MILLISECONDS.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
