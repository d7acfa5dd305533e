package com.gardelia.hcanyz.qzdlibrary.mvp

import com.gardelia.hcanyz.qzdlibrary.QZDContext

/**
 * The one implementation of [ICommonFunContract.View] that the base screens delegate to: toasts
 * go through a [LoadingHelper] bound to the screen's context; the view is alive from onCreateX to
 * onDestroyX.
 */
class ICommonFunViewImpl : ICommonFunContract.View {

    private val loadingHelper = LoadingHelper()

    private var alive = false

    /**
     * Set by the screen in its onCreate, before anything else uses it.
     */
    override lateinit var qzdContext: QZDContext

    fun onCreateX() {
        alive = true
    }

    fun onDestroyX() {
        alive = false
        loadingHelper.release()
    }

    override fun toastMsg(msg: String) {
        loadingHelper.setQzdContext(qzdContext)
        loadingHelper.showToast(msg)
    }

    /**
     * Alive between onCreateX and onDestroyX, and only while the context it was given is alive.
     */
    override fun isViewAlive(): Boolean = alive && qzdContext.isContextAlive()
}
