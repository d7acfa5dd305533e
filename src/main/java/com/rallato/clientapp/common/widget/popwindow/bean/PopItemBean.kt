/*
 * Adapts a title, an optional subtitle and a click callback into a popup list item for
 * PopCommonItemHolder, using popCommonItemMetaData unless another descriptor is passed.
 */
package com.rallato.clientapp.common.widget.popwindow.bean

import com.rallato.clientapp.common.widget.popcommonitem.popCommonItemMetaData
import com.rallato.clientapp.common.widget.popwindow.holder.PopCommonItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class PopItemBean(
    private var title: CharSequence?,
    private var subTitle: String? = null,
    private val itemClick:()->Unit,
    override val holderMetaData:HolderMetaData<PopCommonItemHolder.IPopItemShowData, PopCommonItemHolder> =
         popCommonItemMetaData
) : PopCommonItemHolder.IPopItemShowData {

    /**
     * A null title is returned as an empty string.
     */
    override fun getTitleStr(): CharSequence = title ?: ""
    override fun getTipText() = subTitle
    override fun onItemClick() { itemClick() }
}
