/*
 * Wraps a voice message for the chat list. It picks a right-side or left-side holder depending on
 * whether the current user sent the message, and reads the sound content and its read flag from
 * the message info. It also keeps UI-only state that is not stored in the message info: whether
 * the text conversion is shown, the translated text, the last click action and a playing flag.
 * transferLocalField carries that state onto another bean, after the base class copies its own
 * fields.
 */
package com.rallato.clientapp.im.chat.bean

import com.rallato.clientapp.im.ChatHolderFactory
import com.rallato.clientapp.im.chat.holder.SoundMsgHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentSound
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 语音消息Bean
 */
class SoundMsgBean(qSessionInfo: QSessionInfo, qMsgInfo: MsgInfo) :
    CvsMsgBaseBean(qSessionInfo, qMsgInfo) {
    /**
     * Possible values for clickOp; click_op_none is the starting value.
     */
    companion object {
        const val click_op_none = 1
        const val click_op_play = 2
        const val click_op_translation = 3
    }

    /**
     * Chosen once, on first access; self-sent messages get the right-side layout and all others
     * the left.
     */
    override val holderMetaData: HolderMetaData<SoundMsgBean, SoundMsgHolder> by lazy {
        if (qMsgInfo.isSelfSend()) ChatHolderFactory.SoundMsgRightMeta() else ChatHolderFactory.SoundMsgLeftMeta()
    }

    fun soundContent(): QMsgContentSound = qMsgInfo.parseContent()

    /**
     * Parses the content again on each call rather than reusing a cached result.
     */
    fun soundIsRead() = qMsgInfo.parseContent<QMsgContentSound>().isHasRead
    var isShowConvert = false
    var translateText = ""
    var clickOp = click_op_none
    var isPlaying = false
    /**
     * Each local field is copied only when the target is a SoundMsgBean; other targets get just
     * what the base implementation copies.
     */
    override fun transferLocalField(imMsgBaseBean: ImMsgBaseBean) {
        super.transferLocalField(imMsgBaseBean)
        if (imMsgBaseBean is SoundMsgBean) {
            imMsgBaseBean.isShowConvert = isShowConvert
        }
        if (imMsgBaseBean is SoundMsgBean) {
            imMsgBaseBean.translateText = translateText
        }
        if (imMsgBaseBean is SoundMsgBean) {
            imMsgBaseBean.clickOp = clickOp
        }
        if (imMsgBaseBean is SoundMsgBean) {
            imMsgBaseBean.isPlaying = isPlaying
        }
    }

}
