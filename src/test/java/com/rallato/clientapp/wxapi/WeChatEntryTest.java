package com.rallato.clientapp.wxapi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's way back into the app (WeChat itself is an outside service, so the test hands the screen what
 * WeChat would): a shared card's extension info is shown, other messages show nothing; a pay answer tells the pay page of a success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.rallato.clientapp.wxapi") // a sandbox of its own: ToastUtils keeps its toast in a static field; a plain application, as the start runs once a process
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

    @Test
    public void payAnswerTellsThePayPageOfASuccessAndCancelTellsNothing() {
        com.rallato.library.LibraryApplication.app = RuntimeEnvironment.getApplication(); // as the start's AutoInjectLibraryInit
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { heard.add(intent.getAction()); }
        }, new IntentFilter("we_chat_pay_success"));
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(cancel); // what WeChat hands back (WeChat itself is not reached)
        assertTrue(cancelled.isFinishing());
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        paid.onResp(ok);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("we_chat_pay_success"), heard); // PayHomeActivity listens for it
        assertTrue(paid.isFinishing());
    }
}
