package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.bean.MeInfoBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

/**
 * 我的 Presenter 的接口
 *
 */
internal interface MePresenter : Detachable {
    /**
     * 加载我的，网络回调
     */
    fun queryMeInfoView(stateView: StateViewPopup, uid: String)

    /**
     * 保存个人信息
     */
    fun saveMeInfo(stateView: StateViewPopup, user: MeInfoBean)

    /**
     * 检查版本
     */
    fun checkApkVersion(stateView: StateViewPopup, uid: String, isSingleChoice: Int)

    /**
     * 退出登录
     */
    fun logout(stateView: StateViewPopup, userId: String)

    /**
     * 绑定账户
     */
     fun bindAccount(stateView: StateViewPopup, string: String, string2: String)

    /*
    * 解绑账户
    * */
    fun unbindAccount(stateView: StateViewPopup, string: String, string1: String)
    /**
     * 发送验证码
     */
    fun sendSmsCode(stateView: StateViewPopup, operate: Int, userName: String)
}
