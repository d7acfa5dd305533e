/*
 * Maps ICheckViewData items to the holder_checkview_checkbox_left_mriginlr32 layout in the
 * "rallato" group, with CheckViewCheckBoxHolderCreator building each holder.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val CheckViewCheckBoxMetaData2: HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> =
        HolderMetaData(ICheckViewData::class.java, R.layout.holder_checkview_checkbox_left_mriginlr32, CheckViewCheckBoxHolderCreator, "rallato")
