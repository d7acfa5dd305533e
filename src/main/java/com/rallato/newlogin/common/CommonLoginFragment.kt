package com.rallato.newlogin.common

import android.os.Bundle
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.vendor.utils.ActivityStack
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.greendao.login.LoginUserModel
import com.rallato.newlogin.LoginContants
import com.rallato.newlogin.api.ICommonNetRequestProvide
import com.rallato.newlogin.api.LoginRouterHelper
import com.rallato.newlogin.api.common.LoginState
import com.rallato.newlogin.bean.FirstLoginCompanyModel
import com.rallato.newlogin.helpers.LiveEventBusHelper
import com.rallato.newlogin.helpers.LoginCommonNetRequest
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.presenter.ILoginPresenter
import com.rallato.service.login.common.BaseLoginActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the login screens: the account requests ([netRequestProvide]), and the end of every login — the
 * account is proven, a company is chosen ([checkCompany]), the user is stored and the app goes back
 * to the screen that asked for the login.
 */
abstract class CommonLoginFragment : NewLoginBaseFragment<ILoginPresenter>() {

    protected val netRequestProvide: ICommonNetRequestProvide by lazy { ICommonNetRequestProvide.getLoginProvide() }

    protected val disposable = CompositeDisposable()

    protected val stateView get() = stateBaseViewPopup

    /** The home tab to open after the login (-1: the default one). */
    protected var homeTabPosition = -1

    /** The account the screen works on; error dialogs route with it. */
    protected var accountName = ""

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        homeTabPosition = arguments?.getInt("homeTabPosition", -1) ?: -1
    }

    /** Logs in with the account and its encrypted password, or with an SMS code when [byPassword] is false. */
    fun login(account: String, secret: String, byPassword: Boolean = true) {
        accountName = account
        netRequestProvide.login(requireActivity().application, disposable, account, secret, byPassword, {
            handleFirstLogin(it as? FirstLoginCompanyModel)
        }, { showErrorTip(it) })
    }

    /**
     * The account is proven: with one company (or none) the login goes on at once; with several, the user
     * chooses one on the company list.
     */
    protected fun handleFirstLogin(model: FirstLoginCompanyModel?) {
        if (model == null) return
        val companys = model.companys.orEmpty()
        if (companys.size > 1) {
            LoginRouter.getSharePondProvider().putShareData("", model)
            LoginRouter.navigateToCommonList(requireActivity(), 1, homeTabPosition)
        } else {
            enterCompany(companys.firstOrNull()?.companyId ?: "", model.codeId)
        }
    }

    /** Ends the login in the chosen company: the server hands out the user, which is stored. */
    protected fun enterCompany(companyId: String?, codeId: String) {
        LoginCommonNetRequest.checkCompany(requireActivity(), disposable, companyId ?: "", codeId,
            { handleLoginResult(it) }, { handleLoginError(it) })
    }

    /**
     * The user is stored: tell the app (the screen that asked for the login goes on), close the login screens and
     * open the home screen when no other screen is left under them or a home tab is asked for.
     */
    protected open fun handleLoginResult(result: Any?) {
        if (result !is LoginUserModel) return
        LoginContants.setForceLogoff(false)
        loginHelperProvide.setLoginState(LoginState.LOGIN_IN)
        showBetaNotice()
        if (homeTabPosition != -1 || !ActivityStack.hasActivityBesides(BaseLoginActivity::class.java)) {
            QzdRouterHelper.getHomePostcard().withInt("homeTabPosition", homeTabPosition).navigation(requireActivity())
        }
        LiveEventBusHelper.postCloseEvent(LiveEventBusHelper.CloseActivityType.CLOSE_MUST)
    }

    protected open fun handleLoginError(error: ResultErrorException) = showErrorTip(error)

    /** The public-beta notice, when the server still has one for this user; closing it marks it read. */
    private fun showBetaNotice() {
        val app = requireActivity().application
        val provider = LoginRouterHelper.getActivityDialogProvide()
        provider.requestBetaMessage().subscribe({ remind ->
            if (remind.isRemind == true) {
                var read = false
                LiveEventBus.get("login_BetaAnnouncement").observeForever(object : android.arch.lifecycle.Observer<Any> {
                    override fun onChanged(t: Any?) {
                        LiveEventBus.get("login_BetaAnnouncement").removeObserver(this)
                        if (!read) {
                            read = true
                            provider.saveKnowBetaMessage()
                        }
                    }
                })
                provider.skipToBetaAnnouncementActivity(app, remind)
            }
        }, {})
    }

    /** Shows the server's message for a failed request. */
    open fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean = true) {
        if (isShowToast) {
            ToastUtils.showShortToastIfContextValid(requireActivity(), errorException.msg)
        }
    }

    fun finishActivity() {
        requireActivity().finish()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }
}
