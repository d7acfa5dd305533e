/*
 * Runs the shared startup of the main process in a fixed order: HTTP user agent, screen
 * adaptation, preferences, MobSDK and ShareSDK platform keys, foreground tracking, OkGo/OkDownload
 * networking, Xlog file logging, WorkManager, toast hooks, Retrofit and the activity stack. All
 * keys and ids are read from manifest meta-data through AppMetaData.
 */
package com.rallato.clientapp.common

import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import androidx.work.Configuration
import androidx.work.WorkManager
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.eastwood.common.autoinject.IAutoBowArrow
import com.lzy.okgo.OkGo
import com.lzy.okserver.OkDownload
import com.mob.MobSDK
import com.mob.tools.log.NLog
import com.rallato.clientapp.common.common.http.HttpClientManager
import com.rallato.clientapp.common.common.url.HostUrls
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.common.utils.MobInfaltA
import com.rallato.clientapp.common.common.utils.MobInfaltB
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.vendor.utils.ActivityStack
import com.rallato.clientapp.vendor.utils.AppForegroundObserver
import com.rallato.clientapp.vendor.utils.PrefsUtils
import com.rallato.clientapp.vendor.utils.ScreenAdapter
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.getVersionCode
import com.rallato.clientapp.vendor.utils.getVersionName
import com.rallato.clientapp.vendor.utils.isMainProcess
import com.gardelia.hcanyz.qzdlibrary.AppHooks
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.util.HashMap

class ModuleCommonInit(private val application: Application) : IAutoBowArrow {

    /**初始化分享等第三方SDK */
    private fun initShareSdk() {
        MobInfaltA().infalt()
        MobInfaltB().infalt()
        // MobSDK is initialised with its own id and key before any ShareSDK platform is
        // configured.
        MobSDK.init(
                application, AppMetaData.readMetaData(
                application, "com.mobsdk.app_id"
        ), AppMetaData.readMetaData(
                application, "com.mobsdk.app_key"
        )
        )
        NLog.disable()

        val wechatAppId = AppMetaData.readMetaData(application, "com.wechat.app_id")
        val wechatAppKey = AppMetaData.readMetaData(application, "com.wechat.app_key")
        //微信好友
        val wxFriendCfg = HashMap<String, Any>()
        wxFriendCfg["AppId"] = wechatAppId
        wxFriendCfg["AppSecret"] = wechatAppKey
        wxFriendCfg["Enable"] = "true"
        wxFriendCfg["BypassApproval"] = "false"
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wxFriendCfg)
        //微信朋友圈
        val wxTimelineCfg = HashMap<String, Any>()
        wxTimelineCfg["AppId"] = wechatAppId
        wxTimelineCfg["AppSecret"] = wechatAppKey
        wxTimelineCfg["Enable"] = "true"
        wxTimelineCfg["BypassApproval"] = "false"
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wxTimelineCfg)

        val qqAppId = AppMetaData.readMetaData(
                application, "com.qqshare.app_id"
        )
        val qqAppKey = AppMetaData.readMetaData(
                application, "com.qqshare.app_key"
        )
        //QQ好友
        val qqFriendCfg = HashMap<String, Any>()
        qqFriendCfg["AppId"] = qqAppId
        qqFriendCfg["AppKey"] = qqAppKey
        qqFriendCfg["Enable"] = "true"
        qqFriendCfg["BypassApproval"] = "true"
        ShareSDK.setPlatformDevInfo(QQ.NAME, qqFriendCfg)
        //QQ空间
        val qqZoneCfg = HashMap<String, Any>()
        qqZoneCfg["AppId"] = qqAppId
        qqZoneCfg["AppKey"] = qqAppKey
        qqZoneCfg["Enable"] = "true"
        qqZoneCfg["BypassApproval"] = "true"
        ShareSDK.setPlatformDevInfo(QZone.NAME, qqZoneCfg)

    }

    override fun shoot() {
        if (!isMainProcess(application)) {
            return
        }

        if (HostUrls.isRelease()) {
            c.h.a.a_2.a(application)
        }


        // The user agent is the WebView default with the app version appended, e.g. "<default UA>
        // QZDVName/2.1.0 QZDVCode/210". Any exception is swallowed, so startup continues and
        // HttpClientManager keeps whatever user agent and version it had.
        try {
            val ua = (WebSettings.getDefaultUserAgent(application)
                    + " QZDVName/" + application.getVersionName() + " QZDVCode/" + application.getVersionCode())

            HttpClientManager.setUserAgent(ua)
            HttpClientManager.setAppVersion(application.getVersionName())
        } catch (navEx: Exception) {

        }

        ScreenAdapter(application, 750f).register()

        PrefsUtils.init(application)
        SharePreferencesManager.init(application)

        initShareSdk()

        AppForegroundObserver.register(application)

        // OkGo uses the progress client from HttpClientManager and a retry count of 0, so a failed
        // request is not repeated.
        OkGo.getInstance().init(application)
                .setOkHttpClient(
                        HttpClientManager.getProgressClient()
                )
                .setRetryCount(0)
        OkGo.REFRESH_TIME = 68
        val downloadManager = OkDownload.getInstance()
        // OkDownload's thread pool keeps a core of 3 threads.
        downloadManager.threadPool.setCorePoolSize(3)

        val storageDir = StorageUtils.getStorageDir(application).absolutePath
        // Logs go asynchronously to files with the prefix "Qzd" in the app storage directory. The
        // level is VERBOSE when HostUrls.isRelease() is true and INFO otherwise; console output is
        // off, and the Log facade is pointed at this Xlog instance.
        Xlog.open(
                true, if (HostUrls.isRelease()) Xlog.LEVEL_VERBOSE else Xlog.LEVEL_INFO,
                Xlog.AppednerModeAsync, "",
                storageDir, "Qzd", ""
        )
        Xlog.setConsoleLogOpen(false)
        Log.setLogImp(Xlog())

        // WorkManager is set up explicitly with a default Configuration; WorkManager allows
        // initialize only once per process, so shoot must not run twice.
        WorkManager.initialize(
                application, Configuration.Builder().build()
        )

        // Messages routed through the AppHooks toast hook reach LogMessageCallback, which shows
        // them as short toasts; the hook is set before start is called.
        val appHooks = AppHooks.getInstance()
        appHooks.setToastHook(LogMessageCallback)
        appHooks.start()

        // Retrofit gets the release app host, both HTTP clients and a callback that, when
        // RetrofitProvider invokes it, starts LoginHelper.login for the application.
        RetrofitProvider.init(
                HostUrls.getAppHost("release"),
                HttpClientManager.getClient(),
                HttpClientManager.getProgressClient(), {
            LoginHelper.login(application, true, null, false, false)
        })
        ActivityStack.register(application)
    }

    /**
     * A function object of type (Context, String) -> Unit, so it can be passed where AppHooks
     * expects a toast lambda; it forwards each message to ToastUtils.
     */
    internal object LogMessageCallback : (Context, String) -> Unit {
        override fun invoke(context: Context, msg: String) {
            ToastUtils.showShortToastIfContextValid(context, msg)
        }
    }
}
