package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.FaceMsgLeftHolderSpec
import com.rallato.clientapp.im.FaceMsgRightHolderSpec
import com.rallato.clientapp.im.chat.holder.FaceMsgHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 基础 表情 消息内容 实体对象
 *
 * @param qSessionInfo 与消息关联的会话信息
 * @param qMsgInfo 基础消息对象
 */
class FaceMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) :
    CvsMsgBaseBean(qSessionInfo, qMsgInfo) {

    /** 懒加载 穿件 表情消息对应的 界面 item holder */
    override val holderMetaData: HolderMetaData<FaceMsgBean, FaceMsgHolder> by lazy {
        // The lazy value is computed once on first access, so the self or other layout is fixed by
        // the sender at that moment.
        if (qMsgInfo.isSelfSend()) FaceMsgRightHolderSpec()
        else FaceMsgLeftHolderSpec()
    }
}
