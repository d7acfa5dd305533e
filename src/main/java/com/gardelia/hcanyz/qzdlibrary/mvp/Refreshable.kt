/*
 * Declares one refresh operation with no arguments or result.
 */
package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * 支持刷新操作
 */
interface Refreshable {

    fun refresh()

}
