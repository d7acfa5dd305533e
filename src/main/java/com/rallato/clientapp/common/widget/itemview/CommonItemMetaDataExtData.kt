/*
 * Item-holder flags whose view type comes from their own values.
 */
package com.rallato.clientapp.common.widget.itemview

import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewTypeProvider

data class CommonItemMetaDataExtData(val isRootClick: Boolean = true, val isShowRedPoint: Boolean = true) : ViewTypeProvider {

    /**
     * The data-class hashCode depends only on the two flags, so equal flag pairs give the same
     * view type.
     */
    override fun getViewType() = hashCode()

}
