/*
 * Holds one trademark status as a filter entry that is also shown as a simple text item. The name
 * property supplies the displayed text, and at construction it also supplies the filter key and
 * title.
 */
package com.rallato.clientapp.rallato.trademark.search.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

// 商标状态
class TrademarkStatusBean(
    override var name: String,
    val status: String, override var checked: Boolean
) : IApiBean, IFilterViewData, SimpleTextHolder.ISimpleTextData, IFilterViewData.IFilterViewItemData {
    // 显示名称始终取 name
    override var stName: CharSequence = ""
        get() = name
    override var showOperation: Boolean = true
    /**
     * Copied from name once at construction, so later changes to name reach stName but not this
     * key or filterTitleKey.
     */
    override val filterViewKey: String = name
    override var isNeedResetRefreshTitle: Boolean = false
    override var isUpdateTitle: Boolean = false
    override var isCopyData: Boolean = true
    override var cvhEnable: Boolean = true
    override var cvhChecked: Boolean = false
    override var viewWeight: Float = 1f
    override var needReqData: Boolean = false
    override var filterTitleKey: String = filterViewKey
    override var filterGroupList: List<IFilterViewData.IFilterViewGroupData> = mutableListOf()

    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewBaseHolder> =
        FilterItemHelper.simpleTextHolderMetaData()

    /**
     * Uses the clone implementation inherited from IFilterViewData, chosen explicitly through
     * super<IFilterViewData>.
     */
    override fun clone(): Any = super<IFilterViewData>.clone()
}
