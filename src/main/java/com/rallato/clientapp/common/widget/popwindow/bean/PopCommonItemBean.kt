package com.rallato.clientapp.common.widget.popwindow.bean

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.rallato.clientapp.common.widget.popcommonitem.popCommonItemMetaData
import com.rallato.clientapp.common.widget.popwindow.holder.PopCommonItemHolder

/**
 * One action row of a popup list: its text (and tip), what a tap does, and the row look (datas).
 */
class PopCommonItemBean(
    private val text: CharSequence,
    private val tipText: String? = null,
    private val action: () -> Unit = { },
    private val datas: HolderMetaData<PopCommonItemHolder.IPopItemShowData, PopCommonItemHolder> = popCommonItemMetaData
) : PopCommonItemHolder.IPopItemShowData, HolderBean {

    override val holderMetaData: HolderMetaData<PopCommonItemHolder.IPopItemShowData, PopCommonItemHolder>
        get() = datas

    override fun getTitleStr(): CharSequence = text

    override fun getTipText(): String? = tipText

    override fun onItemClick() {
        action()
    }
}
