package com.rallato.clientapp.qiyukf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.customization.msg_list.MsgCustomizationRegistry;
import com.rallato.clientapp.x5webview.qiyu_highrec_and_knowpro.QiyiJHightRecAndKonwMsgViewHolder;
import com.rallato.clientapp.x5webview.qiyu_highrec_and_knowpro.QiyuHighRecAndKnowMsgAttendment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Customer-service set-up at start: a card type registered before the SDK is up waits in the queue,
 * and ModuleQiYuInit (as HostApplication shoots it) starts the SDK and hands the queued card over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.qiyukf") // the test runs the start's module inits itself, in a sandbox of its own (an earlier start leaves the SDK up)
public class QiyuSetUpTest {

    @Test
    public void cardsRegisteredBeforeStartAreHandedToTheSdkOnStart() {
        Application app = RuntimeEnvironment.getApplication();
        QiyuManager.registerMessageViewHolder(QiyuHighRecAndKnowMsgAttendment.class, QiyiJHightRecAndKonwMsgViewHolder.class);
        assertNull(MsgCustomizationRegistry.getViewHolder(QiyuHighRecAndKnowMsgAttendment.class));

        new ModuleQiYuInit(app).shoot();

        assertTrue(Unicorn.isInit());
        assertEquals(QiyiJHightRecAndKonwMsgViewHolder.class, MsgCustomizationRegistry.getViewHolder(QiyuHighRecAndKnowMsgAttendment.class));
        assertEquals(R.mipmap.common_icon_rallato_launcher_push_oneplus,
                Unicorn.getOptions().statusBarNotificationConfig.notificationSmallIconId);
    }
}
