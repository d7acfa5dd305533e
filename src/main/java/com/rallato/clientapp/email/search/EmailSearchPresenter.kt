/*
 * Declares what the search screen's presenter exposes: a loading signal, mail results that may be
 * null, a newly saved keyword, and the stored history list.
 */
package com.rallato.clientapp.email.search

import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.history.SearchItem
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface EmailSearchPresenter : PresenterOwner<EmailSearchView>, MessageView {

    fun showLoading()

    /**
     *  show Email Results
     */
    fun showEmailResults(data: List<EmailDetailBean>?)

    /**
     *  Search For Search History
     */
    fun onSearchItemSaved(item: SearchItem)


    /**
     *  show Search History
     */
    fun showSearchHistory(it: List<SearchItem>)
}
