/*
 * Represents a file-message search result within a session preview and renders it through
 * FilePreviewHolder. The file content is parsed from the message on demand, and equality depends
 * on the wrapped message alone.
 */
package com.rallato.clientapp.im.search.bean

import com.rallato.clientapp.im.FilePreviewHolderSpec
import com.rallato.clientapp.im.search.category.holder.FilePreviewHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFile
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 文件预览bean
 */
class CvsFilePreviewBean(qMsgInfo: MsgInfo, qSessionInfo: QSessionInfo) : CvsMsgPreviewBaseBean(qMsgInfo, qSessionInfo) {
    /**
     * 文件预览展示的holder
     */
    override val holderMetaData: HolderMetaData<CvsFilePreviewBean, FilePreviewHolder> by lazy {
        // Created on first access and reused by later reads for this bean.
        FilePreviewHolderSpec()
    }

    /** 拿到消息的文件内容 */
    fun fileContent(): QMsgContentFile = qMsgInfo.parseContent<QMsgContentFile>()

    /**
     * Two beans for the same message are equal even when their session info differs, and hashCode
     * agrees because it hashes only the message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return other is CvsFilePreviewBean && qMsgInfo == other.qMsgInfo
    }

    override fun hashCode(): Int {
        return qMsgInfo.hashCode()
    }
}
