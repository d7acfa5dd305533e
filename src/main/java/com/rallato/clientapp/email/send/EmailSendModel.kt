/*
 * Declares the data operations behind composing an email: contact lookup by keyword, loading a
 * stored message detail, sending, and saving a draft. Each returns an RxJava Observable, so
 * nothing happens until a caller subscribes. sendEmail and saveDraft take the same eleven
 * parameters in the same order, and both emit an EmailSendResultWrapBean.
 */
package com.rallato.clientapp.email.send

import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.greendao.email.EmailContactAccountBean
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * All parameters are nullable except getDetailResult's uId, so implementations must handle null
 * input themselves.
 */
interface EmailSendModel : ViewMarker {
    /**
     * 查询联系人
     */
    fun queryContactAccounts(contactKeyword: String?): Observable<List<EmailContactAccountBean>>

    /**
     * 获取邮件详情
     */
    fun getEmailDetail(uId: Long?, folderName: String?): Observable<EmailDetailBean>

    /**
     * 发送邮件
     */
    fun sendEmail(toAddress: String?,
                  ccAddress: String?,
                  bccAddress: String?,
                  subject: String?,
                  content: String?,
                  folderName: String?,
                  account: String?,
                  filePaths: MutableList<String>?,
                  uId: Long?,
                  enclosures: MutableList<EmailEnclosureBean>?,
                  draftEnclosures: MutableList<EmailEnclosureBean>?): Observable<EmailSendResultWrapBean>

    /**
     * 获取邮件详情结果
     */
    fun getDetailResult(uId: Long, folderName: String?): Observable<EmailDetailResultWrapBean>

    /**
     * 保存草稿
     */
    fun saveDraft(toAddress: String?,
                  ccAddress: String?,
                  bccAddress: String?,
                  subject: String?,
                  content: String?,
                  folderName: String?,
                  account: String?,
                  filePaths: MutableList<String>?,
                  uId: Long?,
                  enclosures: MutableList<EmailEnclosureBean>?,
                  draftEnclosures: MutableList<EmailEnclosureBean>?): Observable<EmailSendResultWrapBean>
}
