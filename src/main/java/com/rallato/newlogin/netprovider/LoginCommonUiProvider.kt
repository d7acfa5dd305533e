/*
 * Hands out the login module's screens as plain Fragment instances, so other modules can show them
 * without referring to the fragment classes. Other modules look this class up by its route path
 * and ask it for the screen they need. No getter sets arguments, so callers must supply them
 * before showing the fragment.
 */
package com.rallato.newlogin.netprovider

import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.api.ILoginCommonUiProvide
import com.rallato.newlogin.fragments.ForgetPasswordFragment
import com.rallato.newlogin.fragments.LoginFragment
import com.rallato.newlogin.fragments.LoginUnAccountFragment
import com.rallato.newlogin.fragments.PasswordUpdateSuccessFragment
import com.rallato.newlogin.fragments.PerfectInformationFragment
import com.rallato.newlogin.fragments.RegisterAccountFragment
import com.rallato.newlogin.fragments.SmsHasAccountLoginFragment
import com.rallato.newlogin.fragments.SmsNoAccountLoginFragment
import com.rallato.newlogin.fragments.SmsValidateFragment

/**
 * The path must match the one callers use in their ARouter lookup, or they will get no provider.
 */
@Route(path = "/login/ILoginCommonUiProvide")
class LoginCommonUiProvider : ILoginCommonUiProvide {
    /**
     * Every getter here builds a new fragment instance on each call and never reuses one.
     */
    // 密码找回
    override fun getForgetPasswordFragment(): Fragment {
        return ForgetPasswordFragment()
    }

    // 账号登录
    override fun getHasAccountLoginFragment(): Fragment {
        return LoginFragment()
    }

    override fun getNoAccountLoginFragment(): Fragment {
        return LoginUnAccountFragment()
    }

    override fun getPasswordUpdateSuccessFragment(): Fragment {
        // Without "account" and "password" arguments, this screen's submit button does nothing.
        return PasswordUpdateSuccessFragment()
    }

    // 注册账号-信息完善
    override fun getPerfectInformationFragment(): Fragment {
        return PerfectInformationFragment()
    }

    override fun getSmsHasAccountLoginFragment(): Fragment {
        return SmsHasAccountLoginFragment()
    }

    // 验证码登录
    override fun getSmsNoAccountLoginFragment(): Fragment {
        return SmsNoAccountLoginFragment()
    }

    override fun registerAccountFragment(): Fragment {
        return RegisterAccountFragment()
    }

    // 注册账号-验证码
    override fun smsValidateFragment(): Fragment {
        return SmsValidateFragment()
    }

    /**
     * This is empty, so no setup is needed before calling any getter.
     */
    override fun init(context: Context?) {
    }
}
