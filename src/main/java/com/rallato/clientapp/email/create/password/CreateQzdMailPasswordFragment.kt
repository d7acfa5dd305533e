/*
 * Runs a three-step chain when confirm is tapped with a non-empty password: create the account,
 * bind the address, then load its initial mail. Each step starts only after the previous one
 * emits. Only the last result is checked for code 0. Success announces the new address through
 * EmailFragmentUtil, then opens the mail list.
 */
package com.rallato.clientapp.email.create.password

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.list.EmailListActivity
import com.rallato.clientapp.email.utils.EmailFragmentUtil
import com.rallato.clientapp.vendor.utils.SignatureHolder
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment

/**
 * 创建邮箱密码: creates the checked company mailbox (arguments "account" and "mailId") with the password typed
 * here, adds it as the current mail account, fetches its mail and opens its list.
 */
class CreateQzdMailPasswordFragment : BaseFragment() {

    private val dataSource by lazy { CreateQZDMailPasswordDataSourceImpl(requireActivity().application) }
    /**
     * Read once on first use; a missing argument becomes an empty string instead of null.
     */
    private val account: String by lazy { arguments?.getString("account") ?: "" }
    private val mailId: String by lazy { arguments?.getString("mailId") ?: "" }

    override fun createViewByLayoutId() = R.layout.fragment_create_qzdmail_password

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<TextView>(R.id.account_tv).text = mailId
        rootView.findViewById<View>(R.id.confirm_btn).setOnClickListener {
            val password = rootView.findViewById<EditText>(R.id.password_et).text.toString().trim()
            if (password.isNotEmpty()) createAccount(password)
        }
    }

    private fun createAccount(password: String) {
        // The create step gets the password and the device identifier passed through
        // SignatureHolder.md5, while the bind and init steps get the typed password as it is.
        mCompositeDisposable.add(dataSource.createAccount(account, SignatureHolder.md5(password),
            SignatureHolder.md5(IBaseHelperProvide.getInstance().getIdentifier()))
            .flatMap { dataSource.reqBindAccount(mailId, password) }
            .flatMap { dataSource.reqInitEmail(mailId, password) }
            .subscribe({
                // A null result or any code other than 0 shows the result's message and stops
                // here.
                if (it?.code != 0) return@subscribe showToast(it?.msg() ?: "")
                EmailFragmentUtil.notifyEmailAdded(this, mailId)
                EmailListActivity.start(requireContext(), true)
                activity?.finish()
            }, { showToast((it as? ApiException)?.msg ?: it.toString()) }))
    }
}
