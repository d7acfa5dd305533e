/*
 * Registers ICheckViewData items against the left-checkbox layout under the "rallato" tag. Its
 * holders come from CheckViewCheckBoxHolderCreator, whereas CheckViewExtMetaData uses
 * CheckViewCheckBoxHolderFactory for the same layout.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object CheckViewCheckBoxMetaData : () -> HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> {
    override fun invoke(): HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> {
        return HolderMetaData(ICheckViewData::class.java, R.layout.holder_checkview_checkbox_left_mriginlr32, CheckViewCheckBoxHolderCreator,"rallato")
    }
}
