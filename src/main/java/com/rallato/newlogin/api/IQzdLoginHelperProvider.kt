package com.rallato.newlogin.api

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.greendao.login.LoginUserModel
import com.rallato.newlogin.api.common.IBaseHelperProvide

interface IQzdLoginHelperProvider : IBaseHelperProvide {
    fun hasAuthPermission():Boolean

    /** Logs out at the server; emits whether it worked (the developer settings restart the app after it). */
    fun observeLoginState(): io.reactivex.Observable<Boolean>
    //获取当前用户信息
    fun getLoginInfo():LoginUserModel?
    //获取当前租户信息
    fun getCompanyLogo():String
    //判断用户是否拥有某个应用权限
    fun hasAppPermission(appCode:String):Boolean
    //判断是否有企业
    fun hasCompany():Boolean
    //获取系统（平台）宏观理解角色
    fun getRoleNames(split:String):String
    //用户是否超级管理员
    fun isSuperAdmin():Boolean
    /** Whether the user administers the current company: the login keeps no other administrator than the super admin. */
    fun isAdmin(): Boolean = isSuperAdmin()
    //更新内存中的当前用户信息
    fun updateMemoryUserInfo(loginUserModel: LoginUserModel?)
    //启动短信验证界面
    fun startToValidateSmsActivity(context: Activity,account:String,smsType:Int,requestCode:Int)
    //获取用户岗位名称
    fun getPositionName():String

    /**
     * Returns the last stored user from the database, or null when none is stored.
     */
    fun getDbLastUserInfo():LoginUserModel?
    //获取当前用户（从内存）是否已认证
    fun getAuthentication():Int
    //当前企业的认证进度：大于1已认证，1认证中，其他未认证
    fun getApplicantNumber():Int
    //当前用户能否为企业申请认证（已登录的企业管理员）
    fun canApplyAuth():Boolean
    //判断用户是否拥有某个业务（应用编码）的权限
    fun hasBusinessPermission(businessCode:String):Boolean

    companion object {
        /**
         * Resolves "/login/loginhelper" by ARouter path; the cast fails if that route is bound to
         * a type that is not IQzdLoginHelperProvider.
         */
        fun getLoginHelperProvider(): IQzdLoginHelperProvider = ARouter.getInstance()
            .build("/login/loginhelper")
            .navigation() as IQzdLoginHelperProvider
    }
}
