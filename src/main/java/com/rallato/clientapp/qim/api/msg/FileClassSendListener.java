/*
 * Turns upload callbacks for a file-class message into message updates. Each callback sets the
 * task status, and on start and progress the percentage, on the content object owned by the
 * FileClassSendSubscribe it was built with. It then rebuilds that subscribe's message content from
 * it and dispatches an upload progress change carrying the same MsgInfo. The message is only
 * changed in memory here and is not written to the database.
 */
package com.rallato.clientapp.qim.api.msg;

import com.lzy.okgo.model.Progress;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;
import com.rallato.clientapp.qim.client.UploadListenerAdapter;
import com.rallato.clientapp.qim.error.ApiException;
import com.tencent.mars.xlog.Log;

class FileClassSendListener extends UploadListenerAdapter<QServerStatusBean<String>> {
    final FileClassSendSubscribe outer;

    FileClassSendListener(FileClassSendSubscribe outer) {
        this.outer = outer;
    }

    /**
     * 文件上传完成
     */
    @Override
    public void onFinish(QServerStatusBean<String> stringQServerStatusBean, Progress progress) {
        super.onFinish(stringQServerStatusBean, progress);
        outer.base.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Complete);
        outer.msg.setContent(outer.base.buildContent());
        ApiHolder.msgService.dispatchFileMsgUploadProgressChange(outer.msgInfo);
    }

    /**
     * 文件上传失败
     */
    @Override
    public void onError(Progress progress) {
        super.onError(progress);
        // An ApiException marks the upload Canceled and any other error marks it Fail, the same
        // rule SendMsgObserver applies to the send status.
        if (progress.exception instanceof ApiException) {
            outer.base.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Canceled);
        } else {
            outer.base.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Fail);
        }
        outer.msg.setContent(outer.base.buildContent());
        ApiHolder.msgService.dispatchFileMsgUploadProgressChange(outer.msgInfo);
    }

    /**
     * 上传进度
     */
    @Override
    public void onProgress(Progress progress) {
        super.onProgress(progress);
        // Only LOADING progress updates the message; progress reported with any other status is
        // ignored here.
        if (progress.status == Progress.LOADING) {
            outer.base.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Ing);
            // The fraction runs from 0 to 1 and is stored as a percentage, so 0.42 becomes 42.
            outer.base.setProgress(progress.fraction * 100);
            outer.msg.setContent(outer.base.buildContent());
            ApiHolder.msgService.dispatchFileMsgUploadProgressChange(outer.msgInfo);
            Log.d("QIM.QApiMsg", "sendFileClass,path:%s,progress:%s", outer.filePath, progress.fraction);
        }
    }

    /**
     * 开始上传
     */
    @Override
    public void onStart(Progress progress) {
        super.onStart(progress);
        outer.base.setTaskStatus(QMsgContentFileClassBase.TaskStatus.Ing);
        outer.base.setProgress(0);
        outer.msg.setContent(outer.base.buildContent());
        ApiHolder.msgService.dispatchFileMsgUploadProgressChange(outer.msgInfo);
    }

}
