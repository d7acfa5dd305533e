package com.gardelia.hcanyz.qzdlibrary.base.fragment

import android.os.Bundle
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseContract

/**
 * Fragment with a presenter: [onInit] runs in onCreate, before any view exists, and is where the
 * subclass creates its presenter (which attaches itself); the presenter is detached on destroy.
 */
abstract class BaseMVPFragment<P : Detachable> : BaseFragment(), IBaseContract.View<P> {

    protected lateinit var mPresenter: P

    val presenter: P
        get() = mPresenter

    override fun attachPresenter(presenter: P) {
        mPresenter = presenter
    }

    open fun onInit() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInit()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mPresenter.isInitialized) {
            mPresenter.detach()
        }
    }
}
