package com.rallato.clientapp.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.rallato.clientapp.vendor.utils.EncryptUtils;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.bean.FirstLoginCompanyModel;
import com.rallato.newlogin.helpers.LoginCommonNetRequest;
import com.rallato.newlogin.netprovider.LoginNetProvideImpl;
import com.rallato.stub.server.parts.CoreEndpoints;
import com.rallato.stub.server.parts.ImEndpoints;
import com.rallato.stub.server.Accounts;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.SessionType;

import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.common.common.CrashHandler;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.container.guide.FirstGuideActivity;
import com.rallato.service.HostApplication;
import com.rallato.service.StartRunner;
import com.rallato.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's decision, through the app's own HostApplication and SplashActivity against the backend
 * stand-in: the first start installs the crash handler, clears old notifications and opens the guide; a later start, once the guide was seen, takes a user who
 * is not logged in to the home screen as a guest and one who is logged in there after the server verified the login, with chats through the IM stand-in. Its own sandbox keeps the app's started singletons (the
 * HTTP clients' host, the activity stack) from the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rallato.clientapp.splash")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashDecisionTest {

    private static Object await(AtomicReference<Object> result) throws InterruptedException {
        for (int i = 0; i < 300 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    @Test
    public void firstStartOpensTheGuideAndALaterStartTheHomeScreen() throws Exception {
        BackendServer server = new BackendServer().start(0);
        try {
            StartRunner.pointAt(server); // the start's settings: the custom host and qim's IM server
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof HostApplication);
            StartRunner.validateNetwork(app);
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);

            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            notifications.notify(7, new Notification.Builder(app, "im").setContentTitle("新消息").build());

            Activity first = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            assertEquals(FirstGuideActivity.class, first.getClass());
            // The start installed the crash handler (over Bugly's) and cleared the notifications left from before.
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            assertEquals(0, shadowOf(notifications).size());

            SharePreferencesManager.INSTANCE.setFirst(false);
            Activity later = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            assertEquals(HomeActivity.class, later.getClass());

            // A user who logged in before: the next start verifies the login with the server and enters logged in.
            AtomicReference<Object> result = new AtomicReference<>();
            CompositeDisposable disposable = new CompositeDisposable();
            new LoginNetProvideImpl().login(app, disposable, CoreEndpoints.DEMO_PHONE, EncryptUtils.encrypt(CoreEndpoints.DEMO_PASSWORD), true,
                    it -> { result.set(it); return Unit.INSTANCE; }, e -> { result.set(e); return Unit.INSTANCE; });
            FirstLoginCompanyModel choice = (FirstLoginCompanyModel) await(result);
            result.set(null);
            LoginCommonNetRequest.Companion.checkCompany(app, disposable, choice.getCompanys().get(0).getCompanyId(), choice.getCodeId(),
                    it -> { result.set(it); return Unit.INSTANCE; }, e -> { result.set(e); return Unit.INSTANCE; });
            assertTrue(await(result) instanceof LoginUserModel);
            Activity loggedIn = StartRunner.follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 20000);
            assertEquals(HomeActivity.class, loggedIn.getClass());
            assertTrue(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().isLoggedIn());

            // The IM client dials the IM stand-in the start set, and a colleague's message reaches the user's chats
            // (qim's message work waits for a validated network).
            String me = Accounts.of(server).byPhone(CoreEndpoints.DEMO_PHONE).identifier + ":" + choice.getCompanys().get(0).getCompanyId();
            ImEndpoints im = ImEndpoints.of(server);
            assertTrue(until(() -> im.link().online(me)));
            Accounts.Account colleague = Accounts.of(server).add("13900000001", "pw", "同事", me.split(":")[1], "演示科技有限公司");
            String sessionId = SessionType.joinSingleSessionId(colleague.identifier, colleague.companyId);
            im.state().send(colleague.identifier + ":" + colleague.companyId, sessionId, "text/plain", "明天开会", "", "m-start-1");
            assertTrue(until(() -> ApiHolder.session.bindSessionInfo(sessionId) != null));
            im.state().send(colleague.identifier + ":" + colleague.companyId, sessionId, "text/plain", "九点", "", "m-start-2");
            assertTrue(until(() -> ApiHolder.msgApi.getLastMsgInfo(sessionId) != null
                    && "九点".equals(ApiHolder.msgApi.getLastMsgInfo(sessionId).getContent())));
        } finally {
            server.stop();
        }
    }
}
