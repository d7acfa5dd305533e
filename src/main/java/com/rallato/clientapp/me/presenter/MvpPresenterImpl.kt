/*
 * A presenter that binds ExtraView and ExtraDataSource through the base presenter.
 */
package com.rallato.clientapp.me.presenter

import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

internal class MvpPresenterImpl<V : ExtraView, M : ExtraDataSource>(view: V, dataSource: M) :IBasePresenterImpl<V, M>(view, dataSource),
    ExtraPresenter
