/*
 * Data contract for the server-settings screen. One call saves an EmailServiceBean and emits a
 * boolean wrapper, and the other fetches initial email data for an account and password; both
 * return RxJava Observables.
 */
package com.rallato.clientapp.email.set

import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.utils.EmailCommonBooleanWrapBean
import com.rallato.greendao.email.EmailServiceBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface EmailServiceSettingModel: ViewMarker {
    /**
     * 提交邮箱服务器配置
     */
    fun saveServiceSetting(bean: EmailServiceBean): Observable<EmailCommonBooleanWrapBean>

    /**
     * 获取邮箱配置信息
     */
    fun fetchEmailInitData(account: String, password: String): Observable<EmailInitDataWrapBean>
}
