/*
 * Builds the HolderMetaData that binds filter group data to the time filter layout. Its lambda
 * hands the parent and layout straight to FilterTimeViewHolder, so the holder needs no other
 * input.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

private object FilterTimeFactory : () -> HolderMetaData<IFilterViewData.IFilterViewGroupData, FilterTimeViewHolder> {
    override fun invoke(): HolderMetaData<IFilterViewData.IFilterViewGroupData, FilterTimeViewHolder> {
        return HolderMetaData(IFilterViewData.IFilterViewGroupData::class.java, R.layout.holder_filterview_time, { parent, i ->
            FilterTimeViewHolder(parent, i)
        })
    }
}
