package com.rallato.clientapp.me;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.vendor.utils.EncryptUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.bean.FirstLoginCompanyModel;
import com.rallato.newlogin.helpers.LoginCommonNetRequest;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/** The me tests' user: a new account of the backend stand-in (LoginTest.backend()), logged in as the login screen logs in. */
final class MeTestSupport {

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
}
