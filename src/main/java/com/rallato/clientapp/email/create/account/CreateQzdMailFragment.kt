package com.rallato.clientapp.email.create.account

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.create.password.CreateQZDMailPasswordActivity
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment

/**
 * The new mailbox: the name typed here is checked by the server; a free name goes on to the password screen
 * (extras "account": the name, "mailId": the address the server gives it).
 */
class CreateQzdMailFragment : BaseMVPFragment<CreateQZDMailPresenter>(), CreateQZDMailView {

    private lateinit var accountEt: EditText

    override fun createViewByLayoutId() = R.layout.fragment_create_qzdmail

    override fun onInit() {
        CreateQZDMailPresenterImpl(this, CreateQZDMailDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        accountEt = rootView.findViewById(R.id.account_et)
        rootView.findViewById<View>(R.id.confirm_btn).setOnClickListener {
            val account = accountEt.text.toString().trim()
            if (account.isNotEmpty()) presenter.verifyAccount(StateViewPopup(requireContext()), account)
        }
    }

    override fun onVerifyError(code: Int, msg: String) {
        showToast(msg)
    }

    override fun onAccountVerified(data: String) {
        startActivity(Intent(requireContext(), CreateQZDMailPasswordActivity::class.java)
            .putExtra("account", accountEt.text.toString().trim()).putExtra("mailId", data))
        activity?.finish()
    }
}
