/*
 * View contract for a filtered search result screen, joining the search, result, message and
 * filter views under one presenter type.
 */
package com.rallato.clientapp.rallato.common.searchresult

import com.rallato.clientapp.common.container.search.SearchView
import com.rallato.clientapp.common.widget.filterview.mvp.FilterView
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView

interface SearchResultFilterView<ITEM_DATA> : SearchView<SearchResultContractWithFilter.Presenter>,
    SearchResultView<SearchResultContractWithFilter.Presenter, ITEM_DATA>, MessageView,
    FilterView<SearchResultContractWithFilter.Presenter> {

}
