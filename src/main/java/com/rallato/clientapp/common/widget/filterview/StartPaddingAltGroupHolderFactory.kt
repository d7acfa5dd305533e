/*
 * Creates a FilterGroupHolder exactly as GroupHolderFactory does, so the layout and extension data
 * from its spec are the only differences.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup

object StartPaddingAltGroupHolderFactory : (ViewGroup, Int, FilterGroupMetaDataExtData) -> FilterGroupHolder{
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
