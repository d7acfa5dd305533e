/*
 * Fills the class filter panel with fetched trademark classes. apply overwrites the given filter
 * data in place with one unnamed group holding the response items, then clears needReqData so
 * reqSearchData starts reading this panel.
 */
package com.rallato.clientapp.rallato.trademark.search

import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkClassifyBean
import io.reactivex.functions.Function

internal class FilterGroupListMapper(val iFilterViewData: IFilterViewData) :
    Function<TrademarkClassifyBean.TrademarkClassifyWrapperBean, IFilterViewData> {

    override fun apply(it: TrademarkClassifyBean.TrademarkClassifyWrapperBean): IFilterViewData {
        // Replaces the empty placeholder group, including its cap of 3, with a group that has no
        // limit.
        iFilterViewData.filterGroupList = arrayListOf(
            IFilterViewData.FilterGroupBean(
                name = "",
                maxCount = Int.MAX_VALUE,
                isSelectable = false,
                holderMetaData = FilterItemHelper.getFilterGroupMetaData(),
                filterItemList = it.data
            )
        )
        iFilterViewData.needReqData = false
        return iFilterViewData
    }

}
