package com.rallato.newlogin.presenter

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * 登录 presenter
 */
interface ILoginPresenter : Detachable
