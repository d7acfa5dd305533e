/*
 * Open login presenter that hands its view and data source to the library's base presenter and
 * adds no behavior of its own.
 */
package com.rallato.newlogin.presenter.impl

import com.rallato.newlogin.presenter.ILoginDataSource
import com.rallato.newlogin.presenter.ILoginPresenter
import com.rallato.newlogin.presenter.ILoginView
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

open class LoginPresenterImpl<V : ILoginView<*>, M : ILoginDataSource>(view: V, dataSource: M) :
    BasePresenter<V, M>(view, dataSource), ILoginPresenter {

}
