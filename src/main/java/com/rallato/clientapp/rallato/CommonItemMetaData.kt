/*
 * Registers CommonItemHolder.ICommonData items under the "rallato" tag with layout id 0 rather
 * than a layout resource. Its holders come from CommonItemHolderCreator, which passes only the
 * parent.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object CommonItemMetaData: () -> HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>  {
    override fun invoke(): HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> {
        return HolderMetaData(CommonItemHolder.ICommonData::class.java,0,CommonItemHolderCreator,"rallato")
    }

}
