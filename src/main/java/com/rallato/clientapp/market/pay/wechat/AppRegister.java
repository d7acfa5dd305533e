/*
 * Broadcast receiver that, on every broadcast it receives, creates a WeChat API handle and
 * registers it with the app id read from the application's manifest metadata key
 * "com.wechat.app_id".
 */
package com.rallato.clientapp.market.pay.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rallato.clientapp.common.common.utils.AppMetaData;
import com.rallato.library.LibraryApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // The id is read through the application object, not the receiver's context.
        String wechatAppId = AppMetaData.readMetaData(LibraryApplication.app, "com.wechat.app_id");
        Log.d("wechatAppId", "wechatAppId 3:" + wechatAppId);
        msgApi.registerApp(wechatAppId);
    }
}
