/*
 * View side of the home search: receives the highlighted result lists from both batches and hides
 * the loading indicator.
 */
package com.rallato.clientapp.rallato.home

import com.rallato.clientapp.common.container.search.SearchView
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView

interface HomeSearchView : SearchView<HomeSearchPresenterContract>, MessageView {

    /**
     * Despite the name, the presenter's postDoSearchFirst calls this with six lists.
     */
    fun showSecondResults(
        searchKey: String,
        list1: List<HolderMetaDataProvider>,
        list2: List<HolderMetaDataProvider>,
        list3: List<HolderMetaDataProvider>,
        list4: List<HolderMetaDataProvider>,
        list5: List<HolderMetaDataProvider>,
        list6: List<HolderMetaDataProvider>
    )

    /**
     * Called by postDoSearchSecond with four lists: laws, review decisions, projects, admin
     * penalties.
     */
    fun showFirstResults(
        searchKey: String,
        list1: List<HolderMetaDataProvider>,
        list2: List<HolderMetaDataProvider>,
        list3: List<HolderMetaDataProvider>,
        list4: List<HolderMetaDataProvider>
    )

    fun hideLoading()
}
