package com.rallato.clientapp.common.common.api.bean

/**
 * A reply whose data is a plain list (not paged).
 */
abstract class Bean2<T> : ServerStatusBean() {
    abstract var data: List<T>
}
