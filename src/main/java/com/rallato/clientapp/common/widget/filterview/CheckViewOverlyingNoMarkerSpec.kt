/*
 * Supplies holder metadata that maps ICheckViewData items to the no-marker overlying layout, with
 * CheckViewOverlyingNoMarkerHolderFactory building the holders.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object CheckViewOverlyingNoMarkerSpec :
    () -> HolderMetaData<ICheckViewData, CheckViewBaseHolder> {
    /**
     * Each call returns a new HolderMetaData, so layout and factory always stay paired with each
     * other.
     */
    override fun invoke(): HolderMetaData<ICheckViewData, CheckViewBaseHolder> {
        return HolderMetaData(
            ICheckViewData::class.java,
            R.layout.holder_checkview_overlying_mriginb26_156_no_marker,
            CheckViewOverlyingNoMarkerHolderFactory
        )
    }
}
