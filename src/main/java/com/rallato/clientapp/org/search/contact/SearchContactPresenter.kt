/*
 * Presenter contract for contact search: postDoSearch runs a search for a key, and its state view
 * and paging helpers default to null when left out.
 */
package com.rallato.clientapp.org.search.contact

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.container.search.CommonSearchResultContract
import com.rallato.clientapp.common.widget.stateview.StateViewHolder

interface SearchContactPresenter : CommonSearchResultContract.Presenter {
    fun postDoSearch(curSearchKey: String, stateViewHolder: StateViewHolder? = null, pagingDataHelper: PagingDataHelper? = null)
}
