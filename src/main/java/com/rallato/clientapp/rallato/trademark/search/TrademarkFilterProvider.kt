/*
 * Builds the initial two-panel filter navigation for trademark search. Observable.fromCallable
 * runs it on each subscription, so every call returns fresh beans. The first panel holds fixed
 * status choices. The second starts empty and is flagged for a later fetch, which
 * FilterGroupListMapper fills.
 */
package com.rallato.clientapp.rallato.trademark.search

import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavSingleGroupBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.StartPaddingGroupSpec
import com.rallato.clientapp.common.widget.filterview.filterNavTriangleMetaData
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import java.util.concurrent.Callable

internal object TrademarkFilterProvider : Callable<FilterNavSingleGroupBean> {
    override fun call(): FilterNavSingleGroupBean {
        // Single-choice panel: maxCount 1 lets only one of the two status items be checked.
        val statusFilter = IFilterViewData.FilterGroupTitleBean(
            "注册类别",
            showOperation = true,
            filterGroupList = arrayListOf(
                IFilterViewData.FilterGroupBean(
                    name = "",
                    maxCount = 1,
                    isSelectable = true,
                    holderMetaData = StartPaddingGroupSpec(),
                    filterItemList = ArrayList<IFilterViewData.IFilterViewItemData>().apply {
                        add(TrademarkStatusBean("已注册类别", "已注册", false))
                        // The second argument is what TrademarkStatusNameMapper returns, so this
                        // item becomes five status values in the request.
                        add(TrademarkStatusBean("未注册类别", "待审中,已初审,已销亡,已消亡,已驳回", false))
                    }
                )
            )
        )
        // 类别列表为空，展开时再请求数据
        val classifyBean = IFilterViewData.FilterGroupTitleBean(
            "筛选",
            needReqData = true,
            filterGroupList = arrayListOf(
                IFilterViewData.FilterGroupBean(
                    name = "",
                    maxCount = 3,
                    isSelectable = false,
                    holderMetaData = FilterItemHelper.getFilterGroupMetaData(),
                    filterItemList = ArrayList()
                )
            )
        )
        // List order matters, because reqSearchData reads statuses at index 0 and classes at index
        // 1.
        return FilterNavSingleGroupBean(
            FilterNavBean(
                arrayListOf(
                    statusFilter,
                    classifyBean
                ),
                filterNavTriangleMetaData
            )
        )
    }
}
