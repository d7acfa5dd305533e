/*
 * Splits mail reading into three roles: the View receives results by callback, the Presenter takes
 * requests, and the DataSource returns Observables. Each of the four Presenter methods pairs with
 * one DataSource method of matching arguments. The Presenter side also takes an IStateView for
 * loading state; the send and flag calls are named with post instead of req.
 */
package com.rallato.clientapp.email.detail

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.vendor.utils.OnProgressListener
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * Reading a mail: the detail (from the mail database, else from the server), its attachments, its flags and a
 * reply sent from it, as EmailDetailPresenterImpl and EmailDetailDataSourceImpl do them.
 */
interface EmailDetailContract {

    /**
     * The screen side: it owns the Presenter and gets every result as a callback rather than as a
     * return value.
     */
    interface View : PresenterOwner<Presenter>, MessageView {
        fun onDetailLoaded(any: EmailDetailBean)

        fun onLoadStart()

        fun onLoadEnd()

        fun onFlagResult(bean: EmailFlagResultVo)

        /**
         * The Triple has the same type that DataSource.downloadEnclosure emits, given here
         * together with the uid of the mail it belongs to.
         */
        fun onDownloadResult(resultWrap: Triple<String?, String?, Int>, uid: Long)

        /** The mail [uid] is gone from the server ([msg] tells so). */
        fun onEnclosureResult(uid: Long, msg: String)
    }

    interface Presenter : Detachable {
        fun getEmailDetail(iStateView: IStateView, folderReqName: String, uId: Long, mailType: String)

        fun downloadEnclosure(iStateView: IStateView, folderReqName: String, uid: Long, fileName: String, size: Int,
                              onProgressListener: OnProgressListener)

        fun postResetMailFlag(folderReqName: String, mailId: String, uId: Long, flagType: Int, iStateView: IStateView)

        /**
         * mailTo is the only recipient argument that cannot be null; subject, content, cc, bcc,
         * folder and the enclosure list may all be null.
         */
        fun postSendEmail(iStateView: IStateView, subject: String?, content: String?, mailTo: String, mailCc: String?,
                          mailBcc: String?, folderReqName: String?, cidBeans: List<EmailEnclosureBean>?)
    }

    interface DataSource : ViewMarker {
        /**
         * Returns a wrapper bean, while the View's onDetailLoaded takes an EmailDetailBean.
         */
        fun getEmailDetail(folderReqName: String, uId: Long, mailType: String): Observable<EmailDetailResultWrapBean>

        fun reqResetMailFlagData(folderReqName: String, mailId: String, uId: Long, flagType: Int): Observable<EmailFlagResultVo>

        fun reqSendEmail(subject: String?, content: String?, mailTo: String, mailCc: String?, mailBcc: String?,
                         folderReqName: String?, cidBeans: List<EmailEnclosureBean>?): Observable<EmailSendResultWrapBean>

        fun downloadEnclosure(folderReqName: String, uid: Long, fileName: String, size: Int,
                              onProgressListener: OnProgressListener): Observable<Triple<String?, String?, Int>>
    }
}
