/*
 * Sends a mailbox's new password to the backend and hands the add-account and first-fetch requests
 * to an AddEmailAccountDataSourceImpl built on the same application.
 */
package com.rallato.clientapp.email.edit

import android.app.Application
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.utils.EmailCommonBooleanWrapBean
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

/**
 * 邮箱更新密码的数据源: the new password goes to the backend; adding the account again and its first fetch are
 * the add-account screen's own requests.
 */
class UpdateEmailPasswordDataSourceImpl(application: Application) : IBaseDataSourceImpl(), UpdateEmailPasswordDataSource {
    /**
     * The add-account data source whose two requests this one passes through unchanged.
     */
    private val addAccount = AddEmailAccountDataSourceImpl(application)

    /**
     * Posts the four arguments as JSON under these keys; UpdateEmailPasswordFragment passes
     * codeId, the account name, and SignatureHolder.md5 of the password and of the device
     * identifier.
     */
    override fun reqUpdatePassword(mailAccount: String, userAccount: String, userPassword: String, deviceID: String): Observable<StringBean> =
        ApiClient.convert(ApiClient.getService().postJson("/qzd-bff-app/qzd/v1/mail/updatePassword",
            mapOf("codeId" to mailAccount, "qzdAccount" to userAccount, "md5Password" to userPassword, "md5IdfSign" to deviceID)),
            StringBean::class.java)

    override fun reqInitEmail(mailId: String, password: String): Observable<EmailInitDataWrapBean> = addAccount.reqInitEmail(mailId, password)

    override fun reqAddAccount(mailId: String, password: String): Observable<EmailCommonBooleanWrapBean> = addAccount.reqAddAccount(mailId, password)
}
