package com.rallato.clientapp.common.container.search

/**
 * The search result pages' presenter: the search container's key handling (history, hot keys).
 */
interface CommonSearchResultContract {
    interface Presenter : SearchPresenter
}
