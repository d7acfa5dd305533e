/*
 * Carries one row of filter tabs: the filter data it lists, a mutable layout weight that defaults
 * to 1, and holder metadata that defaults to filterNavLineMetaData.
 */
package com.rallato.clientapp.common.widget.filterview

import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

class FilterNavBean(
    val filterViewList: List<IFilterViewData>,
    override val holderMetaData: HolderMetaData<FilterNavBean,  BaseViewHolder<FilterNavBean>> = filterNavLineMetaData,
    weight: Float = 1f
) : HolderMetaDataProvider
{
    var weight: Float = weight

}
