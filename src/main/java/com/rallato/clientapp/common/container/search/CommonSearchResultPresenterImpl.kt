package com.rallato.clientapp.common.container.search

/**
 * Base of the search result pages' presenters: history and hot keys through the data source
 * (SearchPresenterImpl); the page adds its own search.
 */
open class CommonSearchResultPresenterImpl<V : SearchView<*>, D : SearchDataSource>(view: V, dataSource: D) :
    SearchPresenterImpl<V, D>(view, dataSource), CommonSearchResultContract.Presenter
