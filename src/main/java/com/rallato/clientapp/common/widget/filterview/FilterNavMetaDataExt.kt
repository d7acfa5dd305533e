/*
 * The isTriangle, subLayoutId and isHasLine settings. The data-class hash code serves as the view
 * type, so equal settings share one.
 */
package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

data class FilterNavMetaDataExt(
    val isTriangle: Boolean=true,
    val subLayoutId:Int=R.layout.holder_filterview_title_item_triangle,
    val isHasLine: Boolean=true
) :
    ViewTypeProvider {
    override fun getViewType(): Int {
        return hashCode()
    }
}
