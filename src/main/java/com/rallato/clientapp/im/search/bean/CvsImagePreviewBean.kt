/*
 * Wraps one image message and its session as an image-preview search result. It binds to its
 * holder through a lazily built item factory and gives the holder the parsed image content and the
 * message id.
 */
package com.rallato.clientapp.im.search.bean

import com.rallato.clientapp.im.CvsImagePreviewItemFactory
import com.rallato.clientapp.im.search.category.holder.ImagePreviewHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentImage
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class CvsImagePreviewBean(qMsgInfo: MsgInfo,
                          qSessionInfo: QSessionInfo
): CvsMsgPreviewBaseBean(qMsgInfo, qSessionInfo) {
    /**
     * Built on first access, then reused by this bean for its lifetime.
     */
    override val holderMetaData: HolderMetaData<CvsImagePreviewBean, ImagePreviewHolder> by lazy { CvsImagePreviewItemFactory() }

    /**
     * Calls parseContent on every call and keeps no copy, so a caller that needs the content often
     * should hold on to the result.
     */
    fun imageContent():QMsgContentImage{
        return qMsgInfo.parseContent<QMsgContentImage>()
    }
    fun messageIdInfo():QMessageIdInfo{
        return qMsgInfo.messageIdInfo
    }
}
