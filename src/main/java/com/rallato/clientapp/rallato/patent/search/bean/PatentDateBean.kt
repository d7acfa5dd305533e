/*
 * A date option for the patent search filter, drawn by the shared background-text holder. Its
 * filter key and title are both taken from the display text given at construction, while the
 * holder label reads dateShowStr each time.
 */
package com.rallato.clientapp.rallato.patent.search.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IFilterViewItemData
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class PatentDateBean(
    var dateStr: String = "",
    var dateShowStr: String = ""
) : IApiBean, IFilterViewItemData,
    CommonBgTextHolder.ICommonBgTextData {
    // Fixed to the display text given at construction
    override val filterViewKey: String = dateShowStr

    /**
     * Starts empty, but the init block below overwrites it, so a new bean's title equals its
     * display text.
     */
    override var filterTitleKey: String = ""

    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewBaseHolder> =
        FilterItemHelper.commonBgTextHolderMetaData()

    override var cvhEnable: Boolean = true

    /**
     * Computed on each read, so unlike filterViewKey it follows later changes to dateShowStr.
     */
    override val comBgTKey: String
        get() = dateShowStr

    override var cvhChecked: Boolean = false

    /**
     * Runs after the property initializers above, so filterViewKey is already set when it is
     * copied.
     */
    init {
        filterTitleKey = filterViewKey
    }
}
