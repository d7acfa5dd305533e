/*
 * Presenter for an email compose screen: it loads an email's detail from the network or local
 * storage, looks up contact accounts, saves drafts and sends mail. Each method subscribes to one
 * data-source Rx stream, branches on the result or its code in the success callback, and reports
 * errors through the view. Every subscription is handed to disposableWithLifecycle with the
 * presenter's lifecycle rather than being kept in a field. All view calls use safe calls, so
 * results that arrive while view is null are dropped. The draft and send streams first pass
 * through bindStateView with the caller's state view.
 */
package com.rallato.clientapp.email.send

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * view, dataSource and lifecycle are not declared here; they come from IBasePresenterImpl, which
 * receives the two constructor arguments.
 */
class SendEmailPresenterImpl(view: SendEmailContract.View, dataSource: SendEmailContract.DataSource) :
    IBasePresenterImpl<SendEmailContract.View, SendEmailContract.DataSource>(view, dataSource),
    SendEmailContract.Presenter {

    override fun postNetWorkDetailBean(uId: Long, folderReqName: String) {
        val disposable = dataSource.getDetailResult(uId, folderReqName)
            .subscribe(
                {
                    // Only code 0 passes data to showDetail; any code other than 0 or 10000, and
                    // any stream error, only hides the loading indicator.
                    when (it.code) {
                        0 -> {
                            view?.showDetail(it.data)
                        }
                        10000 -> {
                            view?.onSendSuccess()
                        }
                        else -> {
                            view?.hideLoading()
                        }
                    }
                },
                {
                    view?.hideLoading()
                }
            )
        disposable.disposableWithLifecycle(lifecycle)
    }

    /**
     * The nullable id and folder are passed to the data source unchanged.
     */
    override fun postLocalDetailBean(uId: Long?, folderReqName: String?) {
        val disposable = dataSource.getEmailDetail(uId, folderReqName).subscribe(
            {
                // A null item is skipped by let, so showDetail only ever receives a non-null
                // detail.
                it?.let {
                    view?.showDetail(it)
                }
            },
            {
                // message is nullable, and toString on null yields the text "null", so the toast
                // is never empty-argument.
                view?.showToast(it.message.toString())
            }
        )
        disposable.disposableWithLifecycle(lifecycle)
    }

    override fun postContractAccounts(searchKey: String?) {
        val disposable = dataSource.queryContactAccounts(searchKey)
            .subscribe(
                {
                    // A null or empty key shows hint contacts, while any other key shows matches;
                    // for example "" goes to showHintContacts, but a single space is not empty and
                    // goes to showAccountList.
                    if (searchKey == null || searchKey.isEmpty())
                        view?.showHintContacts(it)
                    else
                        view?.showAccountList(it)
                },
                {
                    view?.showToast(it.message.toString())
                }
            )
        disposable.disposableWithLifecycle(lifecycle)
    }

    override fun postSaveEmailDraft(
        iStateView: IStateView,
        subject: String?,
        content: String?,
        mailTo: String,
        mailCc: String?,
        mailBcc: String?,
        onlineFiles: String?,
        folderReqName: String?,
        files: List<String>?,
        uId: Long?,
        unLoadFiles: List<EmailEnclosureBean>?,
        cidBeans: List<EmailEnclosureBean>?
    ) {
        // The same eleven arguments as postSendEmail are forwarded in the same order to saveDraft.
        val disposable =
            dataSource.saveDraft(
                subject,
                content,
                mailTo,
                mailCc,
                mailBcc,
                onlineFiles,
                folderReqName,
                files,
                uId,
                unLoadFiles,
                cidBeans
            ).bindStateView(iStateView, view)
                .subscribe(
                    {
                        // Any code other than 0 or 10000 shows the same fixed draft-failure text
                        // as a stream error, so the two cases look identical to the user.
                        when (it.code) {
                            0 -> {
                                 view?.showLoading()
                            }
                            10000 -> {
                                view?.onSendSuccess()
                            }
                            else -> {
                                view?.showToast("保存草稿失败")
                            }
                        }
                    },
                    {
                        view?.showToast("保存草稿失败")
                    }
                )
        disposable.disposableWithLifecycle(lifecycle)
    }

    override fun postSendEmail(
        iStateView: IStateView,
        subject: String?,
        content: String?,
        mailTo: String,
        mailCc: String?,
        mailBcc: String?,
        onlineFiles: String?,
        folderReqName: String?,
        files: List<String>?,
        uId: Long?,
        unLoadFiles: List<EmailEnclosureBean>?,
        cidBeans: List<EmailEnclosureBean>?
    ) {
        // 0 (SendResultListener: delivered) goes to onSendSuccess, 10000 (the server refused the
        // account) to onSendFailure, and any other code shows the server message or the fallback text.
        val disposable =
            dataSource.sendEmail(
                subject,
                content,
                mailTo,
                mailCc,
                mailBcc,
                onlineFiles,
                folderReqName,
                files,
                uId,
                unLoadFiles,
                cidBeans
            ).bindStateView(iStateView, view)
                .subscribe(
                    {
                        // The branch depends only on code; the message text is read only in the
                        // else branch.
                        when (it.code) {
                            0 -> {
                                view?.onSendSuccess()
                            }
                            10000 -> {
                                view?.onSendFailure()
                            }
                            else -> {
                                view?.showToast(StringUtils2.orDefault(it.msg, "发送失败"))
                            }
                        }
                    },
                    {
                        // A stream error shows only the fixed fallback, because there is no result
                        // whose msg could be used.
                        view?.showToast("发送失败")
                    }
                )
        // Disposal is bound to the lifecycle here as well, so a send still in flight is not
        // tracked anywhere else in this class.
        disposable.disposableWithLifecycle(lifecycle)
    }
}
