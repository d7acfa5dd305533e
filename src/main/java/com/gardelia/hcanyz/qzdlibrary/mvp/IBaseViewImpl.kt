package com.gardelia.hcanyz.qzdlibrary.mvp

import com.gardelia.hcanyz.qzdlibrary.QZDContext

/**
 * A view part that is not a screen itself: it gets the screen through [attachContext] and its
 * presenter through [attachPresenter].
 */
open class IBaseViewImpl<P : Detachable> : MvpDelegate<P>() {

    val presenter: P
        get() = mPresenter

    val qzdContext: QZDContext
        get() = mQZDContext
}
