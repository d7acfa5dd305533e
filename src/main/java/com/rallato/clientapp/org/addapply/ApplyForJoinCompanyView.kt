/*
 * Declares the callbacks the presenter delivers results through: the invite list, a confirmed
 * status change echoing the request values, and a separate status-error message.
 */
package com.rallato.clientapp.org.addapply

import com.rallato.clientapp.org.addapply.bean.ApplyForJoinCompanyBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ApplyForJoinCompanyView :PresenterOwner<ApplyForJoinCompanyPresenter>,MessageView {
    fun showInviteList(list: List<ApplyForJoinCompanyBean>?)
    fun onStatusUpdated(inviteId: String, status: String, refuseMsg: String?)
    fun showStatusError(msg: String?)

}
