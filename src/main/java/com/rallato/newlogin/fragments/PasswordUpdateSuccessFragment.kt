/*
 * Shows the post-password-change screen and logs the user in again with credentials passed as
 * arguments. onBeforeCreate stores them, the submit button hands them to the inherited login, and
 * error tips reuse the account.
 */
package com.rallato.newlogin.fragments

import android.os.Bundle
import android.view.View
import com.rallato.newlogin.R
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.handleLoginActionBar
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import kotlinx.android.synthetic.main.fragment_password_update_success_layout.submit_btn

class PasswordUpdateSuccessFragment : CommonLoginFragment() {
    var account: String? = null
    var password: String? = null

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_password_update_success_layout
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        arguments?.let {
            // Absent keys give null here, while a value that is not a String would throw
            // ClassCastException.
            this.account = it.get("account") as String?
            this.password = it.get("password") as String?
        }
    }

    override fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean) {
        // This is set before the superclass builds the tip, so it sees the account; a null account
        // leaves accountName unchanged.
        this.account?.let { accountName = it }
        super.showErrorTip(errorException, isShowToast)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleLoginActionBar(rootView, R.drawable.icon_login_action_bar, 0, View.OnClickListener {
            // Routes through the current activity, then finishes it.
            LoginRouter.navigateToLogin(requireActivity(), false, homeTabPosition)
            finishActivity()
        })
    }

    override fun initListener() {
        super.initListener()
        submit_btn.setOnClickListener {
            // A tap does nothing unless both values arrived in the arguments.
            if (this.account != null && this.password != null) {
                login(this.account!!, this.password!!)
            }
        }
    }
}
