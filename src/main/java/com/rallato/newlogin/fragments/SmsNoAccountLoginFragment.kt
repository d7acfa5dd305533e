/*
 * Login screen for phone numbers that have no account yet, where the user gets an SMS code instead
 * of entering a password. Arguments read before creation choose whether the back icon shows and
 * may prefill the phone field. As the user types, the field's tagged background, the error text
 * and the send button's enabled state are updated together, and the listeners read that tag back
 * to keep an error look. A successful SMS request opens the validation screen. Keyboard events
 * slide the scroll view by a height measured after layout.
 */
package com.rallato.newlogin.fragments

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.utils.TextCheckUtils
import com.rallato.clientapp.vendor.utils.gone
import com.rallato.clientapp.vendor.utils.toggleShow
import com.rallato.newlogin.R
import com.rallato.newlogin.api.bean.SmsModel
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.getViewRect
import com.rallato.newlogin.helpers.handleLoginActionBar
import com.rallato.newlogin.helpers.handleWelcomeTip
import com.rallato.newlogin.helpers.isViewBgTagEqResId
import com.rallato.newlogin.helpers.setViewBgAddTag
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import kotlinx.android.synthetic.main.fragment_un_account_sms_login.*

/**
 * Desc: 未注册短信登录
 */
class SmsNoAccountLoginFragment : CommonLoginFragment() {


    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_un_account_sms_login
    }

    private var scrollHeight = 0

    private var showBackIv: Boolean = true

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        arguments?.let {
            // Both arguments are optional: a missing flag keeps the back icon visible, and a
            // missing account leaves the field empty.
            showBackIv = it.getBoolean("isShowBackIv", true)
            account = it.getString("account")
        }
    }

    private var account: String? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The close icon is used when the login helper has no stored account, otherwise the action
        // bar icon.
        val closeResId =
            if (loginHelperProvide.getAccount().isEmpty()) R.drawable.icon_close else R.drawable.icon_login_action_bar
        handleLoginActionBar(rootView,
            backRes = closeResId,
            backClickListener = View.OnClickListener {
                requireActivity().onBackPressed()
            }, rightClickListener = View.OnClickListener {
                // The register screen receives whatever is typed, which may be empty or not yet a
                // valid number.
                LoginRouter.navigateToRegister(
                    requireActivity(),
                    phone_et.text.toString(),
                    homeTabPosition
                )
            },
            isShowBackIv = showBackIv
        )

        // Merchant hosts get the service welcome text with a logo and a dimension value, and other
        // hosts get the plain tip.
        if (AppMetaData.isMerchantHost(requireContext())) {
            handleWelcomeTip(
                rootView,
                R.string.login_service_welcome_tip_str,
                R.mipmap.common_service_login_logo_qzd_swithstr,
                resources.getDimensionPixelSize(R.dimen.common_350)
            )
        } else {
            handleWelcomeTip(
                rootView,
                R.string.login_welcome_tip_str,
            )
        }


        initScrollHeight()
    }

    override fun initData() {
        super.initData()
        // Prefills the field and puts the cursor at the end, so "13800000000" gives selection 11.
        account?.let {
            phone_et.apply {
                setText(it)
                setSelection(it.length)
            }

        }
    }


    override fun initListener() {
        super.initListener()

        phone_et.setClearTextChangeLisener(object : ClearEditText.TextChangeListener {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    // The send button is enabled only for exactly 11 characters that pass the
                    // phone check. 10 characters keep the focus background with the button
                    // disabled, and 12 characters also show the length error.
                    if (editable.length == 11) {
                        // 判断是否是手机号
                        if (TextCheckUtils.isPhoneNumber(editable.toString())) {
                            phone_et.setViewBgAddTag(R.drawable.input_focus_bg)
                            send_sms_btn.isEnabled = true
                        } else {
                            showErrorView(resources.getString(R.string.register_check_error_username_not_phone))
                            phone_et.setViewBgAddTag(R.drawable.input_error_bg)
                            send_sms_btn.isEnabled = false

                        }
                    } else {
                        if (editable.length > 11) {
                            phone_et.setViewBgAddTag(R.drawable.input_error_bg)
                            showErrorView(resources.getText(R.string.phone_error_tip_str).toString())
                        } else {
                            phone_et.setViewBgAddTag(R.drawable.input_focus_bg)
                        }
                        send_sms_btn.isEnabled = false
                    }

                }
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

                // Each edit first hides the error text. The error background stays until
                // afterTextChanged decides again, so deleting from 12 to 11 valid digits only then
                // restores the focus look.
                dismissErrorTip()
                if (!phone_et.isViewBgTagEqResId(
                        R.drawable.input_error_bg
                    )
                ) {
                    phone_et.setViewBgAddTag(R.drawable.input_focus_bg)
                }

            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }


        })

        phone_et.setFocusListener(object : ClearEditText.FocusListener {
            override fun onFocusChanged(hasFocus: Boolean) {
                // An error background overrides focus changes. Losing focus with an empty field
                // leaves the background as it is.
                if (phone_et.isViewBgTagEqResId(
                        R.drawable.input_error_bg
                    )
                ) {
                    return
                }
                if (hasFocus || !phone_et.text.isNullOrEmpty()) {
                    phone_et.setViewBgAddTag(R.drawable.input_focus_bg)
                }
            }


        })


        password_login_btn_t.setOnClickListener {
            // The flag passed to the password login is the inverse of the merchant host check, and
            // this activity closes after navigating.
            LoginRouter.navigateToLogin(
                requireActivity(),
                !AppMetaData.isMerchantHost(requireActivity()),
                homeTabPosition
            )
            requireActivity().finish()

        }

        send_sms_btn.setOnClickListener {
            // The SMS type is fixed at 1, the same value handleSmsValidateSuccess passes on.
            smsValidate(phone_et.text.toString(), 1)
        }
    }

    /**
     * 发送短信
     */
    private fun smsValidate(phone: String, smsType: Int) {
        // Loading is shown before the request and hidden in both the success and the failure
        // callback.
        stateView.showLoading()
        netRequestProvide.smsValidate(disposable, phone, smsType, {
            handleSmsValidateSuccess(it)
            stateView.hideLoading()
        }, {
            showErrorTip(it, false)
            stateView.hideLoading()
        })

    }

    private fun handleSmsValidateSuccess(mSmsModel: SmsModel) {
        // The phone is trimmed here, while the send request used the untrimmed text.
        LoginRouter.navigateToSmsValidate(
            requireActivity(),
            1,
            phone_et.text.toString().trim(),
            mSmsModel,
            homeTabPosition = homeTabPosition
        )
    }

    override fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean) {
        // The trimmed phone is stored in accountName before the base class handles the error.
        phone_et.text.toString().trim().let {
            accountName = it
        }
        super.showErrorTip(errorException, isShowToast)

    }

    override fun keyBoardHide(height: Int) {
        super.keyBoardHide(height)
        scrollRootView(false)
    }

    override fun keyBoardShow(height: Int) {
        super.keyBoardShow(height)
        scrollRootView(true)
    }

    /**
     * 上下滑动
     */
    private fun scrollRootView(isScollUp: Boolean) {
        // A negative translation lifts the content, so a scrollHeight of 240 gives -240f when the
        // keyboard shows and 0f when it hides.
        root_scrollView.animate().translationY(if (isScollUp) -scrollHeight.toFloat() else 0f)

    }

    /**
     * 设置高度
     */
    private fun initScrollHeight() {
        // Posting waits for layout so the rect has real bounds. Until it runs, scrollHeight is 0
        // and keyboard events move nothing.
        space_head.post {
            val layoutRect = space_head.getViewRect()
            scrollHeight = layoutRect.bottom - layoutRect.top
        }


    }


    private fun showErrorView(errorMsg: String) {
        error_tip_tv.run {
            // The tip is made visible before its text is set, and dismissErrorTip hides it again
            // on the next edit.
            toggleShow(true, 4)
            text = errorMsg
        }

    }

    /**
     * 隐藏错误提示
     */
    private fun dismissErrorTip() {
        error_tip_tv.run {
            gone()
        }


    }

}
