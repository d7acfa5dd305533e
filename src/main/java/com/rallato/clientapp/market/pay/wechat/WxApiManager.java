/*
 * Lazy singleton around one WeChat API handle: the first getInstance call creates the handle and
 * registers it with the manifest app id, and later calls reuse both.
 */
package com.rallato.clientapp.market.pay.wechat;

import android.util.Log;

import com.rallato.clientapp.common.common.utils.AppMetaData;
import com.rallato.library.LibraryApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 单例类。
 */
public class WxApiManager {
    private static WxApiManager instance = null;
    /**
     * Static and assigned only inside getInstance, so it is set whenever an instance exists, which
     * is the only way to reach getApi and isPayUnsupported.
     */
    private static IWXAPI api;

    private WxApiManager() {
    }

    public static WxApiManager getInstance() {
        if (instance == null) {
            instance = new WxApiManager();
            api = WXAPIFactory.createWXAPI(LibraryApplication.app, null);
            String wechatAppId = AppMetaData.readMetaData(LibraryApplication.app, "com.wechat.app_id");
            Log.d("wechatAppId", "wechatAppId 2:" + wechatAppId);
            api.registerApp(wechatAppId);
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean isPayUnsupported() {
        // True when the API level reported by the installed WeChat app is below this fixed
        // threshold.
        return api.getWXAppSupportAPI() < 553779201;
    }
}
