package com.rallato.clientapp.email.search

import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.history.SearchItem
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * Groups the search data-source contract; every call returns an Observable so callers stay off the
 * database thread.
 */
interface EmailSearchContract {

    /**
     *  email search
     */
    interface DataSource : ViewMarker {

        /**
         *  Saved email search keywords
         */
        fun saveSearchHistory(item: SearchItem): Observable<Boolean>

        /**
         *  Get search bar related keys
         */
        fun getSearchHistory(searchType: Int): Observable<MutableList<SearchItem>>

        /**
         *  Clear all related keys stored in search box
         */
        fun deleteSearchHistory(searchType: Int): Observable<Boolean>

        /**
         *  search Mail Messages
         */
        fun searchMailMessages(folderName: String, searchKey: String): Observable<List<EmailDetailBean>>
    }
}
