package com.rallato.clientapp.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.vendor.utils.EncryptUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.bean.FirstLoginCompanyModel;
import com.rallato.newlogin.helpers.LoginCommonNetRequest;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/**
 * The me tests' user: a new account of the backend stand-in (LoginTest.backend()), logged in as the login screen
 * logs in, or its demo user; and the me tab's screens opened as a user taps them.
 */
public final class MeTestSupport {

    private MeTestSupport() {
    }

    /** A new account with [password], logged in after the start's session is set up; its user (the phone is its account). */
    static LoginUserModel newUserLoggedIn(String password) throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        HomeActivityTest.startSession(app);
        Object user = login(app, LoginTest.newAccount(password), password);
        assertTrue(String.valueOf(user), user instanceof LoginUserModel);
        return (LoginUserModel) user;
    }

    /** A password login that enters the account (no company yet): the stored user, or the server's refusal. */
    static Object login(Application app, String phone, String password) throws InterruptedException {
        CompositeDisposable disposable = new CompositeDisposable();
        AtomicReference<Object> first = new AtomicReference<>();
        new LoginNetProvideImpl().login(app, disposable, phone, EncryptUtils.encrypt(password), true,
                it -> { first.set(it); return Unit.INSTANCE; }, e -> { first.set(e); return Unit.INSTANCE; });
        Object answer = LoginTest.await(first);
        if (!(answer instanceof FirstLoginCompanyModel)) return answer;
        AtomicReference<Object> user = new AtomicReference<>();
        LoginCommonNetRequest.Companion.checkCompany(app, disposable, "", ((FirstLoginCompanyModel) answer).getCodeId(),
                it -> { user.set(it); return Unit.INSTANCE; }, e -> { user.set(e); return Unit.INSTANCE; });
        return LoginTest.await(user);
    }

    /** The demo user logged in (its first company) after the start's session is set up; the login's answer. */
    public static FirstLoginCompanyModel demoUserLoggedIn() throws Exception {
        LoginTest.backend();
        Application app = RuntimeEnvironment.getApplication();
        SharePreferencesManager.INSTANCE.init(app); // the services tab, shown first, reads the saved city
        HomeActivityTest.startSession(app);
        return LoginTest.logInDemoUser(app, 0);
    }

    /** The home screen on its me tab. */
    public static HomeActivity meTab() throws ReflectiveOperationException {
        // the app's one double-tap window is static: an earlier test's taps in this sandbox, on its own clock, are not this start's
        java.lang.reflect.Field lastTap = com.rallato.clientapp.vendor.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.rallato.clientapp.R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The settings screen, opened from the me tab's settings button. */
    public static MeSettingActivity settingsFrom(HomeActivity home) {
        home.findViewById(com.rallato.service.me.R.id.iv_me_p_home_setting).performClick();
        return Robolectric.buildActivity(MeSettingActivity.class, next(home, MeSettingActivity.class)).setup().get();
    }

    /** What [from] opened last, which must be [screen]. */
    public static Intent next(Activity from, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The labels the settings rows [rows] of [screen] read. */
    public static String labels(Activity screen, int... rows) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int row : rows) out.add(((com.rallato.clientapp.vendor.CommonItemTextView) screen.findViewById(row)).getItemName());
        return out.toString();
    }

    /** Runs the main looper until [done] holds (at most 6 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
