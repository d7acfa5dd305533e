/*
 * Callbacks the presenter uses to hand loaded filter lists and sub-filter data back to the view.
 */
package com.rallato.clientapp.common.widget.filterview.mvp

import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData

interface FilterViewActions {
    fun refreshFilterData(filterGroupTitleBean: FilterNavListBean)
    fun refreshSubFilterData(iFilterViewData: IFilterViewData)
}
