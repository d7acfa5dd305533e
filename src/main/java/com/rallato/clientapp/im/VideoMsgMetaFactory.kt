/*
 * Maps VideoMsgBean to the left message layout, and it is the only chat factory here passing false
 * to its holder, paired with im_item_left_msg instead of the right layout.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.VideoMsgBean
import com.rallato.clientapp.im.chat.holder.VideoMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Left-side video message.
 */
internal object VideoMsgMetaFactory : () -> HolderMetaData<VideoMsgBean, VideoMsgHolder> {
    override fun invoke(): HolderMetaData<VideoMsgBean, VideoMsgHolder> {
        return HolderMetaData(VideoMsgBean::class.java,R.layout.im_item_left_msg, {parent, viewType ->
            VideoMsgHolder(parent, viewType, false)
        }, "im")
    }

}
