/*
 * Multi-tab base that searches only when shown: a search starts from init when a key exists, and
 * search events are skipped while hidden.
 */
package com.rallato.clientapp.common.container.search

/**
 * 搜索结果页多选项基类
 */
abstract class CommonSearchResultMultiFragment<P : SearchPresenter> : CommonSearchResultFragment<P>() {

    override var multiInitDataOnVisible = true

    override fun initData() {
        super.initData()
        if(curSearchKey == ""){
            return
        }
        // Posting defers the search until the view is attached.
        view?.post {
            onDoSearchMulti()
        }
    }

    protected final override fun onDoSearch() {
        if(!userVisibleHint) return
        onDoSearchMulti()
    }


    abstract fun onDoSearchMulti()
}
