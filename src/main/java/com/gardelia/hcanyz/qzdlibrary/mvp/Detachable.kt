/*
 * Declares a single detach callback; MvpDelegate bounds its presenter type by it.
 */
package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * 任何用于mvp的类必须要有一个detach方法
 */
interface Detachable {

    fun detach()

}
