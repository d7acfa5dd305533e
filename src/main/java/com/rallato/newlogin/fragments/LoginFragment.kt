/*
 * Password login screen, open so a subclass can change only the account it starts with. initView
 * fills the account from initialAccount, which is the "account" argument or else the phone of the
 * session's current user. The action bar's right button opens registration with the typed account.
 * The login button checks that both fields are filled, hides the error line, and hands the account
 * and the encrypted password to the inherited login. The SMS-login and forgotten-password links
 * pass the typed account on in the same way.
 */
package com.rallato.newlogin.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.rallato.clientapp.vendor.utils.EncryptUtils
import com.rallato.newlogin.R
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.handleLoginActionBar
import com.rallato.newlogin.helpers.handleWelcomeTip

/**
 * Log in with account and password. The account of the last login is filled in; a failed login shows the
 * server's message under the fields.
 */
open class LoginFragment : CommonLoginFragment() {
    /**
     * This is protected so subclasses can read the typed account.
     */
    protected lateinit var accountEt: EditText
    private lateinit var passwordEt: EditText
    private lateinit var errorTv: TextView

    override fun createViewByLayoutId() = R.layout.fragment_login

    /** The account to fill in. */
    protected open fun initialAccount(): String = arguments?.getString("account") ?: loginHelperProvide.getPhone()

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The listener reads accountEt only when clicked, after the assignment below, so the order
        // in initView is safe.
        handleLoginActionBar(rootView, rightClickListener = View.OnClickListener {
            LoginRouter.navigateToRegister(requireActivity(), accountEt.text.toString().trim(), homeTabPosition)
        }, isShowBackIv = arguments?.getBoolean("isShowBackIv", true) ?: true)
        handleWelcomeTip(rootView)
        accountEt = rootView.findViewById(R.id.account_et)
        passwordEt = rootView.findViewById(R.id.password_et)
        errorTv = rootView.findViewById(R.id.error_tip_tv)
        // This runs after the fields are found. A subclass's initialAccount decides the text.
        accountEt.setText(initialAccount())
    }

    override fun initListener() {
        super.initListener()
        val root = requireView()
        root.findViewById<View>(R.id.login_btn).setOnClickListener {
            val account = accountEt.text.toString().trim()
            // Trimming drops leading and trailing spaces from the password before it is encrypted.
            val password = passwordEt.text.toString().trim()
            when {
                // The account is checked first. When both fields are empty, only the account
                // message shows.
                account.isEmpty() -> showError(getString(R.string.login_account_empty_str))
                password.isEmpty() -> showError(getString(R.string.login_password_empty_str))
                else -> {
                    // INVISIBLE, not GONE, so the fields do not shift when the message hides.
                    errorTv.visibility = View.INVISIBLE
                    // Only the encrypted password leaves this screen.
                    login(account, EncryptUtils.encrypt(password))
                }
            }
        }
        root.findViewById<View>(R.id.sms_login_tv).setOnClickListener {
            LoginRouter.navigateToSmsLogin(requireActivity(), accountEt.text.toString().trim(), false, true, homeTabPosition)
        }
        root.findViewById<View>(R.id.forget_password_tv).setOnClickListener {
            LoginRouter.navigateToForgetPassword(requireActivity(), accountEt.text.toString().trim(), true, homeTabPosition)
        }
    }

    /**
     * The toast flag is ignored, and errors always appear in the line under the fields.
     */
    override fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean) {
        showError(errorException.msg)
    }

    private fun showError(msg: String) {
        errorTv.text = msg
        errorTv.visibility = View.VISIBLE
    }
}
