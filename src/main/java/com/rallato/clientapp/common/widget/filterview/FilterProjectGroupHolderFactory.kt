/*
 * Creates FilterProjectGroupHolder instances for a parent and view type, passing the group
 * extension data through unchanged.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.filterview.project.FilterProjectGroupHolder

object FilterProjectGroupHolderFactory : (ViewGroup, Int, FilterGroupMetaDataExtData) -> FilterProjectGroupHolder{
    override fun invoke(
        parent: ViewGroup,
        viewType: Int,
        holderMetaDataExt: FilterGroupMetaDataExtData
    ): FilterProjectGroupHolder {
        // The extension data, such as span count, comes from whichever spec registers this
        // factory.
        return FilterProjectGroupHolder(
            parent,
            viewType,
            holderMetaDataExt
        )
    }
}
