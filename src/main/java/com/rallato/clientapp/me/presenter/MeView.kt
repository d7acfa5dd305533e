package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.me.bean.MeInfoBean
import com.rallato.clientapp.me.bean.SmsInfoBean
import com.rallato.clientapp.update.bean.ApkVersion
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 我的 View 的接口
 *
 */
internal interface MeView : PresenterOwner<MePresenter>, MessageView {
    /**
     * 显示个人信息
     */
    fun showMeInfo(MeInfoBean: MeInfoBean?)

    /**
     * 显示验证信息
     */
    fun showSmsInfo(smsInfoBean: SmsInfoBean)

    /**
     * 显示版本信息
     */
    fun showApkVersion(bean: ApkVersion)

    /**
     * 联网请求失败的显示
     */
    fun showError(exception: ApiException)

    /*
    * 退出登录成功
    * */
    fun showLogoutSuccess()
}
