/*
 * Runs as a foreground service that checks one mail account's inbox for new mail on a minute-based
 * timer. A broadcast receiver registered in onCreate counts system time ticks and calls
 * judgeEmailHaveNewMessage every timeTick ticks. Other actions on the same receiver reload the
 * tick interval from saved preferences or reload the account info. Each check fetches mail newer
 * than the latest stored mail on a new thread, saves it, and posts a reminder request built from
 * the first fetched mail. Both outcomes are only logged, on the main thread.
 */
package com.rallato.clientapp.email.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.rallato.clientapp.common.common.net.api as getCommonApi
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.email.common.bean.EmailListDetailDataWrapBean
import com.rallato.clientapp.email.set.bean.EmailFrequencyBean
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailApi
import com.rallato.clientapp.email.utils.EmailListUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.newlogin.api.common.IBaseHelperProvide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Description: 后台刷新邮件服务
 */
class EmailRefreshService : Service() {

    /**
     * Created and registered in registerBroadcast and unregistered in onDestroy, so it lives
     * exactly as long as the service.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Ticks counted since the last check; it is set back to 0 after each check.
     */
    private var timeTickNum = 0
    private val timeTickDefault = 5
    /**
     * Minutes between checks. It starts at timeTickDefault, is replaced by the saved setting, and
     * a value of 0 stops all checks.
     */
    private var timeTick = timeTickDefault

    override fun onCreate() {
        super.onCreate()
        startForeground(1, Notification())
        registerBroadcast()
        // Replaces the default interval with the saved one, if there is one.
        getEmailFrequencySetting()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Pairs with the registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver)
        stopForeground(true)
        super.onDestroy()
    }

    @SuppressLint("CheckResult")
    private fun judgeEmailHaveNewMessage() {
        // With no account id in memory, the account info is reloaded from the application once; if
        // the id is still blank, no account is set up and the check is skipped.
        if (StringUtils.isBlankOrNull(com.rallato.clientapp.email.utils.EmailAccountInfo.mailId)) {
            EmailAccountInfo.init(getApplication())
        }

        if (StringUtils.isBlankOrNull(com.rallato.clientapp.email.utils.EmailAccountInfo.mailId)) {
            return
        }

        // The inbox folder name for this account, used both for the fetch and in the reminder
        // body.
        val folder = EmailListUtils.getInboxFolderReqName(this, EmailAccountInfo.mailId)
        // The fetch runs inside the observable, so it, the database read and write, and the
        // reminder post all run on the new thread chosen by subscribeOn.
        Observable.create<EmailListDetailDataWrapBean> {
            val emailDetailBean = EmailDetailDaoCRUD.getInstance(this@EmailRefreshService).getLatestData(
                    EmailAccountInfo.mailId, folder)
            // Fetches the mail after the newest locally stored mail of this folder (the loader leaves
            // that uid out), or after 0, below every uid, when the folder has no stored mail.
            val tempUid = if (emailDetailBean == null) 0L else emailDetailBean.uid
            it.onNext(
                    EmailApi.fetchEmailList(
                            this@EmailRefreshService,
                            EmailAccountInfo.readHost,
                            EmailAccountInfo.readPort,
                            EmailAccountInfo.mailId,
                            EmailAccountInfo.password,
                            folder,
                            tempUid, 1))
            it.onComplete()
        }.flatMap {
            // Only code 0 with at least one mail stores the mails and sends a reminder; any other
            // result passes through unchanged, and ResultConsumer just logs it.
            if (it.code == 0 && it.data.isNotEmpty()) {
                EmailDetailDaoCRUD.getInstance(getApplication()).saveEmailDatas(it.data)
                val map = HashMap<String, Any>()
                map["mailAccount"] = EmailAccountInfo.mailId
                // Subject, sender and uid all come from the first mail in the fetched list; a
                // missing subject falls back to a fixed default text.
                map["subject"] = StringUtils2.orDefault(it.data[0].subject, "您有新邮件")
                map["companyId"] = IBaseHelperProvide.getInstance().getCompanyId()
                map["folder"] = folder
                map["sendUser"] = it.data[0].sender
                map["uid"] = it.data[0].uid.toString()
                // The map is serialized to a JSON body, and an empty string is used if
                // serialization yields nothing.
                val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), StringUtils2.orDefault(JsonUtils.toJson(map), ""))
                // The post's response replaces the fetched list further down the chain.
                return@flatMap getCommonApi().postBody("/qzd-bff-app/qzd/v1/tencent/sendNewEmailReminder", requestBody)
            }
            return@flatMap Observable.fromArray(it)
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer, ErrorConsumer)
    }

    /**
     * 注册广播
     */
    private fun registerBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("change_request_frequency_setting")
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction("com.company.change.action")
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Dispatches by action: a frequency change reloads timeTick, a time tick advances
                // the counter, and the company-change action reloads the account info.
                when (intent.action) {
                    "change_request_frequency_setting" -> {
                        getEmailFrequencySetting()
                    }
                    Intent.ACTION_TIME_TICK -> {
                        LoggerUtil.logger.log("timeTick", "$timeTick" + "收到广播:${timeTickNum}")
                        // 每分钟计数一次，计满设定的频率后检查新邮件
                        if (timeTick != 0) {
                            // The count must reach timeTick before a check runs. Each tick is
                            // counted first, so with timeTick = 5 the checks happen on the 5th,
                            // 10th, and so on tick after start.
                            timeTickNum++
                            if (timeTickNum % timeTick == 0) {
                                LoggerUtil.logger.log("timeTick", "timeTickNum:${timeTickNum}")
                                judgeEmailHaveNewMessage()
                                // Resetting here makes the modulus act as "count reached
                                // timeTick". A frequency change does not reset the count, so with
                                // a count of 4 and a new timeTick of 3, the next check comes at
                                // count 6.
                                timeTickNum = 0
                            }
                        }
                    }
                    "com.company.change.action" -> {
                        // Reloading here means the next check uses the account that is current
                        // after the change.
                        com.rallato.clientapp.email.utils.EmailAccountInfo.init(getApplication())
                    }
                }
            }
        }
        registerReceiver(mBroadcastReceiver, intentFilter)
    }

    /**
     * Leaves timeTick unchanged when no setting is saved or the parse yields null. The counter is
     * not reset, so the new value applies from the next tick.
     */
    private fun getEmailFrequencySetting() {
        val frequencySettingString = SharePreferencesManager.getEmailFrequency()
        if (!StringUtils.isBlankOrNull(frequencySettingString)) {
            val emailFrequencyBean = JsonUtils.fromJson(frequencySettingString, EmailFrequencyBean::class.java)
            if (emailFrequencyBean != null) {
                timeTick = emailFrequencyBean.timeTick
            }
        }
    }

    /**
     * Any error in the fetch, the save or the post ends that check's chain. The error is only
     * logged, and the next check still runs on a later tick.
     */
    object ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            LoggerUtil.logger.log("timeTick", "throwable === :" + throwable.message)
        }
    }

    /**
     * Receives either the reminder post's response or the unchanged fetch wrapper.
     */
    object ResultConsumer : Consumer<Any> {
        override fun accept(result: Any) {
            LoggerUtil.logger.log("timeTick", "result === :$result")
        }
    }
}
