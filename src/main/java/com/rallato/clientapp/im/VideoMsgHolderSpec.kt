/*
 * Pairs VideoMsgBean with the right-side message layout im_item_right_msg and a VideoMsgHolder
 * factory, and exposes this as a callable object.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.VideoMsgBean
import com.rallato.clientapp.im.chat.holder.VideoMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * * @文件描述 : 右侧消息替换新的holder
 */
object VideoMsgHolderSpec : () -> HolderMetaData<VideoMsgBean, VideoMsgHolder> {
    /**
     * The true flag goes with the right-side layout, the same pairing of flag and layout that the
     * other right-side message specs use.
     */
    override fun invoke(): HolderMetaData<VideoMsgBean, VideoMsgHolder> =
        HolderMetaData(VideoMsgBean::class.java, R.layout.im_item_right_msg, { parent, layoutId ->
            VideoMsgHolder(parent, layoutId, true)
        }, "im")
}
