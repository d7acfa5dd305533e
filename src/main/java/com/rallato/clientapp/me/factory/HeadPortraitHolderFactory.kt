/*
 * Describes the head-portrait list item. It pairs the PortraitBean class with its layout and its
 * view holder constructor, tagged "me".
 */
package com.rallato.clientapp.me.factory

import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.PortraitBean as HeadPortraitBean
import com.rallato.clientapp.me.holder.HeadPortraitViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 描述: 头像条目的HolderFactory对象
 */
object HeadPortraitHolderFactory : () -> HolderMetaData<HeadPortraitBean , HeadPortraitViewHolder> {
    override fun invoke(): HolderMetaData<HeadPortraitBean , HeadPortraitViewHolder> {
        // Each invoke builds a new HolderMetaData. The holder constructor is passed as a reference
        // and is not called here.
        return HolderMetaData(
            HeadPortraitBean::class.java,
            R.layout.holder_head_portrait_item,
            ::HeadPortraitViewHolder,
            "me"
        )
    }
}
