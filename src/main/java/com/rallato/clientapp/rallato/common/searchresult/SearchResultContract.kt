/*
 * Names the view, presenter and data-source interfaces of the filterless search-result screens;
 * each only extends its general counterpart and adds no members.
 */
package com.rallato.clientapp.rallato.common.searchresult

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * The search-result screens without a filter bar (SearchResultFragment, SearchCommonPresenterImpl,
 * SearchCommonDataSource).
 */
interface SearchResultContract {

    /**
     * Unlike the filter variant's View, this one also takes the presenter type P, which must be
     * Detachable.
     */
    interface View<P : Detachable, ITEM_DATA> : SearchResultView<P, ITEM_DATA>

    interface Presenter : SearchResultPresenter

    interface DataSource<ITEM_DATA : HolderMetaDataProvider> : SearchResultDataSource<ITEM_DATA>
}
