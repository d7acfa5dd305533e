/*
 * Declares the three network calls behind the mail-account screens, each returning an Observable
 * that the presenter subscribes to: a password update that yields a StringBean, an add-account
 * call, and an init call whose result holds folder and message data.
 */
package com.rallato.clientapp.email.edit

import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.utils.EmailCommonBooleanWrapBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 邮箱更新密码的数据源
 */
interface UpdateEmailPasswordDataSource : ViewMarker {

    fun reqUpdatePassword(
        mailAccount: String,
        userAccount: String,
        userPassword: String,
        deviceID: String
    ): Observable<StringBean>

    /**
     * 初始化邮箱账号的数据
     */
    fun reqInitEmail(mailId: String, password: String): Observable<EmailInitDataWrapBean>

    /**
     * 添加邮箱账号
     */
    fun reqAddAccount(mailId: String, password: String): Observable<EmailCommonBooleanWrapBean>
}
