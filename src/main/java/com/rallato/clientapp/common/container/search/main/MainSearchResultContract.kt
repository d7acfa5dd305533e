/*
 * Groups the main search result screen's roles into one contract: a data source, a presenter, and
 * a view that owns that presenter and shows messages. Each role joins library MVP markers with
 * shared search interfaces.
 */
package com.rallato.clientapp.common.container.search.main

import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.common.container.search.CommonSearchResultContract
import com.rallato.clientapp.common.container.search.SearchView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker

interface MainSearchResultContract {

    interface DataSource : ViewMarker, SearchDataSource

    interface Presenter : Detachable, StateMarker, CommonSearchResultContract.Presenter

    /**
     * Both PresenterOwner and SearchView take this contract's Presenter, so the view holds one
     * presenter type.
     */
    interface View : PresenterOwner<Presenter>, MessageView,
        SearchView<Presenter>
}
