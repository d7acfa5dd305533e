/*
 * Supplies the filter group holder factory with the start_padding layout and
 * StartPaddingGroupHolderFactory.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderFactory

object StartPaddingGroupSpec : () -> ViewHolderFactory<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, FilterGroupHolder> {
    override fun invoke(): ViewHolderFactory<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, FilterGroupHolder> {
        return ViewHolderFactory(
            IFilterViewData.IFilterViewGroupData::class.java,
            R.layout.holder_filterview_group_start_padding,
            FilterGroupMetaDataExtData(
                SelectAllItemFactory,
                spanCount = 3
            ),
            StartPaddingGroupHolderFactory
        )
    }
}
