/*
 * Sets up the IM SDK and wires its events into the app. In the main process only, it watches the
 * "login_state" event to bind or log out the IM account, and it registers a router scheme for the
 * chat page. It then calls QimSdk.init with the host flag, the storage path and the value from
 * En.getEnUuid. The Runnable passed to init subscribes to the global manager's offline,
 * token-invalid and other-business streams and registers a group interceptor. The PushCallback
 * turns push content into a chat-page route. The private objects are stateless Rx consumers and
 * observers shared by these subscriptions.
 */
package com.rallato.clientapp.im

import android.app.Application
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.eastwood.common.autoinject.IAutoBowArrow
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.QZDConfiger
import com.rallato.clientapp.common.common.QZDRouterSchemeParser
import com.rallato.clientapp.common.common.QZDRouterVendorHandler
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.im.conversation.bean.UploadLogBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.ListenerRegistry
import com.rallato.clientapp.qim.QimSdk
import com.rallato.clientapp.qim.api.global.info.QGlobalOtherBusiInfo
import com.rallato.clientapp.qim.api.group.GroupInterceptor
import com.rallato.clientapp.qim.api.group.bean.QGroupMember
import com.rallato.clientapp.qim.api.msg.common.SessionIdParts
import com.rallato.clientapp.qim.api.thirdpush.bean.QPushContent
import com.rallato.clientapp.qim.push.vendor.PushCallback
import com.rallato.clientapp.vendor.utils.En
import com.rallato.clientapp.vendor.utils.isMainProcess
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.api.common.LoginState
import com.tencent.mars.xlog.Log
import io.reactivex.functions.Consumer

class ModuleImInit(private val application: Application) : IAutoBowArrow {

    override fun shoot() {

        // observeForever has no lifecycle owner, so the observer stays registered for the life of
        // the process; the main-process check keeps account binding from running in other
        // processes.
        if (isMainProcess(application)) {
            LiveEventBus.get("login_state").observeForever(LoginStateObserver)
            // the chat link that a push opens (below) is the chat page's route
            QZDConfiger.addRouterScheme(QZDRouterSchemeParser.QZDRouterSchemeItem("/im/cvsDetail", "/im/CvsDetailActivity"))
        }

        // Unlike the block above, init runs in whichever process calls shoot.
        QimSdk.getInstance().init(
            false,
            AppMetaData.getHostFlag(application),
            AppMetaData.getStoragePath(application),
            En.getEnUuid(application),
            Runnable {

                with(ApiHolder.globalManager) {

                    // Being taken offline opens the forced log-off screen with the server's code
                    // and reason; stream errors go to a handler that ignores them.
                    observeAccountOffline().subscribe({
                        QzdRouterHelper.openForcedLogoff(application, it.code, it.reason)
                    }, ConversationLoadErrorHandler)

                    // When the SDK reports the token invalid, login is asked for only if the app
                    // still has a logged-in user, so a user who has logged out is not asked again.
                    observeAccountTokenInvalid().subscribe({
                        if (IBaseHelperProvide.getInstance().isLoggedIn()) {
                            LoginHelper.login(application, true, null)
                        }
                    }, StaffSyncErrorHandler)

                    // Other-business pushes go to UploadLogHandler, which acts on code 1001 only
                    // and ignores every other code.
                    observeOtherBusiPush().subscribe(UploadLogHandler, UploadLogErrorHandler)
                }

                // The listener registered under this key does nothing when members are saved.
                ListenerRegistry.register(
                    "QInterceptorGroup",
                    EmptyGroupMemberListener()
                )

            }, object : PushCallback {
                override fun onMessage(content: QPushContent) {
                    // Only the sessionId part of the parsed messageId is used; Uri.encode escapes
                    // characters such as & or = so they cannot break the query string.
                    val sessionId = SessionIdParts.parse(content.messageId)
                    QZDRouterVendorHandler.navigate(
                        application,
                        "/android233/im/cvsDetail?sessionId=${Uri.encode(sessionId.sessionId)}"
                    )
                }

                override fun getIconRes(): Int {
                    // The manufacturer check ignores case and tolerates a null MANUFACTURER. The
                    // enterprise and default branches return the same icon in both the OnePlus and
                    // the other-device cases.
                    if (Build.MANUFACTURER?.contains("oneplus", true) == true) {
                        return when {
                            AppMetaData.isMerchantHost(application) -> R.mipmap.common_icon_rallato_service_launcher_push_oneplus
                            AppMetaData.isEnterpriseHost(application) -> R.mipmap.common_icon_rallato_launcher_push_oneplus
                            else -> R.mipmap.common_icon_rallato_launcher_push_oneplus
                        }
                    } else {
                        return when {
                            AppMetaData.isMerchantHost(application) -> R.mipmap.common_icon_rallato_service_launcher
                            AppMetaData.isEnterpriseHost(application) -> R.mipmap.common_icon_rallato_launcher
                            else -> R.mipmap.common_icon_rallato_launcher
                        }
                    }
                }

                // Builds the same route as onMessage; the result is whatever the router returns,
                // possibly null.
                override fun buildIntent(content: QPushContent): Intent? {
                    val sessionId = SessionIdParts.parse(content.messageId)
                    return QZDRouterVendorHandler.buildIntent(
                        application,
                        "/android233/im/cvsDetail?sessionId=${Uri.encode(sessionId.sessionId)}"
                    )
                }

                override fun isShowNotification(): Boolean {
                    return true
                }

            })
    }

    private object LoginStateObserver : Observer<Any> {
        private object LoginSuccessLogger : Consumer<Boolean> {
            override fun accept(t: Boolean?) {
                Log.d("init_im", "success")
            }
        }

        private object LoginFailLogger : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                Log.d("init_im", "fail")
            }
        }

        private object LogoutSuccessHandler : Consumer<Boolean> {
            override fun accept(t: Boolean?) {
                // 退出登录成功
            }
        }

        private object LogoutErrorHandler : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                // 退出登录失败
            }
        }

        override fun onChanged(value: Any?) {
            // Values that are not a LoginState end the call early; states other than LOGIN_IN and
            // LOGIN_PRE_OUT are ignored.
            when (value as? LoginState ?: return) {

                LoginState.LOGIN_IN -> {
                    IBaseHelperProvide.getInstance().run {
                        // Binds the IM account with the company id, user id and token from the
                        // login helper; success or failure is only logged under the tag init_im.
                        ApiHolder.pathUtil.bindAccount(
                            this.getCompanyId(),
                            this.getUserId(),
                            this.getToken()
                        )
                            .subscribe(LoginSuccessLogger, LoginFailLogger)
                    }
                }
                LoginState.LOGIN_PRE_OUT -> {
                    // The IM logout starts at the pre-logout stage. Its outcome goes to handlers
                    // that do nothing.
                    QzdRouterHelper.getImServiceProvider()
                        .imLogout()
                        .subscribe(LogoutSuccessHandler, LogoutErrorHandler)
                }
                else -> Unit
            }
        }
    }

    /**
     * Swallows errors from the account-offline stream, so an error ends that subscription without
     * any log.
     */
    private object ConversationLoadErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }

    private object StaffSyncErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }

    private object UploadLogHandler : Consumer<QGlobalOtherBusiInfo> {
        override fun accept(t: QGlobalOtherBusiInfo) {
            when (t.code) {
                1001 -> {
                    // t.data is parsed as JSON into UploadLogBean, whose beginTime and endTime are
                    // passed on as the range of logs to upload.
                    with(Gson().fromJson(t.data, UploadLogBean::class.java)) {
                        ApiHolder.globalConfig.uploadLogs(beginTime, endTime)
                    }
                }
            }
        }
    }

    private object UploadLogErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }

    /**
     * Satisfies the GroupInterceptor registration with no behaviour; saved members are not
     * processed.
     */
    private class EmptyGroupMemberListener : GroupInterceptor {
        override fun onMembersSaved(
            groupId: String,
            qGroupMembers: List<QGroupMember>
        ) {

        }
    }
}
