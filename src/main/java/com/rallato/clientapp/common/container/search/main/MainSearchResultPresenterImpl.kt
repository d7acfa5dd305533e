/*
 * Binds the main search view and data source to the generic search presenter and adds no behaviour
 * of its own.
 */
package com.rallato.clientapp.common.container.search.main

import com.rallato.clientapp.common.container.search.SearchPresenterImpl

class MainSearchResultPresenterImpl(
    view: MainSearchResultContract.View,
    dataSource: MainSearchResultContract.DataSource
) : SearchPresenterImpl<MainSearchResultContract.View, MainSearchResultContract.DataSource>(view, dataSource),
    MainSearchResultContract.Presenter
