package com.rallato.clientapp.me.presenter

import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * View 的接口
 *
 */
internal interface ExtraView : PresenterOwner<ExtraPresenter>, MessageView
