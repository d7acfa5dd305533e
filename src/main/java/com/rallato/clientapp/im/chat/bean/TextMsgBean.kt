/*
 * Wraps a text message for the chat list, choosing TextMsgMetaFactory for self-sent messages and
 * ChatHolderFactory.TextMsgMeta otherwise, and holds search highlight state.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.ChatHolderFactory
import com.rallato.clientapp.im.TextMsgMetaFactory
import com.rallato.clientapp.im.chat.holder.TextMsgHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 文本消息Bean
 */
class TextMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) :
    CvsMsgBaseBean(qSessionInfo, qMsgInfo), ImMsgSpanColor {
    /**
     * Evaluated once, on first access.
     */
    override val holderMetaData: HolderMetaData<TextMsgBean, TextMsgHolder> by lazy {
        if (qMsgInfo.isSelfSend()) TextMsgMetaFactory() else ChatHolderFactory.TextMsgMeta()
    }
    override var highLight = false
    override var searchKey = ""

    /**
     * Clears the search key and highlight flag at once; no timer is started here.
     */
    override fun highLight3Second() {
        searchKey = ""
        highLight = false
    }

}
