/*
 * Builds the holder registration for check-view items as a HolderMetaData that pairs
 * ICheckViewData with the overlying check-view layout and a creation lambda that makes a
 * CheckViewOverlyingHolder.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.CheckViewOverlyingHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

private object CheckViewOverlyingFactory : () -> HolderMetaData<ICheckViewData, CheckViewBaseHolder> {
    /**
     * Each call builds a new HolderMetaData. Every holder the lambda creates is given item data
     * fetched from FilterItemHelper.getCheckViewItemData() at creation time.
     */
    override fun invoke(): HolderMetaData<ICheckViewData, CheckViewBaseHolder> =
        HolderMetaData(
            ICheckViewData::class.java,
            R.layout.holder_checkview_overlying_mriginb26_156,
            { parent, layout ->
                CheckViewOverlyingHolder(FilterItemHelper.getCheckViewItemData(), parent, layout)
            }
        )
}
