package com.rallato.clientapp.email.list

import com.rallato.clientapp.email.common.bean.EmailAccountWrapBean
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.list.bean.EmailFolderTypeWrapBean
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.EventMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * Screen side of the mail list, owning a presenter of type P; the presenter owns no widgets and reports every result through
 * these callbacks.
 */
interface EmailListView<in P : Detachable> : PresenterOwner<P>, EventMarker, MessageView {
    fun showError(code: Int, message: String?)
    /**
     * Replaces the whole list, while showMoreList appends a page to it.
     */
    fun showRefreshList(fileDetails: List<EmailDetailWarpBean>)
    /**
     * Accounts and folder types may be null, so implementations must handle a missing list as well
     * as an empty one.
     */
    fun showAccounts(accounts: List<EmailAccountWrapBean>?)
    fun showFolderTypes(folderTypes: List<EmailFolderTypeWrapBean>?)
    fun hideLoading()
    fun showEmpty()
    fun showDetail(notice: EmailDetailBean)
    fun showMoreList(fileDetails: List<EmailDetailWarpBean>)
    fun showDetailList(fileDetails: List<EmailDetailWarpBean>)
    /**
     * Takes a count of mails loaded so far, not a percentage.
     */
    fun showProgress(loadedMailsCount:Int)
    fun showFlagResult(emailFlagResultVo: EmailFlagResultVo)

}
