package com.rallato.clientapp.im;

import static com.rallato.clientapp.qim.ImTestSupport.im;
import static com.rallato.clientapp.qim.ImTestSupport.until;

import android.app.Application;

import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider;
import com.rallato.clientapp.HomeActivityTest;
import com.rallato.clientapp.common.common.http.HttpClientManager;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.qim.ImTestSupport;
import com.rallato.newlogin.LoginTest;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.service.common.AppApplication;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import kotlin.Unit;

/**
 * The IM client signs in after the app's login: with the start's IM set-up (ImSdkInit, ModuleImInit), the demo user's
 * password login, once the login page posts its state, binds qim to that user and company, and the IM server
 * stand-in has them online. A sandbox of its own, on the app's base Application as the login tests use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, instrumentedPackages = "com.rallato.clientapp.im.ModuleImInit")
public class ImLoginTest {

    @Test
    public void theImClientSignsInAfterTheAppLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = ImTestSupport.server();
        HomeActivityTest.startSession(app);
        ImTestSupport.prepareQim();
        new ImSdkInit(app).shoot();
        new ModuleImInit(app).shoot();
        RetrofitProvider.INSTANCE.init(server.baseUrl(), HttpClientManager.getClient(), HttpClientManager.getProgressClient(), () -> Unit.INSTANCE);
        SharePreferencesManager.INSTANCE.init(app);
        SharePreferencesManager.INSTANCE.saveCustomBaseUrlOpen(true);
        SharePreferencesManager.INSTANCE.saveCustomBaseUrl(server.baseUrl());

        LoginTest.logInDemoUser(app, 0);
        IBaseHelperProvide session = IBaseHelperProvide.getInstance();
        session.setLoginState(LoginState.LOGIN_IN); // as the login page does with its result
        until(() -> {
            try {
                return im().link().online(session.getUserId() + ":" + session.getCompanyId());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
