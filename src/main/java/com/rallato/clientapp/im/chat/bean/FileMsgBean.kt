/*
 * Wraps a file message for the chat list. The holder spec is chosen once, on first access, from
 * whether the current user sent the message: the right-side spec for their own messages and the
 * left-side spec otherwise. fileContent reads the message content as a file payload.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.FileMsgLeftHolderSpec
import com.rallato.clientapp.im.FileMsgRightHolderSpec
import com.rallato.clientapp.im.chat.holder.FileMsgHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFile
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 文件 消息内容 实体对象
 *
 * @param qSessionInfo 与消息关联的会话信息
 * @param qMsgInfo 基础消息对象
 */
class FileMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) :
    CvsMsgBaseBean(qSessionInfo, qMsgInfo) {

    /** 懒加载 穿件 文件消息对应的 界面 item holder */
    override val holderMetaData: HolderMetaData<FileMsgBean, FileMsgHolder> by lazy {
        if (qMsgInfo.isSelfSend()) FileMsgRightHolderSpec()
        else FileMsgLeftHolderSpec()
    }

    /** 当前消息中携带的文件内容 */
    fun fileContent(): QMsgContentFile {
        // The parse target is taken from the declared QMsgContentFile return type.
        return qMsgInfo.parseContent()
    }
}
