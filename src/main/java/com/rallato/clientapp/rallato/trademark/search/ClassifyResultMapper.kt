/*
 * Turns the classification response into filter data for the panel that asked for it. The
 * passed-in IFilterViewData is changed in place and returned. Its group list is replaced with a
 * single group that holds every item of the response.
 */
package com.rallato.clientapp.rallato.trademark.search

import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.FilterGroupBean
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkClassifyBean
import io.reactivex.functions.Function

/**
 * ClassifyResultMapper 一个从网络进行更新过滤器的map
 */
internal class ClassifyResultMapper(private val filterViewData: IFilterViewData) :
    Function<TrademarkClassifyBean.TrademarkClassifyWrapperBean, IFilterViewData> {
    override fun apply(it: TrademarkClassifyBean.TrademarkClassifyWrapperBean): IFilterViewData {
        filterViewData.filterGroupList = mutableListOf(
            FilterGroupBean(
                "",
                Int.MAX_VALUE,
                false,
                FilterItemHelper.getFilterGroupMetaData(),
                it.data
            )
        )
        // Marks the data as loaded; reqSearchData checks this flag before it builds the classify
        // parameter.
        filterViewData.needReqData = false
        return filterViewData
    }
}
