package com.rallato.clientapp.common.widget.filterview

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * The filter bar's events for its page (the page's view model): a confirmed bar, a tab that asks
 * for its groups from the server and the answer, a tapped tab, a tab whose title is to be shown.
 */
class FilterViewModel : ViewModel() {
    /** The bar after a confirm, reset or tab change: the page searches again. */
    val confirmData = MutableLiveData<FilterNavListBean>()

    /** A tab whose groups are to be fetched (needReqData). */
    val viewData = MutableLiveData<IFilterViewData>()

    /** A tab with its fetched groups: its box opens. */
    val subFilterData = MutableLiveData<IFilterViewData>()

    /** A tab that the user tapped. */
    val subFilterLiveData = MutableLiveData<IFilterViewData>()

    /** A tab whose title is to show its chosen item. */
    val filterMutableData = MutableLiveData<IFilterViewData>()
}
