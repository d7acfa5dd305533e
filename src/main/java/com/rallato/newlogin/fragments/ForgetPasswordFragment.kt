/*
 * Resets a forgotten password from one screen. The phone field starts with the "account" argument.
 * The send button checks the phone's format and asks for a type-2 SMS code. The submit button
 * checks the password's format and encrypts it. It then checks the code, and only on success sends
 * the encrypted password with the returned codeId to the password update. After that it opens the
 * success page and closes this screen. Every server failure ends in showError, which writes the
 * message into the error line.
 */
package com.rallato.newlogin.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.rallato.clientapp.vendor.utils.EncryptUtils
import com.rallato.clientapp.vendor.utils.TextCheckUtils
import com.rallato.newlogin.R
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.handleLoginActionBar

/**
 * Reset the password: an SMS code (type 2) proves the phone, then the new password (8 to 16 characters)
 * replaces the old one and the success page logs in with it.
 */
class ForgetPasswordFragment : CommonLoginFragment() {
    /**
     * These are assigned in initView, and the click handlers below read them, so no click may
     * reach them before initView has run.
     */
    private lateinit var phoneEt: EditText
    private lateinit var codeEt: EditText
    private lateinit var passwordEt: EditText
    private lateinit var errorTv: TextView

    override fun createViewByLayoutId() = R.layout.fragment_forget_password

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleLoginActionBar(rootView, rightRes = 0)
        phoneEt = rootView.findViewById(R.id.phone_et)
        codeEt = rootView.findViewById(R.id.code_et)
        passwordEt = rootView.findViewById(R.id.password_et)
        errorTv = rootView.findViewById(R.id.error_tip_tv)
        // With no "account" argument the field starts empty.
        phoneEt.setText(arguments?.getString("account") ?: "")
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.send_sms_btn).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            // Only the send button checks the phone's format. Submit sends whatever phone is
            // typed.
            if (!TextCheckUtils.isPhoneNumber(phone)) {
                showError(getString(R.string.phone_error_tip_str))
                return@setOnClickListener
            }
            // A code that was sent changes nothing on screen. Only a failure shows, in the error
            // line.
            netRequestProvide.smsValidate(disposable, phone, 2, {}, { showErrorTip(it) })
        }
        requireView().findViewById<View>(R.id.submit_btn).setOnClickListener {
            val phone = phoneEt.text.toString().trim()
            val code = codeEt.text.toString().trim()
            val password = passwordEt.text.toString().trim()
            // Only the password is checked before the network is used. An empty code still goes to
            // checkSmsCode and fails there.
            if (!TextCheckUtils.isPassword8To16(password)) {
                showError(getString(R.string.password_error))
                return@setOnClickListener
            }
            // The password is encrypted once, and that one string goes both to updatePassword and
            // to the success page.
            val encrypted = EncryptUtils.encrypt(password)
            // The update starts only inside the code check's success callback. A null codeId is
            // sent as an empty string.
            netRequestProvide.checkSmsCode(disposable, phone, 2, code, { sms ->
                netRequestProvide.updatePassword(disposable, encrypted, sms.codeId ?: "", {
                    // The success page gets the phone and the encrypted password, never the plain
                    // text.
                    LoginRouter.navigateToPasswordUpdateSuccess(requireActivity(), phone, encrypted, homeTabPosition)
                    finishActivity()
                }, { showErrorTip(it) })
            }, { showErrorTip(it) })
        }
    }

    /**
     * The toast flag is ignored, and every error from both requests is shown inline instead.
     */
    override fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean) = showError(errorException.msg)

    /**
     * Nothing in this fragment hides the line again, so an old message stays until a new one
     * replaces it.
     */
    private fun showError(msg: String) {
        errorTv.text = msg
        errorTv.visibility = View.VISIBLE
    }
}
