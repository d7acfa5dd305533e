/*
 * Declares the contract for contact search: a data source that returns contact beans for a key, a
 * presenter that starts a search, and a view that shows the results or reacts to an error.
 */
package com.rallato.clientapp.im.search.contact

import com.rallato.clientapp.common.container.search.CommonSearchResultContract
import com.rallato.clientapp.common.container.search.SearchDataSource
import com.rallato.clientapp.common.container.search.SearchView
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.search.contact.bean.ConstantBean
import io.reactivex.Observable

interface SearchContact {

    interface DataSource : SearchDataSource {
        fun reqDoSearch(curSearchKey: String): Observable<MutableList<ConstantBean>>

    }

    interface Presenter:CommonSearchResultContract.Presenter{
        /**
         * The state holder is optional and defaults to null, which is what the fragment's own
         * search call relies on.
         */
        fun postDoSearch(curSearchKey: String, stateViewHolder: StateViewHolder? = null)
    }

    interface View:SearchView<Presenter>{

        fun refreshSearchList(searchList: List<ConstantBean>)
        fun error()
    }
}
