/*
 * Declares the write screen's view, presenter and data source, with default methods that carry
 * calls from one side's names to the other's. The View defaults turn nullable results into the
 * screen's refresh calls. The Presenter defaults forward to the five post methods. The DataSource
 * defaults forward to the req methods and to postLocalDetailBean, copying lists into mutable ones.
 * An implementer writes only the abstract methods; overriding a default cuts the hand-on that the
 * other side's calls rely on.
 */
package com.rallato.clientapp.email.send

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.greendao.email.EmailContactAccountBean
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * The write screen's parts: SendEmailFragment, SendEmailPresenterImpl and SendEmailDataSourceImpl. Each side is
 * written under its own names; the other side's calls hand on to them.
 */
interface SendEmailContract {

    /**
     * Implementers supply the seven refresh and result methods; every other method here is a
     * default that calls one of them.
     */
    interface View : PresenterOwner<Presenter>, MessageView {
        fun refreshEmailContractAccounts(beans: List<EmailContactAccountBean>)
        fun refreshEmailContractAccountsByKey(beans: List<EmailContactAccountBean>)
        fun refreshEmailDetail(bean: EmailDetailBean)
        fun refreshEmailDetailError()
        fun sendEmailSuccess()
        fun saveEmailDraftSuccess()
        fun refreshAccountOrPasswordError()

        /** The contacts for an empty key. */
        fun showHintContacts(contacts: List<EmailContactAccountBean>?) = refreshEmailContractAccounts(contacts ?: emptyList())

        /** The contacts matching a typed key. */
        fun showAccountList(accountList: List<EmailContactAccountBean>?) = refreshEmailContractAccountsByKey(accountList ?: emptyList())

        /**
         * A null detail calls nothing, so the screen keeps what it shows. The error refresh comes
         * only through hideLoading.
         */
        fun showDetail(detail: EmailDetailBean?) {
            if (detail != null) refreshEmailDetail(detail)
        }

        /**
         * Reaches sendEmailSuccess with no result bean, so the screen hears only that the send
         * ended well.
         */
        fun onSendSuccess() = sendEmailSuccess()

        /** The mail server refused the account. */
        fun onSendFailure() = refreshAccountOrPasswordError()

        /** A draft was saved (code 0). */
        fun showLoading() = saveEmailDraftSuccess()

        /** The detail could not be had: the editor opens empty. */
        fun hideLoading() = refreshEmailDetailError()
    }

    /**
     * Implementers supply the five post methods. Each default below forwards to one of them
     * unchanged, except getDetailResult.
     */
    interface Presenter : Detachable {
        /**
         * Both arguments are non-null here, so getDetailResult turns a null folder name into the
         * empty string before calling.
         */
        fun postNetWorkDetailBean(uId: Long, folderReqName: String)
        fun postLocalDetailBean(uId: Long?, folderReqName: String?)
        fun postContractAccounts(searchKey: String?)
        /**
         * Of the text fields, only mailTo may not be null. The lists are read-only List types,
         * unlike the DataSource's MutableList.
         */
        fun postSaveEmailDraft(iStateView: IStateView, subject: String?, content: String?, mailTo: String, mailCc: String?,
                               mailBcc: String?, onlineFiles: String?, folderReqName: String?, files: List<String>?, uId: Long?,
                               unLoadFiles: List<EmailEnclosureBean>?, cidBeans: List<EmailEnclosureBean>?)
        /**
         * Takes the same twelve arguments in the same order as postSaveEmailDraft, so each default
         * below passes its arguments on one to one.
         */
        fun postSendEmail(iStateView: IStateView, subject: String?, content: String?, mailTo: String, mailCc: String?,
                          mailBcc: String?, onlineFiles: String?, folderReqName: String?, files: List<String>?, uId: Long?,
                          unLoadFiles: List<EmailEnclosureBean>?, cidBeans: List<EmailEnclosureBean>?)

        /** The contacts for the typed key (null: all of them). */
        fun showToast(searchKey: String?) = postContractAccounts(searchKey)

        /** The mail replied to or forwarded, from the mail database. */
        fun getEmailDetail(uId: Long?, folderName: String?) = postLocalDetailBean(uId, folderName)

        /** A draft, from the mail database or else the server. */
        fun getDetailResult(uId: Long, folderName: String?) = postNetWorkDetailBean(uId, folderName ?: "")

        /** Sends the mail (the screen's sendEmail). */
        fun showDraftResult(iStateView: IStateView, subject: String?, content: String?, mailTo: String, mailCc: String?,
                            mailBcc: String?, onlineFiles: String?, folderReqName: String?, files: List<String>?, uId: Long?,
                            unLoadFiles: List<EmailEnclosureBean>?, cidBeans: List<EmailEnclosureBean>?) =
            postSendEmail(iStateView, subject, content, mailTo, mailCc, mailBcc, onlineFiles, folderReqName, files, uId, unLoadFiles, cidBeans)

        /** Saves the mail as a draft on the server (the screen's saveEmailDraftToServer). */
        fun showSendResult(iStateView: IStateView, subject: String?, content: String?, mailTo: String, mailCc: String?,
                           mailBcc: String?, onlineFiles: String?, folderReqName: String?, files: List<String>?, uId: Long?,
                           unLoadFiles: List<EmailEnclosureBean>?, cidBeans: List<EmailEnclosureBean>?) =
            postSaveEmailDraft(iStateView, subject, content, mailTo, mailCc, mailBcc, onlineFiles, folderReqName, files, uId, unLoadFiles, cidBeans)
    }

    /** EmailSendModel's requests in the form the presenter calls them (read-only lists). */
    interface DataSource : ViewMarker {
        /**
         * Returns a MutableList, which queryContactAccounts passes on as it is, without a copy.
         */
        fun reqContractAccounts(searchKey: String?): Observable<MutableList<EmailContactAccountBean>>
        fun reqNetWorkDetailBean(uId: Long, folderReqName: String): Observable<EmailDetailResultWrapBean>
        /**
         * Named like a presenter call but returns the mail as an Observable. getEmailDetail below
         * forwards to it.
         */
        fun postLocalDetailBean(uId: Long?, folderReqName: String?): Observable<EmailDetailBean>
        /**
         * Takes MutableList arguments, so callers holding read-only lists go through saveDraft,
         * which copies them.
         */
        fun reqSaveEmailDraft(subject: String?, content: String?, mailTo: String, mailCc: String?, mailBcc: String?,
                              onlineFiles: String?, folderReqName: String?, files: MutableList<String>?, uId: Long?,
                              unLoadFiles: MutableList<EmailEnclosureBean>?, cidBeans: MutableList<EmailEnclosureBean>?): Observable<EmailSendResultWrapBean>
        fun reqSendEmail(subject: String?, content: String?, mailTo: String, mailCc: String?, mailBcc: String?,
                         onlineFiles: String?, folderReqName: String?, files: MutableList<String>?, uId: Long?,
                         unLoadFiles: MutableList<EmailEnclosureBean>?, cidBeans: MutableList<EmailEnclosureBean>?): Observable<EmailSendResultWrapBean>

        fun queryContactAccounts(searchKey: String?): Observable<MutableList<EmailContactAccountBean>> = reqContractAccounts(searchKey)

        fun getEmailDetail(uId: Long?, folderName: String?) = postLocalDetailBean(uId, folderName)

        /**
         * uId and folderName must be non-null here, unlike getEmailDetail's arguments.
         */
        fun getDetailResult(uId: Long, folderName: String) = reqNetWorkDetailBean(uId, folderName)

        /**
         * toMutableList builds a new list from each one given, so changes the request makes to a
         * list do not reach the caller's list; null stays null. For example, files =
         * listOf("a.txt") reaches reqSaveEmailDraft as a fresh mutable ["a.txt"].
         */
        fun saveDraft(subject: String?, content: String?, mailTo: String, mailCc: String?, mailBcc: String?, onlineFiles: String?,
                      folderReqName: String?, files: List<String>?, uId: Long?, unLoadFiles: List<EmailEnclosureBean>?,
                      cidBeans: List<EmailEnclosureBean>?) =
            reqSaveEmailDraft(subject, content, mailTo, mailCc, mailBcc, onlineFiles, folderReqName, files?.toMutableList(), uId,
                unLoadFiles?.toMutableList(), cidBeans?.toMutableList())

        /**
         * Copies its lists the same way as saveDraft before calling reqSendEmail; its parameter
         * order matches reqSendEmail one to one.
         */
        fun sendEmail(subject: String?, content: String?, mailTo: String, mailCc: String?, mailBcc: String?, onlineFiles: String?,
                      folderReqName: String?, files: List<String>?, uId: Long?, unLoadFiles: List<EmailEnclosureBean>?,
                      cidBeans: List<EmailEnclosureBean>?) =
            reqSendEmail(subject, content, mailTo, mailCc, mailBcc, onlineFiles, folderReqName, files?.toMutableList(), uId,
                unLoadFiles?.toMutableList(), cidBeans?.toMutableList())
    }
}
