/*
 * Base response holding server status plus a data payload bounded to IApiBean.
 */
package com.rallato.clientapp.common.common.api.bean

abstract class Bean<T : IApiBean> : ServerStatusBean() {
    abstract var data: T
}
