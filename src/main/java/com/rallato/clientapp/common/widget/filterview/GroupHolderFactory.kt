/*
 * Creates a FilterGroupHolder from the parent, view type and group extension data supplied by the
 * registering spec.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup

object GroupHolderFactory : (ViewGroup, Int, FilterGroupMetaDataExtData) -> FilterGroupHolder{
    override fun invoke(
        parent: ViewGroup,
        viewType: Int,
        holderMetaDataExt: FilterGroupMetaDataExtData
    ): FilterGroupHolder {
        // The span count reaches the holder only through holderMetaDataExt.
        return FilterGroupHolder(
            parent,
            viewType,
            holderMetaDataExt
        )
    }
}
