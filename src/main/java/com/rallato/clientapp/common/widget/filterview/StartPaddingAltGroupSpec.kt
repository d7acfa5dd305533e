/*
 * Supplies the filter group holder factory with the start_padding_1 layout and
 * StartPaddingAltGroupHolderFactory.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderFactory

object StartPaddingAltGroupSpec : () -> ViewHolderFactory<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, FilterGroupHolder> {
    override fun invoke(): ViewHolderFactory<FilterGroupMetaDataExtData, IFilterViewData.IFilterViewGroupData, FilterGroupHolder> {
        return ViewHolderFactory(
            IFilterViewData.IFilterViewGroupData::class.java,
            R.layout.holder_filterview_group_start_padding_1,
            FilterGroupMetaDataExtData(
                null,
                spanCount = 4
            ),
            StartPaddingAltGroupHolderFactory
        )
    }
}
