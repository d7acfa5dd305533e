/*
 * Operations a filter view asks its presenter for: reload the filter list, optionally with a
 * callback, and fetch sub-filter data.
 */
package com.rallato.clientapp.common.widget.filterview.mvp

import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData

interface FilterPresenterOps {
    fun postRestFilterDate()
    fun postGetFilterData(handle: (FilterNavListBean) -> Unit)
    fun postGetSubFilterData(iFilterViewData: IFilterViewData)
}
