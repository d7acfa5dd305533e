/*
 * Wraps local mail storage and mail-server calls in RxJava Observables for the compose screen:
 * contact lookup, loading a message's detail, saving a draft and sending. Each method does its
 * blocking work inside Observable.create on a new thread and delivers results on the Android main
 * thread. Every call reads the current account from EmailAccountInfo when it runs. The detail
 * method reads the stored copy first and only goes to the server when that copy lacks the body;
 * network results are then written back to storage.
 */
package com.rallato.clientapp.email.send

import android.app.Application
import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean
import com.rallato.clientapp.email.common.bean.EmailSendResultWrapBean
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailApi
import com.rallato.clientapp.email.utils.EmailListUtils
import com.rallato.clientapp.email.utils.EmailSendResultCallback
import com.rallato.clientapp.email.utils.EmailTransitionUtils
import com.rallato.greendao.curd.EmailContractAccountDaoCRUD
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.email.EmailContactAccountBean
import com.rallato.greendao.email.EmailDetailBean
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * Holds the Application only to obtain the DAO singletons and pass context to EmailApi,
 * EmailListUtils and EmailTransitionUtils; there is no other state of its own.
 */
class SendEmailDataSourceImpl(val application: Application) : IBaseDataSourceImpl(), SendEmailContract.DataSource {
    override fun reqContractAccounts(searchKey: String?): Observable<MutableList<EmailContactAccountBean>> {
        return Observable.create(object : ObservableOnSubscribe<MutableList<EmailContactAccountBean>> {
            override fun subscribe(emitter: ObservableEmitter<MutableList<EmailContactAccountBean>>) {
                val singleInstance = IBaseHelperProvide.getInstance()
                // The lookup is scoped to the logged-in user, the company and the current mail
                // account, with searchKey passed through unchanged, even when null. Exactly one
                // list is emitted, then the stream completes.
                val contractAccounts = EmailContractAccountDaoCRUD.getInstance(application).getEmailContractAccounts(
                    singleInstance.getUserId(),singleInstance.getCompanyId(),EmailAccountInfo.mailId,searchKey)
                emitter.onNext(contractAccounts)
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun reqNetWorkDetailBean(uId: Long, folderReqName: String): Observable<EmailDetailResultWrapBean> {
        val fromLocation = Observable.create(object : ObservableOnSubscribe<EmailDetailResultWrapBean> {
            override fun subscribe(emitter: ObservableEmitter<EmailDetailResultWrapBean>) {
                val emailData = EmailDetailDaoCRUD.getInstance(application).getEmailData(EmailAccountInfo.mailId, uId, folderReqName)
                val result: EmailDetailResultWrapBean
                // A missing row still yields a wrapper around an empty EmailDetailBean, so the
                // switchMap below always receives one item.
                if (null == emailData) {
                    result = EmailDetailResultWrapBean(EmailDetailBean())
                } else {
                    result = EmailDetailResultWrapBean(emailData)
                }
                // The local result is marked as success (code 0) whether or not a stored row was
                // found.
                result.code = 0
                emitter.onNext(result)
                emitter.onComplete()
            }
        })
        // The server result is cached and emitted only when its code is 0; on any other code the
        // stream completes with no item, so the subscriber gets onComplete without data.
        val fromNetwork = Observable.create<EmailDetailResultWrapBean>(
            object : ObservableOnSubscribe<EmailDetailResultWrapBean> {
            override fun subscribe(emitter: ObservableEmitter<EmailDetailResultWrapBean>) {
                val result = EmailApi.getEmailDetail(application, folderReqName, uId, true)
                if (result.code == 0) {
                    EmailDetailDaoCRUD.getInstance(application).saveEmailData(result.data)
                    emitter.onNext(result)
                }
                emitter.onComplete()
            }
        }
        )
        // Use the stored copy if it already has the detail, otherwise load it from the server
        return fromLocation.switchMap(Function<EmailDetailResultWrapBean, ObservableSource<EmailDetailResultWrapBean>> { resultWrapBean ->
            if (!resultWrapBean.data.haveDetail) return@Function fromNetwork
            // Otherwise the stored bean is re-emitted as is. Because subscribeOn sits after
            // switchMap, the network call runs on the same background thread as the local read.
            Observable.fromArray(resultWrapBean)
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun reqSaveEmailDraft(subject: String?, content: String?, mailTo: String, mailCc: String?, mailBcc: String?, onlineFiles: String?, folderReqName: String?, files: MutableList<String>?,uId: Long?, unLoadFiles: MutableList<EmailEnclosureBean>?, cidBeans: MutableList<EmailEnclosureBean>?) : Observable<EmailSendResultWrapBean> {
        // The draft folder name is resolved when this method is called, on the caller's thread,
        // not when the Observable is subscribed.
        val folderKey = EmailListUtils.getDraftFolderReqName(application, EmailAccountInfo.mailId)
        return Observable.create(object : ObservableOnSubscribe<EmailSendResultWrapBean> {
            override fun subscribe(emitter: ObservableEmitter<EmailSendResultWrapBean>) {
                val result = EmailApi.saveDraft(
                    EmailAccountInfo.readHost, EmailAccountInfo.readPort,
                    EmailAccountInfo.sendHost, EmailAccountInfo.sendPort, folderKey,
                    EmailAccountInfo.mailId, EmailAccountInfo.password, mailTo, mailCc,
                    mailBcc, content, subject, files,uId, folderReqName,
                    unLoadFiles, cidBeans
                )
                // The recipient lists are stored as contacts after every draft attempt, whatever
                // result saveDraft returned.
                EmailTransitionUtils.saveContractAccounts(application,mailTo, mailCc,
                    mailBcc)
                emitter.onNext(result)
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Read-only counterpart to the detail request: it never contacts the server.
     */
    override fun postLocalDetailBean(uId: Long?, folderReqName: String?): Observable<EmailDetailBean> {
        return Observable.create<EmailDetailBean>(object : ObservableOnSubscribe<EmailDetailBean> {
            override fun subscribe(emitter: ObservableEmitter<EmailDetailBean>) {
                val emailData = EmailDetailDaoCRUD.getInstance(application).getEmailData(
                    EmailAccountInfo.mailId, uId,
                    folderReqName
                )
                // When no stored row matches, the stream completes without emitting, so
                // subscribers must handle an empty result.
                emailData?.let { emitter.onNext(it) }
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike the draft method, the result arrives through a callback instead of a return value. No
     * folder name is resolved here, and folderReqName is forwarded as given.
     */
    override fun reqSendEmail(subject: String?, content: String?, mailTo: String, mailCc: String?, mailBcc: String?,
                           onlineFiles: String?, folderReqName: String?, files: MutableList<String>?, uId: Long?,
                           unLoadFiles: MutableList<EmailEnclosureBean>?, cidBeans: MutableList<EmailEnclosureBean>?) : Observable<EmailSendResultWrapBean>{
        return Observable.create(object : ObservableOnSubscribe<EmailSendResultWrapBean> {
            override fun subscribe(emitter: ObservableEmitter<EmailSendResultWrapBean>) {
                // Nothing is emitted and the stream does not complete until onSendResult runs. If
                // sendEmail never calls the callback, subscribers wait indefinitely.
                EmailApi.sendEmail(
                    EmailAccountInfo.readHost, EmailAccountInfo.readPort,
                    EmailAccountInfo.sendHost, EmailAccountInfo.sendPort,
                    EmailAccountInfo.mailId, EmailAccountInfo.password, mailTo, mailCc,
                    mailBcc, content, subject, files,uId, folderReqName,
                    unLoadFiles, cidBeans, object : EmailSendResultCallback {
                        override fun onSendResult(wrapBean: EmailSendResultWrapBean) {
                            // Contacts are saved from inside the callback, so this runs on
                            // whatever thread sendEmail uses to report back, before the result is
                            // forwarded to the main thread.
                            EmailTransitionUtils.saveContractAccounts(application,mailTo, mailCc,
                                mailBcc)
                            emitter.onNext(wrapBean)
                            emitter.onComplete()
                        }

                    })
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
    }
}
