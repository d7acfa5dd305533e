/*
 * Declares the source of file-message download-progress updates that the download presenter
 * subscribes to.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface FileDownloadDataSource : ViewMarker {

    /**
     * 观察文件消息下载状态
     */
    fun initImFileMsgDownloadProgressObservable(): Observable<MsgInfo>
}
