/*
 * Implements the mail password data operations against a mail server, the app's HTTP API and a
 * local DAO store. reqInitEmail and reqBindAccount look up the server config for the mail id, talk
 * to the mail server on a new thread and deliver results on the Android main thread, saving what
 * they fetch locally. createAccount posts a JSON request through ApiClient. reqBindAccount also
 * makes the bound mailbox the selected account.
 */
package com.rallato.clientapp.email.create.password

import android.app.Application
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailApi
import com.rallato.clientapp.email.utils.EmailCommonStringWrapBean
import com.rallato.clientapp.email.utils.getEmailServiceConfigBean
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.curd.EmailFolderTypeDaoCRUD
import com.rallato.greendao.email.EmailAccountBean
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CreateQZDMailPasswordDataSourceImpl constructor(val application: Application) : IBaseDataSourceImpl(),
    CreateQZDMailPasswordDataSource {

    override fun reqInitEmail(mailId: String, password: String): Observable<EmailInitDataWrapBean?> {
        // The create block runs on a new thread, and a thrown exception, such as readPort failing
        // toInt, reaches subscribers as onError.
        return Observable.create<EmailInitDataWrapBean> { emitter: ObservableEmitter<EmailInitDataWrapBean> ->
            val bean = getEmailServiceConfigBean(application, mailId)
            val bean1 = EmailApi.fetchInitData(
                application, bean.readHost, bean.readPort.toInt(), mailId, password
            )
            // The code is checked first, so data is read only for a successful result. Folder
            // types and messages are saved independently, and an empty list skips its save.
            if (bean1.code == 0 && !bean1.data.folderDatas.isEmpty()) {
                EmailFolderTypeDaoCRUD.getInstance(application)
                    .saveEmailFolderType(bean1.data.folderDatas)
            }
            if (bean1.code == 0 && !bean1.data.messageDatas.isEmpty()) {
                EmailDetailDaoCRUD.getInstance(application)
                    .saveEmailDatas(bean1.data.messageDatas)
            }
            // The result is emitted whatever its code, so a non-zero code arrives through onNext
            // and callers must check it.
            emitter.onNext(bean1)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun createAccount(
        account: String,
        password: String,
        sign: String
    ): Observable<EmailCommonStringWrapBean?> {
        // Posts the three values under the keys qzdAccount, md5IdfSign and md5Password; the map
        // only widens the result type to nullable.
        return ApiClient.convert(
            ApiClient.getService().postJson(
                "/qzd-bff-app/qzd/v1/mail/createAccount",
                hashMapOf<String, Any>(
                    "qzdAccount" to account,
                    "md5IdfSign" to sign,
                    "md5Password" to password
                )
            ), EmailCommonStringWrapBean::class.java
        ).map<EmailCommonStringWrapBean?> { it }
    }

    override fun reqBindAccount(mailId: String, password: String): Observable<EmailAccountBean?> {
        // Fetched once when the method is called; identifier and company id are read from it again
        // inside map.
        val helperProvide = IBaseHelperProvide.getInstance()
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean?> ->
            val bean = getEmailServiceConfigBean(application, mailId)
            val result = EmailApi.checkServer(
                bean.readHost, bean.readPort.toInt(), mailId, password
            )
            // Only a zero code from checkServer saves the account locally and lets the chain
            // continue.
            if (result.code == 0) {
                EmailAccountDaoCRUD.getInstance(application)
                    .saveEmailAccount(
                        helperProvide.getIdentifier(), helperProvide.getCompanyId(), mailId,
                        password
                    )
                emitter.onNext(true)
            } else {
                emitter.onError(ApiException(-1, "绑定账号失败"))
            }
            // On the failure path this follows onError, and the emitter ignores it because the
            // stream has already terminated.
            emitter.onComplete()
        }.map { s -> //切换邮箱
            val emailAccountBean = EmailAccountBean()
            emailAccountBean.mailId =  mailId
            emailAccountBean.password = password
            emailAccountBean.identifier = helperProvide.getIdentifier()
            emailAccountBean.companyId = helperProvide.getCompanyId()
            emailAccountBean.isSelect = true
            EmailAccountInfo.setEmailAccount(application, emailAccountBean)
            emailAccountBean
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
