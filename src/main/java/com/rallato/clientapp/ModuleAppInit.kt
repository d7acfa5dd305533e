/*
 * Performs the app module's startup work when shoot is called, and only in the main process. It
 * installs default pull-to-refresh header and footer creators and subscribes, for the process
 * lifetime, to the "login_state" event so each login tags Bugly crash reports with a
 * company-and-user id. It also registers custom Qiyu message view holders, configures MTA
 * statistics reporting and registers the WeChat app id. Other processes get none of this setup.
 */
package com.rallato.clientapp

import android.app.Application
import android.arch.lifecycle.Observer
import android.content.Context
import android.text.TextUtils
import com.eastwood.common.autoinject.IAutoBowArrow
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.market.pay.wechat.WxApiManager
import com.rallato.clientapp.qiyukf.QiyuKFProviderService
import com.rallato.clientapp.vendor.utils.getDeviceId
import com.rallato.clientapp.vendor.utils.isMainProcess
import com.rallato.clientapp.x5webview.qiyu_highrec_and_knowpro.QiyiJHightRecAndKonwMsgViewHolder
import com.rallato.clientapp.x5webview.qiyu_highrec_and_knowpro.QiyuHighRecAndKnowMsgAttendment
import com.rallato.clientapp.x5webview.qiyukf_policy_project.QiyiPolicyProjectAttendMent
import com.rallato.clientapp.x5webview.qiyukf_policy_project.QiyiPolicyProjectMsgViewHolder
import com.rallato.clientapp.x5webview.qiyukf_project_buy.ProjectBuyQiyuAttandment
import com.rallato.clientapp.x5webview.qiyukf_project_buy.ProjectBuyQiyuViewHolder
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.LoginState
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.stat.StatConfig
import com.tencent.stat.StatReportStrategy

class ModuleAppInit(private val application: Application) : IAutoBowArrow {

    /**
     * Supplies the default refresh header: a classic header using the app's refresh arrow icon;
     * the layout argument is not used.
     */
    internal object DefaultRefreshHeaderCreator : com.rallato.clientapp.DefaultRefreshHeaderCreator {
        override fun createRefreshHeader(context: Context, layout: RefreshLayout): ClassicsHeader {
            return ClassicsHeader(context).setArrowResource(R.mipmap.common_icon_arrow_refresh)
        }
    }

    /**
     * The default footer is a plain classic footer with no customisation.
     */
    internal object DefaultRefreshFooterCreator : com.rallato.clientapp.DefaultRefreshFooterCreator {
        override fun createRefreshFooter(context: Context, layout: RefreshLayout): ClassicsFooter {
            return ClassicsFooter(context)
        }
    }

    private fun setupMtaConfig() {
        //作用类似于LogCat调试信息的"开关",应用在上线正式版之前一定要记得将调试开关关闭（设为false）
        StatConfig.setDebugEnable(false)
        // Reports are sent periodically every 1440 minutes (once a day), with smart reporting on
        // and automatic per-Activity page tracking off.
        StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD)
        /**设置自动上报时间间隔*/
        StatConfig.setSendPeriodMinutes(1440)
        /**设置是否开启智能发送*/
        StatConfig.setEnableSmartReporting(true)
        //强制关闭Activity页面自动统计开关
        StatConfig.setAntoActivityLifecycleStat(false);
    }

    override fun shoot() {
        if (isMainProcess(application)) {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator)
            //登录后设置Bugly用户标识
            LiveEventBus.get<Any>("login_state")
                    .observeForever(object : Observer<Any> {
                        // Events whose payload is not a LoginState, or whose state is anything
                        // other than LOGIN_IN, are ignored. The observer is never removed, so it
                        // fires on every later login.
                        override fun onChanged(state: Any?) {
                            (state as? LoginState)?.let {
                                if (it == LoginState.LOGIN_IN) {
                                    val instance = IQzdLoginHelperProvider.getLoginHelperProvider()
                                    val account: String? =  instance.getAccount()

                                    try {
                                        val companyName = instance.getCompanyName()
                                        val userName = instance.getUserName()
                                        // Builds the Bugly user id by fallback: user name, else
                                        // account, else device id, else an empty string; e.g.
                                        // company "C1", an empty user name and account "u01" give
                                        // "C1-u01".
                                        val accountEffective = if (TextUtils.isEmpty(userName))  account else userName
                                        val userNameorDeviceIdEffective = if (TextUtils.isEmpty(accountEffective)) getDeviceId(application) else accountEffective
                                        val companyNameoruserNameEffective =  if (TextUtils.isEmpty(userNameorDeviceIdEffective)) ""   else{userNameorDeviceIdEffective}
                                        CrashReport.setUserId(application, companyName + "-" + companyNameoruserNameEffective)
                                    } catch (e: Throwable) {

                                        e.printStackTrace()
                                    }

                                }

                            }

                        }

                    })
            //仅仅在主进程启动注册
            val provider = QiyuKFProviderService.getInstance()
            // Each custom attachment class is registered together with its own view holder class.
            provider.registerMsgViewHolder(ProjectBuyQiyuAttandment::class.java,
                    ProjectBuyQiyuViewHolder::class.java)
            provider.registerMsgViewHolder(QiyiPolicyProjectAttendMent::class.java,
                    QiyiPolicyProjectMsgViewHolder::class.java)
            provider.registerMsgViewHolder(QiyuHighRecAndKnowMsgAttendment::class.java,
                    QiyiJHightRecAndKonwMsgViewHolder::class.java)
            //腾讯MTA统计配置
            setupMtaConfig()
            // The WeChat app id comes from the manifest meta-data key com.wechat.app_id.
            val wechatAppId = AppMetaData.readMetaData(application, "com.wechat.app_id")
            WxApiManager.getInstance().getApi().registerApp(wechatAppId)
        }
    }
}
