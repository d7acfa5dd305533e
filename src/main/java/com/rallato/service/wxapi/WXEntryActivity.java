/*
 * Handles messages passed in through the ShareSDK WeChat handler activity, showing any app-extend
 * info as a short toast.
 */
package com.rallato.service.wxapi;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.rallato.clientapp.vendor.utils.ToastUtils;

public class WXEntryActivity extends WechatHandlerActivity {
	// 显示微信传来的扩展信息
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage message) {
		// Only app-extend media objects carry extInfo; null messages and other message types are
		// ignored silently.
		if (message != null && message.mediaObject != null
				&& (message.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
			ToastUtils.showShortToastIfContextValid(this, obj.extInfo);
		}
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage message) {
	}
}
