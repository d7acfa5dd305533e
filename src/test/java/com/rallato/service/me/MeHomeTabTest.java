package com.rallato.service.me;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.me.MeSettingActivity;
import com.rallato.clientapp.me.MeTestSupport;
import com.rallato.clientapp.org.OrgTestSupport;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.service.me.home.MeHomeFragment;

import com.rallato.service.common.AppApplication;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import kotlin.Unit;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab of the home screen: a guest sees the login prompt and the service entries, and the prompt opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.rallato.newhome") // the app's own base Application; a sandbox of its own for the offline network
public class MeHomeTabTest {

    @Test
    public void guestSeesLoginPromptAndServicesAndIsTakenToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app); // the services tab, shown first, reads the saved city
        OkHttpClient offline = new OkHttpClient(); // and asks the backend (none here: a closed local port)
        RetrofitProvider.INSTANCE.init("http://127.0.0.1:1/", offline, offline, () -> Unit.INSTANCE);
        HomeActivityTest.startSession(app); // the start's module inits, as HostApplication runs them
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(com.rallato.clientapp.R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_" + HomeActivity.TAB_ME);
        assertTrue(tab instanceof MeHomeFragment);
        View root = tab.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.include_me_p_home_info_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.include_me_p_home_info).getVisibility());
        RecyclerView services = root.findViewById(R.id.rlv_me_p_home_service_list);
        assertEquals(2, services.getAdapter().getItemCount()); // online consultant and feedback; no expert entry for a guest

        root.findViewById(R.id.tv_me_p_home_info_login_jump).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivityKt.class.getName(), login.getComponent().getClassName());
        assertEquals("/login/LoginUnAccountFragment", login.getStringExtra("resultPagePath"));
    }

    /** Logged in, me tab -> 设置 -> 退出登录: the settings close on the logout's answer, and the me tab shows 登录/注册, also when the user leaves them before the answer. */
    @Test
    @Config(instrumentedPackages = "com.rallato.clientapp.me") // the me tests' login, apart from the guest's sandbox
    public void logoutFromSettingsShowsTheLoginPromptWhicheverOfAnswerAndReturnComesFirst() throws Exception {
        MeTestSupport.demoUserLoggedIn();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(com.rallato.clientapp.R.id.home_tab_me).performClick();
        ExecutorService io = Executors.newSingleThreadExecutor(); // the logout's request runs here, held until let go
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        try {
            logOutFromSettings(home, io, false);
            LoginTest.logInDemoUser(RuntimeEnvironment.getApplication(), 0);
            logOutFromSettings(home, io, true);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            io.shutdown();
        }
    }

    /** Logged in, 工作台 opened, then me tab -> 设置 -> 退出登录: the home comes back as a guest's, and no tab asks with the
     *  token the logout ended (whose 20001 would open the login page through the start's re-login hook). */
    @Test
    @Config(instrumentedPackages = "com.rallato.clientapp.me")
    public void logoutAfterTheWorkbenchWasOpenLeavesAGuestHomeAndNoLoginPage() throws Exception {
        java.lang.reflect.Field lastTap = com.rallato.clientapp.vendor.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L); // the app's static double-tap window: an earlier test's taps are not this one's
        MeTestSupport.demoUserLoggedIn();
        Application app = RuntimeEnvironment.getApplication();
        kotlin.jvm.functions.Function0<Unit> hook = RetrofitProvider.INSTANCE.getOnReLoginFun();
        String host = RetrofitProvider.INSTANCE.getRetrofit().baseUrl().toString();
        RetrofitProvider.INSTANCE.init(host, HttpClientManager.getClient(), HttpClientManager.getProgressClient(), () -> {
            com.rallato.clientapp.common.common.url.LoginHelper.Companion.login(app, true, null, false, false);
            return Unit.INSTANCE; // the start's re-login (ModuleCommonInit)
        });
        ExecutorService io = Executors.newSingleThreadExecutor(); // the requests one by one, in the order they are sent
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(io));
        try {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            OrgTestSupport.showing(home.get().getWindow().getDecorView(), "工作台").performClick();
            answered(io);
            OrgTestSupport.showing(home.get().getWindow().getDecorView(), "我的").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap window
            home.get().findViewById(R.id.iv_me_p_home_setting).performClick();
            ActivityController<MeSettingActivity> settings = Robolectric.buildActivity(MeSettingActivity.class,
                    MeTestSupport.next(home.get(), MeSettingActivity.class)).setup();
            home.pause().stop(); // under the settings
            OrgTestSupport.showing(settings.get().getWindow().getDecorView(), "退出登录").performClick();
            for (long end = System.currentTimeMillis() + 60_000; !settings.get().isFinishing() && System.currentTimeMillis() < end; ) answered(io);
            settings.pause();
            home.restart().resume(); // back on the home
            settings.stop().destroy();
            answered(io);
            answered(io); // and what the answers asked next

            for (Intent opened; (opened = shadowOf(app).getNextStartedActivity()) != null; ) {
                assertNotEquals(new android.content.ComponentName(app, LoginActivityKt.class), opened.getComponent());
            }
            assertEquals(View.VISIBLE, home.get().findViewById(R.id.include_me_p_home_info_login).getVisibility());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            io.shutdown();
            RetrofitProvider.INSTANCE.init(host, HttpClientManager.getClient(), HttpClientManager.getProgressClient(), hook);
        }
    }

    /** Runs the main looper until every request sent so far on [io] is answered. */
    private static void answered(ExecutorService io) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Future<?> done = io.submit(() -> { });
        for (int i = 0; i < 3000 && !done.isDone(); i++) Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void logOutFromSettings(ActivityController<HomeActivity> home, ExecutorService io, boolean answerFirst) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-tap window
        home.get().findViewById(R.id.iv_me_p_home_setting).performClick();
        ActivityController<MeSettingActivity> settings = Robolectric.buildActivity(MeSettingActivity.class,
                MeTestSupport.next(home.get(), MeSettingActivity.class)).setup();
        home.pause().stop(); // under the settings
        CountDownLatch held = new CountDownLatch(1);
        io.execute(() -> { try { held.await(); } catch (InterruptedException ignored) { } });
        settings.get().findViewById(com.rallato.clientapp.R.id.btn_me_setting_logout).performClick();
        assertFalse(settings.get().isFinishing()); // waiting for the answer
        if (answerFirst) answer(held, io);
        else settings.get().finish(); // left (back) before the answer
        assertTrue(settings.get().isFinishing());
        settings.pause();
        home.restart().resume(); // back on the me tab
        settings.stop().destroy();
        View info = home.get().findViewById(R.id.include_me_p_home_info);
        if (!answerFirst) {
            assertEquals(View.VISIBLE, info.getVisibility()); // still the user's until the answer
            answer(held, io);
        }
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.include_me_p_home_info_login).getVisibility());
        assertEquals(View.GONE, info.getVisibility());
    }

    /** Lets the held logout request go, and runs the main looper until it is answered. */
    private static void answer(CountDownLatch held, ExecutorService io) throws InterruptedException {
        held.countDown();
        Future<?> done = io.submit(() -> { });
        MeTestSupport.await(done::isDone);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
