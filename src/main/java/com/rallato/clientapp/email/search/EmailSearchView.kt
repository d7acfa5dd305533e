/*
 * Declares the search view's actions, each drawing into a supplied StateViewApi: showing a saved
 * keyword, showing results for a folder and keyword, and showing an empty or error state selected
 * by an integer type.
 */
package com.rallato.clientapp.email.search

import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.greendao.history.SearchItem
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface EmailSearchView : Detachable, StateMarker {
    /**
     *  Search For Search History
     */
    fun showSearchItem(stateView: StateViewApi, item: SearchItem)

    /**
     *  show Search Results
     */
    fun showSearchResults(stateView: StateViewApi, folderName: String, keyWord: String)

    /**
     *  Display empty state
     */
    fun showEmptyState(stateView: StateViewApi, type: Int)

    /**
     *  Show error state.
     */
    fun showErrorState(stateView: StateViewApi, type: Int)
}
