package com.rallato.clientapp.widget.webview.provide

import android.arch.lifecycle.Lifecycle
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * ARouter provider contract for running an identity check before opening the verification page.
 */
interface IdentificationProvide : IProvider{

    /**
     *
     * 功能描述:进行认证校验(然后跳转认证页面)
     *
     * @param context : 调用的上下文
     * @param lifecycle : 调用方的生命周期
     * @param isNeedJustVip :  是否必须是会员
     * @param userType : 用户类型
     */
    fun authCheckAndSkip(context: Context, lifecycle: Lifecycle, isNeedJustVip: Boolean, userType: String)
}
