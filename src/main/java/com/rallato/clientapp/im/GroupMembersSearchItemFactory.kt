/*
 * Builds HolderMetaData for CommonItemHolder with the holder_group_members_search_item layout. Its
 * data type is the interface CommonItemHolder.ICommonData, not a concrete bean class.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object GroupMembersSearchItemFactory : () -> HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> {
    override fun invoke(): HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> {
        // Uses the same data type and holder as HomeSearchItemFactory, and only the layout
        // resource differs.
        return HolderMetaData(
            CommonItemHolder.ICommonData::class.java,
            R.layout.holder_group_members_search_item,
            { parent, viewType ->
                CommonItemHolder(parent, viewType)
            },
            "im"
        )
    }
}
