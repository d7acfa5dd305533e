/*
 * Handles WeChat callbacks through the ShareSDK handler base class: when a shown message carries
 * an app-extend object, its extInfo text is shown as a short toast.
 */
package com.rallato.clientapp.wxapi;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.rallato.clientapp.vendor.utils.ToastUtils;

public class WXEntryActivity extends WechatHandlerActivity {
    /**
     * Left empty, so get-message requests from WeChat have no visible effect.
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        //分享打开扩展信息
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            // This cast depends on the instanceof check above; a null message or any other media
            // type shows nothing.
            WXAppExtendObject extendObject = (WXAppExtendObject) msg.mediaObject;
            ToastUtils.showShortToastIfContextValid(this, extendObject.extInfo);
        }
    }
}
