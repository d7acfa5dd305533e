/*
 * Creates a FilterGroupHolder, built the same way as in GroupHolderFactory, for the start-padding
 * group spec.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup

object StartPaddingGroupHolderFactory : (ViewGroup, Int, FilterGroupMetaDataExtData) -> FilterGroupHolder{
    override fun invoke(
        parent: ViewGroup,
        viewType: Int,
        holderMetaDataExt: FilterGroupMetaDataExtData
    ): FilterGroupHolder {
        return FilterGroupHolder(
            parent,
            viewType,
            holderMetaDataExt
        )
    }
}
