/*
 * Builds HolderMetaData for CommonItemHolder, typed by the ICommonData interface, with the
 * holder_home_search_item layout and the same "im" tag the other factories here pass.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object HomeSearchItemFactory : () -> HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> {
    override fun invoke(): HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> {
        // parent and viewType go straight through to CommonItemHolder.
        return HolderMetaData(
            CommonItemHolder.ICommonData::class.java,
            R.layout.holder_home_search_item,
            { parent, viewType ->
                CommonItemHolder(parent, viewType)
            },
            "im"
        )
    }
}
