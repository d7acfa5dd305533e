/*
 * Declares the contract through which other modules get the login module's screens as Fragments
 * without depending on its classes. Callers get the implementation through the companion, which
 * looks it up with ARouter by route path.
 */
package com.rallato.newlogin.api

import android.support.v4.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 登录模块统一ui界面暴露的数据
 */
interface ILoginCommonUiProvide : IProvider {

    /**
     *Describe: 获取短信验证码账号登录页
     */
    fun getSmsNoAccountLoginFragment():Fragment


    /**
     *Describe: 短信验证码验证页
     */
     fun smsValidateFragment():Fragment
    /**
     *Describe: 获取账号登录页
     */
    fun registerAccountFragment():Fragment


    fun getForgetPasswordFragment():Fragment

    fun getPasswordUpdateSuccessFragment():Fragment

    fun getNoAccountLoginFragment():Fragment

    fun getHasAccountLoginFragment():Fragment

    fun getSmsHasAccountLoginFragment():Fragment

    fun getPerfectInformationFragment():Fragment


    companion object {
        /**
         * The path must match the one the implementation is registered under; the cast to a
         * non-null type throws if navigation() returns null.
         */
        fun getLoginCommonUiProvide():ILoginCommonUiProvide = ARouter.getInstance().build("/login/ILoginCommonUiProvide")
            .navigation() as ILoginCommonUiProvide
    }

}
