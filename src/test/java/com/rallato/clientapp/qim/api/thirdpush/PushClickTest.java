package com.rallato.clientapp.qim.api.thirdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.rallato.clientapp.common.ModuleARouterInit;
import com.rallato.clientapp.common.common.QZDRouterVendorHandler;
import com.rallato.clientapp.im.ModuleImInit;
import com.rallato.clientapp.im.chat.CvsDetailActivity;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.api.msg.common.SessionIdParts;
import com.rallato.clientapp.qim.api.thirdpush.vendor.xiaomi.QXiaoMiPushReceiver;
import com.rallato.clientapp.splash.SplashActivity;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.service.autoinject.AutoInjectLibraryInit;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A vendor push (the Xiaomi SDK stand-in's broadcast) of a chat message: tapping its notification opens the app on
 * that chat's route, as the start's IM set-up (ModuleImInit) builds it, and the launcher's link opens the chat over the
 * screen it opens next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushClickTest {

    @Test
    public void aTappedNotificationOpensTheAppOnTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsUtils.init(app);
        new AutoInjectLibraryInit(app).shoot(); // the start's routes
        new ModuleARouterInit(app).shoot();
        QimSdk.getInstance().setApplication(app); // ImSdkInit
        new ModuleImInit(app).shoot();
        String sessionId = "u1:c1!u2:c1"; // a single chat: both users, as SessionType joins them
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"from\":\"u2\",\"to\":\"u1\",\"messageId\":\"" + SessionIdParts.joinParts(sessionId, 7) + "\"}");

        new QXiaoMiPushReceiver().onReceive(app, new Intent().putExtra("type", "clicked").putExtra("message", message)); // as the SDK delivers it

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName()); // the launcher routes it
        assertEquals("/android233/im/cvsDetail?sessionId=" + Uri.encode(sessionId), opened.getDataString());

        // the splash routes the link, then opens the home screen: the chat opens over the home screen once it shows
        QZDRouterVendorHandler.INSTANCE.handleIntent(Robolectric.buildActivity(Activity.class, opened).setup().get(), opened);
        assertNull(shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(Activity.class).setup();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(CvsDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sessionId, chat.getStringExtra("sessionId"));
    }
}
