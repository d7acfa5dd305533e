/*
 * Builds explicit Intents that open the login module's host activities. Each Intent names the
 * fragment to show in the "resultPagePath" extra and adds the data that page needs, such as
 * account, phone, SMS token and homeTabPosition. Most routes open LoginActivityKt; company
 * registration opens LoginCreateOrgActivity, and the company list and member pages open
 * LoginCompanyCommonActivity. startLoginFlow is the guarded entry point. It can mark the state as
 * logged out, skips the launch while a logout or forced logoff is already flagged, and otherwise
 * sets the forced-logoff flag before launching. getSharePondProvider looks up a shared data
 * provider by its ARouter path.
 */
package com.rallato.newlogin.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.newlogin.LoginActivityKt
import com.rallato.newlogin.LoginContants
import com.rallato.newlogin.api.bean.SmsModel
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.api.common.LoginState
import com.rallato.newlogin.bean.FirstLoginCompanyModel
import com.rallato.newlogin.company.LoginCompanyCommonActivity
import com.rallato.newlogin.company.LoginCreateOrgActivity
import com.rallato.newlogin.provide.ISharePondProvider

/**
 * 登录模块各页面的 [Intent]/[ARouter] 路由助手
 */
class LoginRouter {
    companion object {
        /** 触发登录流程 */
        fun navigateToLoginPage(
            context: Context,
            isFinish: Boolean,
            ignoreLoggingIn: Boolean,
            needLoginOut: Boolean,
        ) {
            // Passes -1 as homeTabPosition, the same value the other routes use as their default.
            startLoginFlow(context, isFinish, ignoreLoggingIn, needLoginOut, -1)
        }

        fun navigateToLogin(context: Context, isShowBackIv: Boolean, homeTabPosition: Int) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            // An empty account from the base helper selects the LoginUnAccountFragment path, and
            // any stored account selects LoginFragment; startLoginFlow makes the same choice.
            val destination = if (IBaseHelperProvide.getInstance().getAccount().isEmpty()) {
                "/login/LoginUnAccountFragment"
            } else {
                "/login/LoginFragment"
            }
            intent.putExtra("resultPagePath", destination)
            intent.putExtra("isShowBackIv", isShowBackIv)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        fun navigateToSmsLogin(
            context: Context,
            accountOrPhone: String?,
            hasPwd: Boolean?,
            fromLogout: Boolean,
            homeTabPosition: Int,
        ) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            // hasPwd is forced non-null, so callers must pass true or false; a null throws before
            // any Intent is started.
            val destination = if (hasPwd!!) {
                "/login/SmsHasAccountLoginFragment"
            } else {
                "/login/SmsNoAccountLoginFragment"
            }
            intent.putExtra("resultPagePath", destination)
            // The fromLogout argument is what decides the "isShowBackIv" extra on the SMS pages.
            intent.putExtra("isShowBackIv", fromLogout)
            intent.putExtra("account", accountOrPhone)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        fun navigateToUnAccountLogin(context: Context, isShowBackIv: Boolean, homeTabPosition: Int) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra("resultPagePath", "/login/LoginUnAccountFragment")
            intent.putExtra("isShowBackIv", isShowBackIv)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        fun navigateToForgetPassword(
            context: Context,
            accountOrPhone: String?,
            isInLoginSkip: Boolean? = true,
            homeTabPosition: Int = -1,
        ) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra("resultPagePath", "/login/ForgetPasswordFragment")
            // isInLoginSkip defaults to true and may also be passed as null, in which case it goes
            // into the extras as a nullable Boolean.
            intent.putExtra("isInLoginSkip", isInLoginSkip)
            intent.putExtra("account", accountOrPhone)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        fun navigateToRegister(context: Context, accountOrPhone: String? = "", homeTabPosition: Int = -1) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra("resultPagePath", "/login/RegisterAccountFragment")
            intent.putExtra("account", accountOrPhone)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        fun navigateToSmsValidate(
            context: Activity,
            validateType: Int,
            phone: String,
            smsModel: SmsModel? = null,
            requestCode: Int = -1,
            homeTabPosition: Int = -1,
        ) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra("resultPagePath", "/login/SmsValidateFragment")
            intent.putExtra("smsValidateType", validateType)
            // smsModel is put directly into the extras, so SmsModel must be a Parcelable or
            // Serializable type for this call to compile.
            intent.putExtra("smsModel", smsModel)
            intent.putExtra("phone", phone)
            intent.putExtra("homeTabPosition", homeTabPosition)
            // Only a requestCode other than -1 starts the page for a result, which is why this
            // route takes an Activity; the default -1 does a plain start.
            if (requestCode != -1) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }

        fun navigateToPerfectInformation(
            context: Context,
            phoneToken: String?,
            phone: String?,
            homeTabPosition: Int,
        ) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra("resultPagePath", "/login/PerfectInformationFragment")
            // The phone token travels under the "smsCode" key and the phone under "account", so
            // the receiving fragment must read those keys.
            intent.putExtra("smsCode", phoneToken)
            intent.putExtra("account", phone)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        fun navigateToCompanyRegister(
            context: Context,
            phoneToken: String?,
            phone: String?,
            openType: Boolean,
            homeTabPosition: Int,
        ) {
            val intent = Intent()
            intent.setClass(context, LoginCreateOrgActivity::class.java)
            intent.putExtra("resultPagePath", "/login/CompanyRegisterFragment")
            intent.putExtra("smsCode", phoneToken)
            intent.putExtra("account", phone)
            // The Boolean openType is sent under the "hasAccount" key.
            intent.putExtra("hasAccount", openType)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        fun navigateToCommonList(context: Context, openType: Int? = 0, homeTabPosition: Int = -1) {
            val intent = Intent()
            intent.setClass(context, LoginCompanyCommonActivity::class.java)
            intent.putExtra("resultPagePath", "/login/CommonListFragment")
            // A null openType falls back to view type 0.
            intent.putExtra("viewType", openType ?: 0)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        /**
         * The member pages carry only the fragment path, with no homeTabPosition extra.
         */
        fun navigateToMemberList(context: Context) {
            val intent = Intent()
            intent.setClass(context, LoginCompanyCommonActivity::class.java)
            intent.putExtra("resultPagePath", "/login/SelectMemberListFragment")
            context.startActivity(intent)
        }

        fun navigateToManualMember(context: Context) {
            val intent = Intent()
            intent.setClass(context, LoginCompanyCommonActivity::class.java)
            intent.putExtra("resultPagePath", "/login/ManualMemberFragment")
            context.startActivity(intent)
        }

        fun navigateToPasswordUpdateSuccess(
            context: Context,
            account: String,
            password: String,
            homeTabPosition: Int,
        ) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra("resultPagePath", "/login/PasswordUpdateSuccessFragment")
            intent.putExtra("account", account)
            intent.putExtra("password", password)
            intent.putExtra("homeTabPosition", homeTabPosition)
            context.startActivity(intent)
        }

        fun getSharePondProvider(): ISharePondProvider<FirstLoginCompanyModel> {
            // navigation() returns whatever object is registered at this path; the cast checks
            // only the interface, not its FirstLoginCompanyModel type argument.
            return ARouter.getInstance().build("/login/LoginShareDataPond")
                .navigation() as ISharePondProvider<FirstLoginCompanyModel>
        }

        /**
         * 完整登录流程，可指定首页 tab 位置。
         */
        fun startLoginFlow(
            context: Context,
            isFinish: Boolean,
            ignoreLoggingIn: Boolean,
            needLoginOut: Boolean,
            homeTabPosition: Int,
        ) {
            val proxy = IBaseHelperProvide.getInstance()
            if (needLoginOut) {
                // Setting LOGIN_OUT happens before the guard, so it applies even when the launch
                // below is skipped.
                proxy.setLoginState(LoginState.LOGIN_OUT)
            }
            // Unless ignoreLoggingIn is true, a call returns here while a logout is in progress or
            // a forced logoff is flagged. Because the line below sets that flag, a second unforced
            // call after one launch returns early until the flag is cleared elsewhere.
            if (!ignoreLoggingIn && (LoginContants.getLogoutInProgress() || LoginContants.getForceLogoff())) {
                return
            }
            LoginContants.setForceLogoff(true)
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            val destination = if (proxy.getAccount().isEmpty()) {
                "/login/LoginUnAccountFragment"
            } else {
                "/login/LoginFragment"
            }
            intent.putExtra("resultPagePath", destination)
            // The back icon is shown on every host except the merchant host.
            intent.putExtra("isShowBackIv", !AppMetaData.isMerchantHost(context))
            intent.putExtra("homeTabPosition", homeTabPosition)
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // Only an Activity context can be finished; for any other context isFinish has no
            // effect.
            if (isFinish && context is Activity) {
                context.finish()
            }
        }
    }
}
