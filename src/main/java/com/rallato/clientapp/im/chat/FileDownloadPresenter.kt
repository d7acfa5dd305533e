/*
 * Declares the presenter entry point that starts listening for file-message download progress.
 */
package com.rallato.clientapp.im.chat

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface FileDownloadPresenter : Detachable, StateMarker {
    /**
     * 监听文件消息下载状态
     */
    fun initImFileDownloadChannel()
}
