package com.rallato.clientapp.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.splash.SplashActivity;
import com.rallato.newlogin.LoginActivityKt;
import com.rallato.newlogin.company.LoginCompanyCommonActivity;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.service.StartRunner;
import com.rallato.stub.server.Accounts;
import com.rallato.stub.server.BackendServer;
import com.rallato.stub.server.parts.CoreEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start, a guest's tap on the work tab shows the workbench (the server answers a guest's app list) and opens
 * no login screen; its 去登录 does; left, it opens again from the me tab's 登录/注册. Logged in: once the backend no longer takes
 * the token (its clock 8 days on), the work tab's requests send the user to the login screen (the network's
 * re-login hook, LoginHelper.login); left, it opens again from the me tab's login row (LoginHelper.login), and its
 * login brings the user back to the home screen logged in. Own sandbox: the start's singletons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rallato.clientapp.common.common.url")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReLoginTest {

    private static Intent awaitStarted(Application app, Class<?> type) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) return next;
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The login page of [page] opens and the user backs out of it (the system then ends it). */
    private static void leave(Intent page) {
        ActivityController<LoginActivityKt> shown = Robolectric.buildActivity(LoginActivityKt.class, page).setup();
        shown.get().onBackPressed();
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreenWhoseLoginReturnsHome() throws Exception {
        BackendServer server = new BackendServer().start(0);
        try {
            StartRunner.pointCustomHostAt(server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
            StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000); // the guide
            SharePreferencesManager.INSTANCE.setFirst(false);

            // a guest taps the workbench: it shows (the server answers the guest's app list: none) and no login
            // screen opens by itself; its 去登录 opens one; left, it opens again from the me tab's 登录/注册
            Activity guest = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            shadowOf(app).clearNextStartedActivities();
            guest.findViewById(R.id.home_tab_workbench).performClick();
            await(() -> guest.findViewById(R.id.oaRv).getVisibility() == View.GONE);
            assertNull(shadowOf(app).getNextStartedActivity());
            TextView toLogin = guest.findViewById(R.id.case_show_no_data_btn_tv);
            assertEquals("去登录", toLogin.getText().toString());
            toLogin.performClick();
            leave(awaitStarted(app, LoginActivityKt.class));
            guest.findViewById(R.id.home_tab_me).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            guest.findViewById(R.id.tv_me_p_home_info_login_jump).performClick();
            leave(awaitStarted(app, LoginActivityKt.class));

            LoginTest.logInDemoUser(app, 0);
            IBaseHelperProvide.Companion.getInstance().setLoginState(LoginState.LOGIN_IN); // as the login screen ends a login
            Activity home = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            assertEquals(HomeActivity.class, home.getClass());
            assertTrue(LoginHelper.Companion.isLoggedIn());
            shadowOf(app).clearNextStartedActivities();

            Accounts.of(server).setClock(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(8));
            home.findViewById(R.id.home_tab_workbench).performClick();
            Intent login = awaitStarted(app, LoginActivityKt.class);
            assertEquals("登录已失效", ShadowToast.getTextOfLatestToast()); // the server refused the token
            assertFalse(LoginHelper.Companion.isLoggedIn()); // the re-login ended the old session

            // the user leaves that page, then logs in from the me tab's login row: the page opens again
            leave(login);
            home.findViewById(R.id.home_tab_me).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(R.id.include_me_p_home_info_login).performClick();
            login = awaitStarted(app, LoginActivityKt.class);

            Accounts.of(server).setClock(-1);
            Activity page = Robolectric.buildActivity(LoginActivityKt.class, login).setup().get();
            ((EditText) page.findViewById(R.id.account_et)).setText(CoreEndpoints.DEMO_PHONE);
            ((EditText) page.findViewById(R.id.password_et)).setText(CoreEndpoints.DEMO_PASSWORD);
            page.findViewById(R.id.login_btn).performClick();
            Activity list = Robolectric.buildActivity(LoginCompanyCommonActivity.class, awaitStarted(app, LoginCompanyCommonActivity.class)).setup().get();
            RecyclerView rows = list.findViewById(R.id.common_list_rv);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            rows.getChildAt(1).performClick(); // the first company
            await(() -> LoginHelper.Companion.isLoggedIn() && page.isFinishing() && list.isFinishing()); // back on the home screen under them
        } finally {
            server.stop();
        }
    }
}
