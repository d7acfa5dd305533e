/*
 * Pairs FaceMsgBean with the left-side message layout im_item_left_msg and a FaceMsgHolder
 * factory; FaceMsgRightHolderSpec is the right-side counterpart.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.FaceMsgBean
import com.rallato.clientapp.im.chat.holder.FaceMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * * @文件描述 : 左侧消息表情替换新的holder
 */
object FaceMsgLeftHolderSpec : () -> HolderMetaData<FaceMsgBean, FaceMsgHolder> {
    /**
     * The false flag goes with the left layout, and the right-side spec passes true; keep the flag
     * and the layout matched when changing either.
     */
    override fun invoke(): HolderMetaData<FaceMsgBean, FaceMsgHolder> =
        HolderMetaData(FaceMsgBean::class.java, R.layout.im_item_left_msg, { parent, layoutId ->
            FaceMsgHolder(parent, layoutId, false)
        }, "im")
}
