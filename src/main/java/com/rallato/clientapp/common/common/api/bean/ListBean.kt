/*
 * Response whose data is a ListX, set to a new empty instance until reassigned.
 */
package com.rallato.clientapp.common.common.api.bean

open class ListBean<T : IApiBean> : Bean<ListX<T>>() {
    override var data: ListX<T> = ListX()
}
