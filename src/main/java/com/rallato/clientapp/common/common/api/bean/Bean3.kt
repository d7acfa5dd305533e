/*
 * Same status-plus-data response as Bean, but with an unbounded payload type.
 */
package com.rallato.clientapp.common.common.api.bean

abstract class Bean3<T> : ServerStatusBean() {
    abstract var data: T
}
