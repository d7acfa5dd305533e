/*
 * Extends BaseActivity with a presenter that is stored through attachPresenter. onDestroy detaches
 * it after the base teardown and does nothing if none was ever attached.
 */
package com.gardelia.hcanyz.qzdlibrary.base.activity

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseContract

abstract class BaseMVPActivity<P : Detachable> : BaseActivity(), IBaseContract.View<P> {

    protected lateinit var mPresenter: P

    val presenter: P
        get() = mPresenter

    override fun attachPresenter(presenter: P) {
        mPresenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            mPresenter.detach()
        } catch (e: UninitializedPropertyAccessException) {
            // no presenter was attached
        }
    }
}
