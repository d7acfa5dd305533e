/*
 * Callbacks that deliver results to the compose screen: contact hints, the account list, a loaded
 * detail, the send outcome, and loading show/hide. The interface also owns a SendEmailView through
 * PresenterOwner.
 */
package com.rallato.clientapp.email.send

import com.rallato.greendao.email.EmailContactAccountBean
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface SendEmailPresenter : PresenterOwner<SendEmailView>, MessageView {
    fun showHintContacts(contacts: List<EmailContactAccountBean>?)
    fun showAccountList(accountList: List<EmailContactAccountBean>?)
    fun onSendSuccess()
    fun onSendFailure()
    fun showDetail(detail: EmailDetailBean?)
    fun showLoading()
    fun hideLoading()
}
