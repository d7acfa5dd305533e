/*
 * Supplies holder metadata that maps ICheckViewData items to the fork overlying layout, built by
 * CheckViewOverlyingHolderFactory.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.checkview.CheckViewOverlyingHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object CheckViewOverlyingSpec :
    () -> HolderMetaData<ICheckViewData, CheckViewOverlyingHolder> {
    /**
     * Unlike CheckViewBaseSpec, this one is typed with the concrete CheckViewOverlyingHolder, and
     * each call returns a new instance.
     */
    override fun invoke(): HolderMetaData<ICheckViewData, CheckViewOverlyingHolder> {
        return HolderMetaData(
            ICheckViewData::class.java,
            R.layout.holder_checkview_overlying_fork_mriginb26,
            CheckViewOverlyingHolderFactory
        )
    }
}
