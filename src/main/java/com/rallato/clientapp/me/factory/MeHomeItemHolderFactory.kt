/*
 * Describes the me-home service item. It binds StatusBean, imported here as MeHomeItemBean, to its
 * layout and view holder constructor under the "me" tag.
 */
package com.rallato.clientapp.me.factory

import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.StatusBean as MeHomeItemBean
import com.rallato.clientapp.me.holder.MeHomeItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 描述: 我的主页条目的HolderFactory对象
 */
object MeHomeItemHolderFactory :() -> HolderMetaData<MeHomeItemBean, MeHomeItemViewHolder>{
    override fun invoke(): HolderMetaData<MeHomeItemBean, MeHomeItemViewHolder> {
        // As a function object, this factory fits wherever a () -> HolderMetaData is expected, and
        // it yields fresh metadata on every call.
        return HolderMetaData(
            MeHomeItemBean::class.java,
            R.layout.item_me_home_service,
            ::MeHomeItemViewHolder,
            "me"
        )
    }
}
