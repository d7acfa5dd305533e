/*
 * Gives views a QZDContext, a presenter slot and MessageView behaviour delegated to a private
 * LoadingHelper. Toasts and isContextReady only see a context after attachContext runs, and
 * reading mPresenter before attachPresenter throws, since it is lateinit.
 */
package com.gardelia.hcanyz.qzdlibrary.mvp

import com.gardelia.hcanyz.qzdlibrary.QZDContext

/**
 * MVPView的代理类
 */
open class MvpDelegate<P : Detachable> private constructor(
        private val delegate: LoadingHelper
) : PresenterOwner<P>, MessageView by delegate {

    constructor() : this(LoadingHelper())

    protected lateinit var mQZDContext: QZDContext

    protected lateinit var mPresenter: P

    fun attachContext(any: Any) {
        mQZDContext = QZDContext.builder()
                .apply { attach(any) }
                .build()
        delegate.onDetach()
        delegate.setQzdContext(mQZDContext)
    }

    override fun attachPresenter(presenter: P) {
        this.mPresenter = presenter
    }

}
