package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.ChatHolderFactory
import com.rallato.clientapp.im.CustomCardDefaultMetaFactory
import com.rallato.clientapp.im.CustomCardMetaFactory
import com.rallato.clientapp.im.chat.holder.CustomCardMsgHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgCustomCard
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

class CustomCardMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) :
    CvsMsgBaseBean(qSessionInfo, qMsgInfo) {

    // Holder depends on the sending side and on whether the card has a second summary line
    override val holderMetaData: HolderMetaDataExt<CustomCardMsgHolder.ExtData, CustomCardMsgBean, CustomCardMsgHolder> by lazy {
        // Parsed once inside lazy, so the chosen holder stays fixed for this bean even if the
        // content changes later.
        val content = qMsgInfo.parseContent<QMsgCustomCard>()
        val summary2 = content.getSummary2()
        val isMine = qMsgInfo.isSelfSend()
        if (isMine) {
            // An empty second summary selects the plain layout; sender side and summary presence
            // give four holder variants.
            if (summary2.isNotEmpty()) {
                CustomCardMetaFactory()
            } else {
                CustomCardDefaultMetaFactory()
            }
        } else {
            if (summary2.isNotEmpty()) {
                ChatHolderFactory.CustomCardMsg2LineMeta()
            } else {
                ChatHolderFactory.CustomCardMsgLeftMeta()
            }
        }
    }
}
