/*
 * Sends a file-class message as an upload followed by a message send. On each subscription it
 * builds an upload task keyed by the message's unique key and attaches a FileClassSendListener
 * that reports progress through the fields held here. When the upload returns, it stores the
 * server URL in the content and sends the message with a QSendMsgTask. SendMsgObserver records the
 * outcome and feeds the outer emitter, which it holds strongly or weakly according to
 * strongEmitter. The fields are shared with the listener for the whole upload, so they must not be
 * replaced while it runs.
 */
package com.rallato.clientapp.qim.api.msg;

import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase;
import com.rallato.clientapp.qim.api.msg.task.QSendMsgRes;
import com.rallato.clientapp.qim.api.msg.task.QSendMsgTask;
import com.rallato.clientapp.qim.api.msg.task.QSendMsgTaskConverter;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;
import com.rallato.clientapp.qim.http.upload.QUploadPatchTask;
import com.rallato.clientapp.qim.rx.UploadObservable;
import com.tencent.mars.xlog.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

class FileClassSendSubscribe implements ObservableOnSubscribe<MsgInfo> {
    final QMsg msg;
    final String filePath;
    final String uploadType;
    final QMsgContentFileClassBase base;
    final MsgInfo msgInfo;
    final boolean strongEmitter;

    FileClassSendSubscribe(QMsg msg, String filePath, String uploadType, QMsgContentFileClassBase base, MsgInfo msgInfo, boolean strongEmitter) {
        this.msg = msg;
        this.filePath = filePath;
        this.uploadType = uploadType;
        this.base = base;
        this.msgInfo = msgInfo;
        this.strongEmitter = strongEmitter;
    }

    @Override
    public void subscribe(final ObservableEmitter<MsgInfo> emitter) {
        final String uniqueKey = msg.getUniqueKey();
        final QUploadPatchTask uploadTask = UploadObservable.buildPatchTask(uniqueKey, filePath, uploadType, msg.getSessionId());
        final FileClassSendListener listener = new FileClassSendListener(this);
        Log.i("QIM.QApiMsg", "send sendFileClassMsg upload start,filePath:%s,uniqueKey:%s", filePath, uniqueKey);
        // SendMsgObserver subscribes to this whole chain, so its onSubscribe saves the message as
        // Sending and emits it before the upload finishes. Errors anywhere in the chain reach its
        // onError and mark the send Fail or Canceled.
        new UploadObservable(uploadTask, uniqueKey)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The listener is registered when the upload observable signals
                        // onSubscribe, which ties its lifetime to this subscription.
                        uploadTask.register(listener);
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        // The unregister call is posted to the main thread handler rather than
                        // made inside dispose, so it runs on the main thread after the current
                        // dispose call has returned.
                        QimSdk.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                uploadTask.unRegister(listener);
                            }
                        }, 0L);
                    }
                })
                .flatMap(new Function<QServerStatusBean<String>, ObservableSource<QSendMsgRes>>() {
                    @Override
                    public ObservableSource<QSendMsgRes> apply(QServerStatusBean<String> stringQServerStatusBean) {
                        //上传成功
                        base.setServerUrl(stringQServerStatusBean.content);
                        Log.i("QIM.QApiMsg", "send sendFileClassMsg upload success,serverUrl:%s", stringQServerStatusBean.content);
                        // The local content, which now includes the server URL, becomes the
                        // message content. The separate server form is what the server receives,
                        // and the custom info sent is empty.
                        final String content = base.buildContent();
                        msg.setContent(content);
                        final String contentServer = base.buildContentServer();
                        return new QSendMsgTask(msg.getUniqueKey(),
                                new QSendMsgTaskConverter(msg.getContentTypeEnum(),
                                        msg.getSessionId(),
                                        contentServer,
                                        msg.getClientMsgId(),
                                        msg.getIdempotentId(),
                                        "",
                                        content)
                        ).toObservable();
                    }
                })
                .compose(RxSchedulers.<QSendMsgRes>ioToMainTransformer())
                .subscribe(new QMsgApi.SendMsgObserver(msg, msgInfo, emitter, strongEmitter));
    }
}
