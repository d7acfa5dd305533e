/*
 * Presenter contract for the mail password screen: one call updates the password, and the other
 * adds an account and then initializes it, each run through the state view passed in.
 */
package com.rallato.clientapp.email.edit

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 * 邮箱更新密码的接口
 *
 */
interface UpdateEmailPasswordPresenter : Detachable, StateMarker {
    fun postUpdatePassword(
        stateView: IStateView,
        mailAccount: String,
        userAccount: String,
        userPassword: String,
        deviceID: String
    )

    /**
     * 添加邮箱账号并初始化
     */
    fun postAddAccount(stateView: StateViewPopup, mailAccount: String, mailAccountAuthToken: String)
}
