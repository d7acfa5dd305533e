/*
 * Connects the file-download data source to its view. initImFileDownloadChannel subscribes to the
 * progress stream, hands each message to the view and shows any error as a toast. The subscription
 * is registered in the presenter's composite disposable.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.helper.CallbackSubscriber
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CvsFileDownloadPresenterImpl(view: FileDownloadView, dataSource: FileDownloadDataSource) :
    IBasePresenterImpl<FileDownloadView, FileDownloadDataSource>(view, dataSource), FileDownloadPresenter {

    override fun initImFileDownloadChannel() {
        // mView is read with ?. so a callback that arrives with no view attached does nothing.
        // Each call makes a new subscription, so calling this twice delivers every update twice.
        val disposable: Disposable =
            mDataSource.initImFileMsgDownloadProgressObservable()
                .subscribeWith(CallbackSubscriber(
                    Consumer<MsgInfo> { msgInfo ->
                        mView?.showFileMsg(msgInfo)
                    },
                    Consumer<Throwable> { e ->
                        mView?.showToast(e.toString())
                    }))

        // Adding the subscription to mCompositeDisposable ties its disposal to that composite.
        disposable.add2Composite(mCompositeDisposable)
    }

}
