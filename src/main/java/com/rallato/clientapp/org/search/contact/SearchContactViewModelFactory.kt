package com.rallato.clientapp.org.search.contact

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.org.search.contact.bean.UserSimpleInfoModel
import com.rallato.greendao.history.SearchItem
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import io.reactivex.Observable

/**
 * The contact search's data (the address book's "联系人" pages): the members of the user's company
 * whose name or phone holds the key, a page at a time (the page of [PagingDataHelper], else the
 * first). It keeps no search history.
 */
class SearchContactViewModelFactory(application: Application) : AndroidViewModel(application), SearchContactDataSource {

    override fun reqDoSearch(keyword: String, paging: PagingDataHelper?): Observable<List<UserSimpleInfoModel>> =
        api().postJson("/qzd-bff-app/qzd/v1/unite/org/search/searchUser", mapOf(
            "companyId" to IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId(),
            "searchKey" to keyword,
            "current" to (paging?.getCurrentPage() ?: 1),
            "pageSize" to (paging?.getPageSize() ?: 10)))
            .toBean(UserSimpleInfoModel.UserSimpleInfoWrapperBean::class.java)
            .doOnNext { paging?.updatePagingInfo(it.data.current, it.data.pages, it.data.total) }
            .map { it.data.records }

    override fun requestHistorySearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun requestHotSearchKeys(): Observable<List<SearchKeyItemBean>> = Observable.empty()
    override fun saveHistorySearchKey(searchKey: String?): SearchItem = SearchItem().apply { this.searchKey = searchKey }
    override fun clearAllHistorySearchKey() {
    }
}
