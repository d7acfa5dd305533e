/*
 * Wraps a video message. The content is cast from the parsed message info on each call. The holder
 * metadata is picked once, on first access, from whether the message is self-sent.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.VideoMsgHolderSpec
import com.rallato.clientapp.im.VideoMsgMetaFactory
import com.rallato.clientapp.im.chat.holder.VideoMsgHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentVideo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * @description 视频消息
 */
class VideoMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) : CvsMsgBaseBean(qSessionInfo, qMsgInfo) {

    fun videoContent(): QMsgContentVideo {
        // The cast throws ClassCastException if parseContent returns anything other than
        // QMsgContentVideo.
        return qMsgInfo.parseContent() as QMsgContentVideo
    }


    // Self-sent and received videos use different holders
    override val holderMetaData: HolderMetaData<VideoMsgBean, VideoMsgHolder> by lazy {
        // Because the value is lazy, isSelfSend is checked only on first access, and every later
        // read returns the same spec instance.
        if (qMsgInfo.isSelfSend()) VideoMsgHolderSpec() else VideoMsgMetaFactory()
    }
}
