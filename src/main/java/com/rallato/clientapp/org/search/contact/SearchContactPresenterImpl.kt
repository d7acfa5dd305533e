/*
 * Asks the contact data source for matches, gives each user a highlighted display title and hands
 * the list to the view. Results pass from reqDoSearch through the paging and state-view bindings
 * into subscribe. There comTitle is set on every item before refreshSearchList is called, and any
 * error goes to view.error(). The subscription joins the presenter's compositeDisposable.
 */
package com.rallato.clientapp.org.search.contact

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.container.search.CommonSearchResultPresenterImpl
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite

class SearchContactPresenterImpl(
    view: SearchContactView, dataSource: SearchContactDataSource) :
    CommonSearchResultPresenterImpl<SearchContactView, SearchContactDataSource>(view, dataSource),
    SearchContactPresenter {
    override fun postDoSearch(curSearchKey: String, stateViewHolder: StateViewHolder?, pagingDataHelper: PagingDataHelper?) {
        // When only a key is given, as the section fragment does, both helpers reach the bindings
        // as null.
        mDataSource.reqDoSearch(curSearchKey, pagingDataHelper)
            .bindPagingData(pagingDataHelper)
            .bindStateView(stateViewHolder, view)
            .subscribe({ searchList ->
                searchList.forEach {
                    // With a nickname, username "alice" and nickname "Al" give "alice (Al)". The "
                    // (Al)" suffix is recoloured and resized, then the search key is highlighted
                    // into that same spannable, which becomes the title.
                    it.comTitle = if (it.nickname != null) {
                        val keywordKey = "${it.username} (${it.nickname})"
                        // grey, smaller nickname suffix, then the search key highlighted on top
                        UtilStringJava.highlightEach(
                            LibraryApplication.app, keywordKey,
                            arrayOf(" (${it.nickname})"),
                            intArrayOf(R.color.common_999),
                            intArrayOf(R.dimen.common_24)
                        ).also {s ->
                            UtilStringJava.highlightKeywordsInto(
                                LibraryApplication.app,
                                keywordKey,
                                arrayOf(curSearchKey),
                                R.color.common_3e59cc, s) }
                    } else {
                        // Without a nickname, only the username is shown, with the search key
                        // highlighted.
                        UtilStringJava.highlightKeywords(
                            LibraryApplication.app, it.username,
                            arrayOf(curSearchKey),
                            R.color.common_3e59cc)
                    }
                }

                // view is nullable here, so when it is null the results are not delivered.
                view?.refreshSearchList(searchList)
            }, {
                view?.error()
            }).add2Composite(compositeDisposable)
    }

}
