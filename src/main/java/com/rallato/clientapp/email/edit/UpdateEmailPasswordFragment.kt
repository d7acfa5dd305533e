/*
 * Runs a two-step request: the backend update first, then the account is added again with the
 * address that update answers and the same typed password. On success the mail list opens with
 * isAdded true; when adding fails with code 10002 the stored accounts are edited directly and the
 * list opens with isAdded false, so it asks the server again.
 */
package com.rallato.clientapp.email.edit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.list.EmailListActivity
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailFragmentUtil
import com.rallato.clientapp.vendor.utils.SignatureHolder
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment

/**
 * 修改邮箱授权码: the company mailbox named [account] (arguments "codeId" and "account", its name, from the SMS check)
 * gets a new password at the backend, whose answer is the mailbox's address; that is added again with it and its
 * mail list opens.
 */
class UpdateEmailPasswordFragment : BaseMVPFragment<UpdateEmailPasswordPresenter>(), UpdateEmailPasswordView {

    private val codeId: String by lazy { arguments?.getString("codeId") ?: "" }
    private val account: String by lazy { arguments?.getString("account") ?: "" }
    /**
     * Kept as typed (trimmed) because the add step and the stored account need it, while the
     * backend update only gets its md5.
     */
    private var password = ""
    /**
     * Empty until onPasswordUpdated; showEmailInitData and showError then use it.
     */
    private var mailId = ""

    override fun createViewByLayoutId() = R.layout.fragment_update_email_password

    override fun onInit() {
        UpdateEmailPasswordPresenterImpl(this, UpdateEmailPasswordDataSourceImpl(requireActivity().application))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<TextView>(R.id.account_tv).text = account
        rootView.findViewById<View>(R.id.confirm_btn).setOnClickListener {
            password = rootView.findViewById<EditText>(R.id.password_et).text.toString().trim()
            // An empty field sends nothing and shows no message.
            if (password.isEmpty()) return@setOnClickListener
            presenter.postUpdatePassword(StateViewPopup(requireContext()), codeId, account, SignatureHolder.md5(password),
                SignatureHolder.md5(IBaseHelperProvide.getInstance().getIdentifier()))
        }
    }

    /**
     * Set before the add request so both of its callbacks can read it.
     */
    override fun onPasswordUpdated(data: String) {
        mailId = data
        presenter.postAddAccount(StateViewPopup(requireContext()), mailId, password)
    }

    override fun showEmailInitData(data: EmailInitDataVo) {
        EmailFragmentUtil.notifyEmailAdded(this, mailId)
        EmailListActivity.start(requireContext(), true)
        activity?.finish()
    }

    override fun showError(msg: String, errorCode: Int) {
        // Any other code only shows the message, and the screen stays open for another try.
        if (errorCode != 10002) return showToast(msg)
        // the mailbox is already added here: it keeps its place and takes the new password
        val provide = IBaseHelperProvide.getInstance()
        val accounts = EmailAccountDaoCRUD.getInstance(requireContext()).getEmailAccount(provide.getIdentifier(), provide.getCompanyId())
        accounts.forEach {
            // Every stored account of this user and company is unselected except the one whose
            // mailId matches ignoring case, which also takes the new password; if none matches,
            // all end up unselected.
            it.isSelect = it.mailId.equals(mailId, true)
            if (it.isSelect) it.password = password
        }
        EmailAccountDaoCRUD.getInstance(requireContext()).updateEmailAccountes(accounts)
        EmailAccountInfo.init(requireContext())
        EmailListActivity.start(requireContext(), false)
        activity?.finish()
    }
}
