/*
 * Wraps a video message and its session as a search-preview item, exposing the message's parsed
 * video content and the holder metadata used to render the row.
 */
package com.rallato.clientapp.im.search.bean

import com.rallato.clientapp.im.CvsVideoPreviewMetaFactory
import com.rallato.clientapp.im.search.category.holder.VideoPreviewHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentVideo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class CvsVideoPreviewBean(qMsgInfo: MsgInfo, qSessionInfo: QSessionInfo):CvsMsgPreviewBaseBean(qMsgInfo,qSessionInfo){
    /**
     * Parses the message content again on every call, because nothing is cached here.
     */
    fun videoContent(): QMsgContentVideo = qMsgInfo.parseContent<QMsgContentVideo>()
    override val holderMetaData: HolderMetaData<CvsVideoPreviewBean,VideoPreviewHolder>
            by lazy{CvsVideoPreviewMetaFactory()}
}
