/*
 * Maps TipBean to the tip message layout, and TipHolder takes only parent and view type, with none
 * of the boolean flag the text and video holders receive.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.chat.bean.TipBean
import com.rallato.clientapp.im.chat.holder.TipHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object TipMetaFactory : () -> HolderMetaData<TipBean, TipHolder> {
    override fun invoke(): HolderMetaData<TipBean, TipHolder> {
        return HolderMetaData(TipBean::class.java,R.layout.im_item_tip_msg, {parent, viewType ->
            TipHolder(parent, viewType)
        }, "im")
    }

}
