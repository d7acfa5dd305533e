package com.gardelia.hcanyz.qzdlibrary.mvp

import com.gardelia.hcanyz.qzdlibrary.QZDContext

/**
 * The functions every screen (activity, fragment, dialog) offers to presenters and helpers.
 */
interface ICommonFunContract {

    interface View : MessageView {

        fun toastMsg(msg: String)

        fun isViewAlive(): Boolean

        /**
         * The page context of the screen (its activity, fragment or dialog).
         */
        val qzdContext: QZDContext

        override fun showToast(msg: String) = toastMsg(msg)

        override fun isContextReady(): Boolean = isViewAlive()
    }
}
