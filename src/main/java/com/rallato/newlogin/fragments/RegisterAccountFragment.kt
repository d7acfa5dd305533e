/*
 * Runs the phone-number step of registration, where the user types a number, ticks the policy box
 * and requests an SMS code. onBeforeCreate reads the account argument, and initData puts it into
 * the username field. The listeners set up in initListener enable the Get-SMS button only while
 * the number passes TextCheckUtils.isPhoneNumber and the box is ticked. smsValidate sends the
 * request through netRequestProvide: success opens the SMS page with the returned SmsModel, and
 * failure goes to showErrorTip, which turns known error codes into dialogs or routes. Keyboard
 * events slide the root view by the logo's measured height.
 */
package com.rallato.newlogin.fragments

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.utils.AppMetaData as UtilManifestMetaData
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.TextCheckUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.gone
import com.rallato.clientapp.vendor.utils.toggleShow
import com.rallato.clientapp.widget.dialog.TipDialogs as DialogWidgets
import com.rallato.newlogin.R
import com.rallato.newlogin.api.bean.SmsModel
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.helpers.LiveEventBusHelper
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.handleLoginActionBar
import com.rallato.newlogin.helpers.handleWelcomeTip
import com.rallato.newlogin.helpers.isViewBgTagEqResId
import com.rallato.newlogin.helpers.setViewBgAddTag
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import kotlinx.android.synthetic.main.activity_login_to_register_layout.*
import kotlinx.android.synthetic.main.include_login_action_bar.logo_iv

class RegisterAccountFragment : CommonLoginFragment() {
    //必须用var
    @Autowired
    @JvmField
    var accountStr: String? = null

    /**
     *  mScrollHeight 键盘弹起时，滚动的距离
     */
    private var mScrollHeight: Int = 0

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_login_to_register_layout
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // inject stores the "accountStr" argument, but the next two lines overwrite it with the
        // "account" argument, so that key decides the value; if it is absent, accountStr becomes
        // null. The !! throws when the fragment has no arguments.
        ARouter.getInstance().inject(this)
        val arguments = arguments!!
        accountStr = arguments["account"] as String?
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        handleLoginActionBar(rootView, R.drawable.icon_login_action_bar, 0)
        // This only posts the measurement, so mScrollHeight is filled in later, when the logo's
        // posted block runs.
        initScrollHeight()
        // On a merchant host the policy texts and the welcome tip switch to the service variants;
        // otherwise the layout's own texts stay.
        if (UtilManifestMetaData.isMerchantHost(requireActivity())) {
            pol_textview.setText(R.string.register_service_tip)
            pol_second_text.setText(R.string.register_service_second_tip)
            handleWelcomeTip(rootView, R.string.register_service_welcome_tip, R.mipmap.common_service_login_logo_qzd_swithstr, resources.getDimensionPixelSize(R.dimen.common_350))
        }
    }

    override fun initData() {
        super.initData()
        // A null accountStr leaves the field empty; otherwise the cursor goes after the last
        // character.
        accountStr?.let {
            username.apply {
                setText(it)
                setSelection(it.length)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Each tap toggles the box and re-checks the number: only a ticked box together with a
        // valid trimmed number enables the button, through setBtnEnable, which also hides the
        // error; every other state, unticking included, disables it.
        check_layout.setOnClickListener {
            check_box_pol.isChecked = !check_box_pol.isChecked
            if (check_box_pol.isChecked) {
                val phoneNumber = username.text.toString().trim()
                if (TextCheckUtils.isPhoneNumber(phoneNumber)) {
                    setBtnEnable(true)
                    return@setOnClickListener
                }
            }
            btn_getSms.isEnabled = false
        }

        username.setFocusListener(object : ClearEditText.FocusListener {
            override fun onFocusChanged(hasFocus: Boolean) {
                phone_tip_tv.toggleShow(hasFocus, View.INVISIBLE)
            }
        })

        username.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Clears any error before each edit; the focus background and padding are
                // reapplied only when the field does not carry the error background.
                this@RegisterAccountFragment.hideErrorText()
                if (!username.isViewBgTagEqResId(R.drawable.input_error_bg)) {
                    username.setViewBgAddTag(R.drawable.input_focus_bg)
                    username.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.common_32), resources.getDimensionPixelSize(R.dimen.common_32))
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The length counts the untrimmed text, while the validity check below trims it
                // first.
                val length: Int = username.getText().toString().length
                // Only exactly 11 characters are validated: a valid number gets the focus
                // background and enables the button if the box is ticked, and an invalid one gets
                // the error background and text. For example, 10 characters give the focus
                // background with the button off, and 12 give the error background and text with
                // the button off.
                if (11 == length) {
                    if (TextCheckUtils.isPhoneNumber(username.getText().toString().trim())) {
                        username.setViewBgAddTag(R.drawable.input_focus_bg)
                        if (check_box_pol.isChecked) {
                            setBtnEnable(true)
                        }
                    } else {
                        username.setViewBgAddTag(R.drawable.input_error_bg)
                        username.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.common_32), resources.getDimensionPixelSize(R.dimen.common_32))
                        showErrorText(this@RegisterAccountFragment.resources.getText(R.string.phone_error_tip_str).toString())
                    }
                } else {
                    if (length > 11) {
                        username.setViewBgAddTag(R.drawable.input_error_bg)
                        showErrorText(this@RegisterAccountFragment.resources.getString(R.string.phone_error_tip_str))
                    } else {
                        username.setViewBgAddTag(R.drawable.input_focus_bg)
                    }
                    btn_getSms.isEnabled = false
                }
            }
        })

        pol_textview.setOnClickListener {
            // Opens the first agreement as web view type 6, titled with the merchant or the
            // regular agreement string depending on the host; the second link below does the same
            // with type 7.
            QzdRouterHelper.openWebViewByType(requireActivity(), 6, if (UtilManifestMetaData.isMerchantHost(requireActivity())) resources.getString(R.string.setting_service_registration_agreement) else resources.getString(R.string.setting_registration_agreement))
        }

        pol_second_text.setOnClickListener {
            QzdRouterHelper.openWebViewByType(requireActivity(), 7, if (UtilManifestMetaData.isMerchantHost(requireActivity())) resources.getString(R.string.setting_service_registration_second_agreement) else resources.getString(R.string.setting_registration_second_agreement))
        }

        btn_getSms.setOnClickListener {
            // An empty trimmed number sends nothing; otherwise an SMS request of type 0 starts.
            val phoneNumber = username.getText().toString().trim()
            if (phoneNumber.isNotEmpty()) {
                smsValidate(phoneNumber, 0)
            }
        }

    }

    override fun keyBoardShow(height: Int) {
        // keyBoardHide below sets the offset back to 0.
        scrollRootView(true)
    }

    override fun keyBoardHide(height: Int) {
        scrollRootView(false)
    }

    override fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean) {
        // The trimmed input goes into accountName first, so each route below carries the typed
        // number.
        val inputPhoneNum = username.getText().toString().trim()
        accountName = inputPhoneNum
        when (errorException.code) {
            // Opens the SMS page with type 1 only after the dialog is confirmed.
            20001 -> {
                DialogWidgets.showTip(requireActivity(), resources.getString(R.string.login_already_register_str), resources.getString(R.string.btn_login_by_sms_str), object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(isConfirm: Boolean) {
                        if (isConfirm) {
                            LoginRouter.navigateToSmsValidate(requireActivity(), 1, accountName, null, 0, homeTabPosition)
                        }
                    }
                })
            }
            20009,
            20014 -> {
                // Both codes open the SMS page with type 3 at once, with no dialog.
                LoginRouter.navigateToSmsValidate(requireActivity(), 3, accountName, null, 0, homeTabPosition)
            }
            20207 -> {
                // Confirming opens the login screen and finishes this activity; declining posts a
                // CLOSE_MUST close event instead.
                DialogWidgets.showTip(requireActivity(), resources.getString(R.string.login_fail_tip_str), resources.getString(R.string.dialog_forceoffline_right_btn_str), object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(isConfirm: Boolean) {
                        if (isConfirm) {
                            LoginRouter.navigateToLogin(requireActivity(), false, homeTabPosition)
                            finishActivity()
                        } else {
                            LiveEventBusHelper.postCloseEvent(LiveEventBusHelper.CloseActivityType.CLOSE_MUST)
                        }
                    }
                })
            }
            else -> {
                // Any other code only toasts the server message, and only when isShowToast is set;
                // smsValidate passes false, so these failures show nothing.
                if (isShowToast) {
                    ToastUtils.showShortToastIfContextValid(requireActivity(), errorException.msg)
                }
            }
        }
    }

    //手机号校验成功
    private fun smsValidateSuccess(mSmsModel: SmsModel) {
        // Reads the field again instead of reusing the requested number, and passes the SmsModel
        // on with type 0.
        LoginRouter.navigateToSmsValidate(requireActivity(), 0, username.getText().toString().trim(), mSmsModel, 0, homeTabPosition)
    }

    private fun showErrorText(errorTxt: String) {
        // Showing an error also turns the button off; setBtnEnable hides the text before turning
        // it on again.
        tv_checkNetwork.toggleShow(true, View.INVISIBLE)
        if (btn_getSms.isEnabled) {
            btn_getSms.isEnabled = false
        }
        tv_checkNetwork.text = errorTxt
    }

    private fun hideErrorText() {
        tv_checkNetwork.gone(View.INVISIBLE)
    }

    /**
     * 获取 logo 高度（用于键盘弹出时滚动距离）
     */
    private fun initScrollHeight() {
        // post defers the read until the logo is laid out, and the height counts only its visible
        // part: a rect with top 100 and bottom 340 gives 240, so keyBoardShow moves the root to
        // -240.
        logo_iv.post {
            var outRect = Rect()
            logo_iv.getGlobalVisibleRect(outRect)
            mScrollHeight = outRect.bottom - outRect.top
        }
    }

    /*
    * 滚动根布局
    * */
    private fun scrollRootView(isScollUp: Boolean) {
        // The target is absolute, -mScrollHeight or 0, so repeated keyboard events do not add up.
        root_scrollView.animate().translationY(if (isScollUp) 0 - mScrollHeight.toFloat() else 0f)
    }

    private fun setBtnEnable(enable: Boolean) {
        this.hideErrorText()
        btn_getSms.isEnabled = enable
    }

    private fun smsValidate(account: String, smsType: Int) {
        //请求验证码
        stateView.showLoading()
        // Both callbacks stop the loading state before passing the result on; failures reach
        // showErrorTip without a toast.
        netRequestProvide.smsValidate(disposable, account, smsType, {
            stateView.hideLoading()
            smsValidateSuccess(it)
        }, {
            stateView.hideLoading()
            this@RegisterAccountFragment.showErrorTip(it, false)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
