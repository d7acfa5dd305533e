/*
 * Names the view, presenter and data-source interfaces of the search-result screens with a filter
 * bar; each only extends its filter counterpart and adds no members.
 */
package com.rallato.clientapp.rallato.common.searchresult

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

/**
 * The search-result screens with a filter bar (SearchResultFragmentWithFilter,
 * SearchCommonPresenterImplWithFilter, SearchCommonDataSourceWithFilter).
 */
interface SearchResultContractWithFilter {

    interface View<ITEM_DATA> : SearchResultFilterView<ITEM_DATA>

    interface Presenter : SearchResultFilterPresenter

    /**
     * Item data must be a HolderMetaDataProvider, the same bound that
     * SearchCommonDataSourceWithFilter declares for its type parameter.
     */
    interface DataSource<ITEM_DATA : HolderMetaDataProvider> : SearchResultFilterDataSource<ITEM_DATA>
}
