/*
 * Describes project group rows with the extended HolderMetaDataExt form. Besides the data class,
 * layout and holder lambda, it carries a FilterGroupMetaDataExtData that the created holder can
 * read.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.filterview.project.FilterProjectGroupHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

internal object ProjectGroupHolderFactory : () -> HolderMetaDataExt<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, FilterProjectGroupHolder> {

    /**
     * The creation lambda receives the metadata object itself, so each FilterProjectGroupHolder
     * gets the extra group data built alongside it, here null and 4.
     */
    override fun invoke(): HolderMetaDataExt<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, FilterProjectGroupHolder> =
        HolderMetaDataExt(
            IFilterViewData.IFilterViewGroupData::class.java,
            R.layout.holder_filterview_group_start_padding,
            FilterGroupMetaDataExtData(null, 4),
            { parent, layout, holderMetaDataExt -> FilterProjectGroupHolder(parent, layout, holderMetaDataExt) }
        )
}
