/*
 * Supplies the view holder factory for filter group data, using the basic group layout and
 * GroupHolderFactory.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderFactory

object GroupSpec : () -> ViewHolderFactory<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, FilterGroupHolder> {
    override fun invoke(): ViewHolderFactory<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, FilterGroupHolder> {
        return ViewHolderFactory(
            IFilterViewData.IFilterViewGroupData::class.java,
            R.layout.holder_filterview_group,
            FilterGroupMetaDataExtData(
                null,
                spanCount = 1
            ),
            GroupHolderFactory
        )
    }
}
