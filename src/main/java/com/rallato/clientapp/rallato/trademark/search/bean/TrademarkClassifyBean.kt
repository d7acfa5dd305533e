package com.rallato.clientapp.rallato.trademark.search.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * [商标分类]
 */
class TrademarkClassifyBean : IApiBean, IFilterViewData.IFilterViewItemData, CommonBgTextHolder.ICommonBgTextData {

    // 包装VO
    class TrademarkClassifyWrapperBean(
        override var data: List<TrademarkClassifyBean>
    ) : Bean2<TrademarkClassifyBean>()


    override var cvhChecked: Boolean = false

    var bigTypeId: String = ""
    var bigTypeName: String = ""

    /**
     * filterViewKey reads bigTypeName on every access, so it follows later changes.
     */
    override val filterViewKey: String
        get() = bigTypeName
    override var cvhEnable: Boolean = true
    /**
     * Falls back to filterViewKey until a title is assigned.
     */
    override var filterTitleKey: String = ""
        get() = if (field.isEmpty()) filterViewKey else field

    /**
     * Like filterViewKey, this getter reads bigTypeName on every access, so it follows later
     * changes.
     */
    override val comBgTKey: String
        get() = bigTypeName

    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewBaseHolder> =
        FilterItemHelper.commonBgTextHolderMetaData()
}
