package com.rallato.clientapp.wxapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * WeChat's way back into the app (WeChat itself is an outside service, so the test hands the screen what
 * WeChat would): a shared card's extension info is shown, other messages show nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.rallato.clientapp.wxapi") // a sandbox of its own: ToastUtils keeps its toast in a static field
public class WeChatEntryTest {

    @Test
    public void sharedCardShowsItsExtensionInfoAndOtherMessagesShowNothing() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXMediaMessage text = new WXMediaMessage();
        text.mediaObject = "text";
        entry.onShowMessageFromWXReq(text);
        assertNull(ShadowToast.getLatestToast());
        WXAppExtendObject card = new WXAppExtendObject();
        card.extInfo = "qzd://invite/c000100";
        WXMediaMessage shared = new WXMediaMessage();
        shared.mediaObject = card;
        entry.onShowMessageFromWXReq(shared);
        assertEquals("qzd://invite/c000100", ShadowToast.getTextOfLatestToast());
    }
}
