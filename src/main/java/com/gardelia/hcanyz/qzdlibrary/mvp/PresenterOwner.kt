/*
 * Contravariant in P, so an owner taking a broader presenter type stands in for narrower ones.
 */
package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * 拥有Presenter的MVPView
 *
 * 泛型参数是一个Presenter接口
 */
interface PresenterOwner<in P : Detachable> {

    fun attachPresenter(presenter: P)

}
