/*
 * Layout flags for FilterNavGroupHolder. The data-class hash code is the view type, so equal flags
 * share a view type.
 */
package com.rallato.clientapp.common.widget.filterview

import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

data class FilterNavGroupMetaDataExt(val isVertical: Boolean=true,val isHorizontalWrap: Boolean=false) :
    ViewTypeProvider {
    override fun getViewType(): Int {
        return hashCode()
    }
}
