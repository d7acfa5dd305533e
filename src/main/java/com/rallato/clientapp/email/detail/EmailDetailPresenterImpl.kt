/*
 * Turns each email-detail request from the data source into calls on the view. Each method wraps
 * the data source's stream with bindStateView, passing the given state view and mView. It then
 * subscribes with a success consumer that picks the view callback and an error consumer that shows
 * a toast. The subscription is added to mCompositeDisposable so it is disposed together with the
 * presenter's other work. Every view call goes through mView?., so it is skipped when no view is
 * attached.
 */
package com.rallato.clientapp.email.detail

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.vendor.utils.OnProgressListener
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

class EmailDetailPresenterImpl(view: EmailDetailContract.View, dataSource: EmailDetailContract.DataSource) :
    IBasePresenterImpl<EmailDetailContract.View, EmailDetailContract.DataSource>(view, dataSource), EmailDetailContract.Presenter {

    override fun getEmailDetail(
        iStateView: IStateView,
        folderReqName: String,
        uId: Long,
        mailType: String
    ) {
        // Dispatches on the response code: 0 hands the data to onDetailLoaded, 10000 calls
        // onLoadStart, and 10004 passes uId and the message to onEnclosureResult. Any other code
        // shows the same failure toast as a stream error.
        bindStateView(mDataSource.getEmailDetail(folderReqName, uId, mailType), iStateView, mView)
            .subscribe(Consumer {
                when (it.code) {
                    0 -> {
                        mView?.onDetailLoaded(it.data)
                    }
                    10000 -> {
                        mView?.onLoadStart()
                    }
                    10004 -> {
                        mView?.onEnclosureResult(uId, it.msg())
                    }
                    else -> {
                        mView?.showToast("加载失败")
                    }
                }
            }, Consumer { mView?.showToast("加载失败") }).add2Composite(mCompositeDisposable)
    }

    override fun downloadEnclosure(
        iStateView: IStateView,
        folderReqName: String,
        uid: Long,
        fileName: String,
        size: Int,
        onProgressListener: OnProgressListener
    ) {
        // Progress is reported through onProgressListener, which goes straight to the data source.
        // The result is returned to the view together with uid, so the view can tie it to the
        // right mail.
        bindStateView(
            mDataSource.downloadEnclosure(
                folderReqName,
                uid,
                fileName,
                size,
                onProgressListener
            ),
            iStateView,
            mView
        ).subscribe(Consumer {
            if (it == null) {
                mView?.showToast("下载失败")
            } else {
                mView?.onDownloadResult(it, uid)
            }
        }, Consumer { mView?.showToast(it.message.toString()) }).add2Composite(mCompositeDisposable)
    }

    override fun postResetMailFlag(
        folderReqName: String,
        mailId: String,
        uId: Long,
        flagType: Int,
        iStateView: IStateView
    ) {
        // Every emitted value goes to onFlagResult without checking a code; an error shows the
        // throwable's message instead.
        bindStateView(mDataSource.reqResetMailFlagData(folderReqName, mailId, uId, flagType), iStateView, mView)
            .subscribe(Consumer { mView?.onFlagResult(it) }, Consumer { mView?.showToast(it.message.toString()) })
            .add2Composite(mCompositeDisposable)
    }

    override fun postSendEmail(iStateView: IStateView, subject: String?, content: String?, mailTo: String, mailCc: String?, mailBcc: String?, folderReqName: String?, cidBeans: List<EmailEnclosureBean>?) {
        // Unlike getEmailDetail, code 0 only calls onLoadEnd and passes no data back. Every code
        // other than 0 or 10000 shows the send-failure toast, as an error does.
        bindStateView(mDataSource.reqSendEmail(subject, content, mailTo,mailCc, mailBcc, folderReqName, cidBeans), iStateView, mView)
            .subscribe(
                Consumer {
                    when (it.code) {
                        0 -> {
                            mView?.onLoadEnd()
                        }
                        10000 -> {
                            mView?.onLoadStart()
                        }
                        else -> {
                            mView?.showToast("发送失败")
                        }
                    }
                },
                Consumer { mView?.showToast("发送失败") }
            ).add2Composite(mCompositeDisposable)
    }
}
