/*
 * Declares the screen that owns a FileDownloadPresenter and displays each updated file message it
 * receives.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface FileDownloadView : PresenterOwner<FileDownloadPresenter>, MessageView{
    /**
     * 显示消息接受状态
     */
    fun showFileMsg(msgInfo: MsgInfo)
}
