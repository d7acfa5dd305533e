/*
 * Handles push registration and device reporting, choosing the path by Build.MANUFACTURER.
 * registerPush starts the Xiaomi or Huawei SDK. On any other brand it reports the account
 * identifier as the device token, with type 400. Three API calls report the token, report the
 * vendor type and delete the token. Each maps a successful result to true and is delivered through
 * ioToMainTransformer. clearNotification clears through the Xiaomi SDK on Xiaomi devices and
 * through NotificationManager on all others.
 */
package com.rallato.clientapp.qim.push;

import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.push.vendor.PushHelper;
import com.rallato.clientapp.qim.push.vendor.VendorCode;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.client.ApiClient;
import com.rallato.clientapp.qim.rx.HttpGlobalHelper;
import com.tencent.mars.xlog.Log;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 推送。<br>
 */
public class PushManager {

    /**
     * The manufacturer is lowercased and then matched exactly, unlike the substring checks in
     * registerPush. "Xiaomi" gives 304, "HUAWEI" gives 288, an unlisted brand gives 400, and an
     * empty manufacturer gives 0.
     */
    private int vendorCode() {
        String brand = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(brand)) {
            brand = brand.toLowerCase(Locale.ENGLISH);
            return VendorCode.getVendorCode(brand);
        }
        return 0;
    }

    /**
     * 上传设备token。已处理线程切换。
     */
    public Observable<Boolean> reportDeviceToken(@NonNull String token, int deviceType) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceToken", token);
        params.put("deviceType", deviceType);
        // The emitted true carries no data. It only signals that the response passed
        // globalResultHandler; failures arrive as errors.
        return ApiClient.getApiService().reportDeviceToken(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map((map) -> true)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<Boolean> reportDeviceType() {
        Map<String, Object> params = new HashMap<>();
        // The value comes from vendorCode, so it is 0 when the manufacturer is empty.
        params.put("deviceType", vendorCode());
        return ApiClient.getApiService().reportDeviceType(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map((map) -> true)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * 删除设备token(解绑账号时)。
     */
    public Observable<Boolean> delReportDeviceToken() {
        Map<String, Object> params = new HashMap<>();
        // The token removed is the account identifier, the same value registerPush reports on
        // devices that are neither Xiaomi nor Huawei.
        params.put("deviceToken", AccountDbHelper.getIdentifier());
        return ApiClient.getApiService().deleteDeviceToken(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map((map) -> true)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * 注册推送。
     */
    public void registerPush() {
        Application application = QimSdk.getApplication();
        String brand = Build.MANUFACTURER;
        Log.i("QIM.QApiThirdPush", "registerPush vendor = " + brand);
        // Matching uses substrings and Xiaomi is checked first, so a manufacturer containing both
        // names takes the Xiaomi branch.
        if (brand.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
            Log.i("QIM.QApiThirdPush", "registerPush XiaoMi " + brand);
            // The app id and key come from manifest metadata through PushHelper, with "qim-"
            // stripped.
            String pushAppid = PushHelper.getAppId(application, "xiaomi");
            String pushAppkey = PushHelper.getAppKey(application, "xiaomi");
            MiPushClient.registerPush(application, pushAppid, pushAppkey);
            Log.i("QIM.QApiThirdPush", "registerPush XiaoMi pushAppid = " + pushAppid + ",pushAppkey = " + pushAppkey);
        } else if (brand.toLowerCase(Locale.ENGLISH).contains("huawei")) {
            Log.i("QIM.QApiThirdPush", "registerPush HuaWei " + brand);
            // The Huawei agent must be initialised before the token request. The callback ignores
            // its result code, and no token is handled here.
            HMSAgent.init(application);
            HMSAgent.Push.getToken((i -> {
            }));
        } else {
            Log.i("QIM.QApiThirdPush", "registerPush Other Phone " + brand);
            //上报设备信息
            ApiHolder.marsHelper.reportDeviceToken(AccountDbHelper.getIdentifier(), 400)
                    .subscribe(response -> {
                                Log.i("QIM.QApiThirdPush", "reqReportDeviceToken success， token: " + AccountDbHelper.getIdentifier());
                            }
                            , e -> {
                                Log.e("QIM.QApiThirdPush", "reqReportDeviceToken fail， error: ", e);
                            });
        }
    }

    /**
     * 清空通知栏。
     */
    public void clearNotification() {
        String brand = Build.MANUFACTURER;
        Log.i("QIM.QApiThirdPush", "clearNotification vendor = " + brand);
        if (brand.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
            // Every brand except Xiaomi, Huawei included, clears through NotificationManager.
            MiPushClient.clearNotification(QimSdk.getApplication());
        } else {
            PushHelper.cancelNotifications(QimSdk.getApplication());
        }
    }
}
