package com.gardelia.hcanyz.qzdlibrary.base.fragment

/**
 * The head of a selection screen: the selected items and a search box. The screen hands in the
 * selection ([updateData]) and learns of searches and removals through its [OnSearchListener].
 */
abstract class BaseSelectAndSearchHeadFragment : BaseFragment() {

    interface OnSearchListener {
        fun onSearch(keyword: String)

        fun onSearchStateChanged(searching: Boolean)

        fun onRemoveSelected(item: Any)
    }

    private var searchListener: OnSearchListener? = null

    fun getSearchListener(): OnSearchListener? = searchListener

    fun setSearchListener(listener: OnSearchListener?) {
        searchListener = listener
    }

    /**
     * Clears the search box.
     */
    abstract fun endSearch()

    /**
     * Shows the current selection.
     */
    abstract fun updateData(selects: List<Any>)
}
