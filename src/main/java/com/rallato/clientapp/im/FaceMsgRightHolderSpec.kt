/*
 * Pairs FaceMsgBean with the right-side message layout im_item_right_msg and a FaceMsgHolder
 * factory; FaceMsgLeftHolderSpec is the left-side counterpart.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.FaceMsgBean
import com.rallato.clientapp.im.chat.holder.FaceMsgHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * * @文件描述 : 右侧消息表情替换新的holder
 */
object FaceMsgRightHolderSpec : () -> HolderMetaData<FaceMsgBean, FaceMsgHolder> {
    /**
     * The true flag goes with the right layout, and the left-side spec passes false; keep the flag
     * and the layout matched when changing either.
     */
    override fun invoke(): HolderMetaData<FaceMsgBean, FaceMsgHolder> =
        HolderMetaData(FaceMsgBean::class.java, R.layout.im_item_right_msg, { parent, layoutId ->
            FaceMsgHolder(parent, layoutId, true)
        }, "im")
}
