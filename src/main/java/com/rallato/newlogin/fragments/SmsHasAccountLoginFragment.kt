/*
 * Sends an SMS login code to a phone and opens the code check. The phone field starts with the
 * "account" argument or else the session's phone. The send button checks the phone's format
 * locally and records it as accountName. It then requests a type-1 code, and on success opens the
 * validate page with type 1, the phone and the returned SMS model. That page logs in with the
 * typed code. A second button returns to the password login and closes this screen.
 */
package com.rallato.newlogin.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.rallato.clientapp.vendor.utils.TextCheckUtils
import com.rallato.newlogin.R
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.handleLoginActionBar
import com.rallato.newlogin.helpers.handleWelcomeTip

/** Log in by SMS code for an account that also has a password: sends the code and opens its check. */
class SmsHasAccountLoginFragment : CommonLoginFragment() {
    private lateinit var phoneEt: EditText
    private lateinit var errorTv: TextView

    override fun createViewByLayoutId() = R.layout.fragment_sms_login

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The back icon shows unless the caller passes "isShowBackIv" as false.
        handleLoginActionBar(rootView, rightRes = 0, isShowBackIv = arguments?.getBoolean("isShowBackIv", true) ?: true)
        handleWelcomeTip(rootView)
        phoneEt = rootView.findViewById(R.id.phone_et)
        errorTv = rootView.findViewById(R.id.error_tip_tv)
        phoneEt.setText(arguments?.getString("account") ?: loginHelperProvide.getPhone())
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.send_sms_btn).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            if (!TextCheckUtils.isPhoneNumber(phone)) {
                // A local format error is wrapped as an ApiException with code -1, so it uses the
                // same display as server errors.
                showErrorTip(ResultErrorException(-1, getString(R.string.phone_error_tip_str)))
                return@setOnClickListener
            }
            // accountName is set before the request, so it keeps the phone even if sending fails.
            accountName = phone
            netRequestProvide.smsValidate(disposable, phone, 1, {
                LoginRouter.navigateToSmsValidate(requireActivity(), 1, phone, it, homeTabPosition = homeTabPosition)
            }, { showErrorTip(it) })
        }
        requireView().findViewById<View>(R.id.password_login_btn_t).setOnClickListener {
            // The password login is opened first, then this screen is finished.
            LoginRouter.navigateToLogin(requireActivity(), true, homeTabPosition)
            finishActivity()
        }
    }

    override fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean) {
        errorTv.text = errorException.msg
        errorTv.visibility = View.VISIBLE
    }
}
