package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.ChatHolderFactory
import com.rallato.clientapp.im.chat.holder.AsstMsgWebHolder as AsstMsgHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentAsst
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class AsstMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) :
    CvsMsgBaseBean(qSessionInfo, qMsgInfo) {

    fun asstContent() = qMsgInfo.parseContent<QMsgContentAsst>()

    override fun finishDraw(): Boolean {
        return finishDraw
    }

    /**
     * Carries the local drawn flag over to the replacing bean only when it is also an AsstMsgBean;
     * other types are left untouched.
     */
    override fun transferLocalField(imMsgBaseBean: ImMsgBaseBean) {
        super.transferLocalField(imMsgBaseBean)
        (imMsgBaseBean as? AsstMsgBean)?.finishDraw = finishDraw
    }

    /**
     * Records the flag locally as well, because finishDraw() answers from this field rather than
     * from super.
     */
    override fun finishDraw(finishDraw: Boolean) {
        super.finishDraw(finishDraw)
        this.finishDraw = finishDraw
    }

    private var finishDraw = false
    override val holderMetaData: HolderMetaData<AsstMsgBean, AsstMsgHolder> by lazy {
        ChatHolderFactory.AsstMsgMeta()
    }
}
