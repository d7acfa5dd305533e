package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.itemview.CommonItemMetaDataExtData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * Supplies extended holder metadata for ICheckViewData items, adding a CommonItemMetaDataExtData
 * instance alongside the left-checkbox layout, built through CheckViewCheckBoxHolderFactory and
 * tagged "rallato".
 */
internal object CheckViewExtMetaData : () -> HolderMetaDataExt<CommonItemMetaDataExtData, ICheckViewData, CheckViewCheckBoxHolder> {
    override fun invoke(): HolderMetaDataExt<CommonItemMetaDataExtData, ICheckViewData, CheckViewCheckBoxHolder> {
        return HolderMetaDataExt(ICheckViewData::class.java, R.layout.holder_checkview_checkbox_left_mriginlr32, CommonItemMetaDataExtData(), CheckViewCheckBoxHolderFactory,"rallato")
    }
}
