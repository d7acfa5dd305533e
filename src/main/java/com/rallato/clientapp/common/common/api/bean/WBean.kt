package com.rallato.clientapp.common.common.api.bean

/**
 * The combined result of several requests, reduced to whether all of them came back empty.
 */
class WBean(private val empty: Boolean) {
    fun isEmpty(): Boolean = empty
}
