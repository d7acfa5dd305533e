/*
 * Checks a mail account against its incoming and outgoing servers, stores its settings and the
 * account when the check passes, and downloads the first folders and messages into local storage.
 * Each method runs blocking calls inside Observable.create on a new thread, emits one result bean
 * on the Android main thread, then completes; a non-zero code in that bean, not onError, marks a
 * failed call.
 */
package com.rallato.clientapp.email.set

import android.app.Application
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailApi
import com.rallato.clientapp.email.utils.EmailCommonBooleanWrapBean
import com.rallato.clientapp.email.utils.getEmailServiceConfigBean
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.curd.EmailFolderTypeDaoCRUD
import com.rallato.greendao.curd.EmailServiceDaoCRUD
import com.rallato.greendao.email.EmailServiceBean
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmailServiceSettingDataSourceImpl(val application: Application) : IBaseDataSourceImpl(), EmailServiceSettingModel {

    /**
     * Resolved on first save; supplies the user and company ids stored with the account.
     */
    val loginHelper by lazy {
        IBaseHelperProvide.getInstance()
    }
    override fun saveServiceSetting(bean: EmailServiceBean): Observable<EmailCommonBooleanWrapBean> {
        return Observable.create<EmailCommonBooleanWrapBean> {
            //验证账号信息
            val result = EmailApi.checkAccount(bean.mailId, bean.password, bean.readHost, bean.readPort, bean.isReadSsl, bean.sendHost,bean.sendPort,bean.isSendSsl)
            // Code 0 means the check passed; any other code stores nothing, but the result is
            // still emitted so the caller can read the code.
            if (result.code == 0) {
                // 验证账号信息成功，保存配置信息和账号
                EmailServiceDaoCRUD.getInstance(application).saveEmailServiceConfig(bean)
                EmailAccountDaoCRUD.getInstance(application).saveEmailAccount(loginHelper.getUserId(), loginHelper.getCompanyId(),bean.mailId,bean.password)
                EmailAccountInfo.init(application) // the saved (selected) account is the current one: its first fetch goes to its mail database
            }
            it.onNext(result)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun fetchEmailInitData(mailId: String,password:String): Observable<EmailInitDataWrapBean> {
        return Observable.create<EmailInitDataWrapBean> {
            val beginTime =System.currentTimeMillis()
            val tempServiceBean: EmailServiceBean = getEmailServiceConfigBean(application, mailId)
            // Uses only the read host and port of the bean found for mailId; the password comes
            // from the caller.
            val result = EmailApi.fetchInitData(application, tempServiceBean.readHost, tempServiceBean.readPort.toInt(), mailId, password)
            // Logs elapsed milliseconds, e.g. a start at 1000 and an end at 3500 logs 2500.
            LoggerUtil.logger.log("reqInitEmail-time = ",(System.currentTimeMillis()-beginTime).toString())
            // Folders and messages are saved separately, so a successful reply with an empty
            // folder list can still save messages.
            if (result.code == 0 && result.data.folderDatas.isNotEmpty()) {
                //保存邮件文件夹列表
                EmailFolderTypeDaoCRUD.getInstance(application).saveEmailFolderType(result.data.folderDatas)
            }
            if (result.code == 0 && result.data.messageDatas.isNotEmpty()) {
                //保存邮件数据
                EmailDetailDaoCRUD.getInstance(application).saveEmailDatas(result.data.messageDatas)
            }
            it.onNext(result)
            it.onComplete()
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }
}
