/*
 * Declares the view contract that shows the results of a search inside one session.
 */
package com.rallato.clientapp.im.search.single

import com.rallato.clientapp.common.container.search.SearchView
import com.rallato.clientapp.im.search.bean.CvsSearchBean

/**
 * @Description 聊天记录单个会话搜索View
 */
interface CvsDetailSearchView : SearchView<CvsDetailSearchPresenter> {

    /**
     * Receives the full current result list on every update.
     */
    fun showSearchList(list: MutableList<CvsSearchBean>)
}
