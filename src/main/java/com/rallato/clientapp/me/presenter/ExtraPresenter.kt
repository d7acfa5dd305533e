package com.rallato.clientapp.me.presenter

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * Presenter 的接口
 *
 */
internal interface ExtraPresenter : Detachable
