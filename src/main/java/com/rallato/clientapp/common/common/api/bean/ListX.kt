package com.rallato.clientapp.common.common.api.bean

/**
 * One page of a paged list as the server sends it.
 */
class ListX<T> : IApiBean {
    var current: Int = 1
    var pages: Int = 1
    var total: Int = 0
    var records: MutableList<T> = mutableListOf()

    val isFirstPage: Boolean
        get() = current <= 1
}
