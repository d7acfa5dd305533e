package com.gardelia.hcanyz.qzdlibrary.base.recyclerview

/**
 * One pending change of the item at [index], with the payload to rebind it with.
 */
data class ThrottleBean(val index: Int, val payload: Any? = null)
