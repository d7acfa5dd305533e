/*
 * Minimal view contract for toast messages and a context-liveness check, implemented by
 * LoadingHelper.
 */
package com.gardelia.hcanyz.qzdlibrary.mvp

interface MessageView {

    fun showToast(msg: String)

    fun isContextReady(): Boolean
}
