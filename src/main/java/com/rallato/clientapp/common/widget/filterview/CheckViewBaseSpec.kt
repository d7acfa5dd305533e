/*
 * Supplies holder metadata that maps ICheckViewData items to the mriginb26 overlying layout, with
 * CheckViewBaseHolderFactory building their holders.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object CheckViewBaseSpec :
    () -> HolderMetaData<ICheckViewData, CheckViewBaseHolder> {
    override fun invoke(): HolderMetaData<ICheckViewData, CheckViewBaseHolder> {
        // Each call returns a new HolderMetaData built from the data class, layout resource and
        // factory, in that positional order.
        return HolderMetaData(
            ICheckViewData::class.java,
            R.layout.holder_checkview_overlying_mriginb26,
            CheckViewBaseHolderFactory
        )
    }
}
