package com.rallato.newlogin.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.rallato.newlogin.LoginContants
import com.rallato.newlogin.R
import com.rallato.newlogin.api.bean.SmsModel
import com.rallato.newlogin.common.CommonLoginFragment
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.handleLoginActionBar
import com.rallato.email.api.IEmailProvider

/**
 * Checks the SMS code sent to "phone". What follows depends on "smsValidateType": 0 registers (on to the
 * profile), 1 and 3 log in, 4 and 5 only prove the phone to the screen that asked (its result carries
 * "codeId"; with "emailAccount", a company mailbox's name, the mail's password screen opens on it), any other type
 * checks the code and returns it the same way.
 */
class SmsValidateFragment : CommonLoginFragment() {
    private var validateType = 0
    private var phone = ""
    private lateinit var codeEt: EditText
    private lateinit var errorTv: TextView

    override fun createViewByLayoutId() = R.layout.fragment_sms_validate

    override fun initView(rootView: View) {
        super.initView(rootView)
        validateType = arguments?.getInt("smsValidateType", 0) ?: 0
        phone = arguments?.getString("phone") ?: ""
        accountName = phone
        handleLoginActionBar(rootView, rightRes = 0)
        rootView.findViewById<TextView>(R.id.phone_tv).text = getString(R.string.sms_sent_to_str, phone)
        codeEt = rootView.findViewById(R.id.code_et)
        errorTv = rootView.findViewById(R.id.error_tip_tv)
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.submit_btn).setOnClickListener {
            val code = codeEt.text.toString().trim()
            if (code.isEmpty()) return@setOnClickListener
            errorTv.visibility = View.INVISIBLE
            when {
                validateType == 0 -> netRequestProvide.checkSmsCode(disposable, phone, 0, code, {
                    LoginRouter.navigateToPerfectInformation(requireActivity(), it.codeId, phone, homeTabPosition)
                    finishActivity()
                }, { showErrorTip(it) })
                validateType == 1 || validateType == 3 -> login(phone, code, false)
                LoginContants.SmsValidateType.isValidateType(validateType) ->
                    netRequestProvide.checkSmsCodeInLogin(disposable, phone, validateType, code, { returnCode(it) }, { showErrorTip(it) })
                else -> netRequestProvide.checkSmsCode(disposable, phone, validateType, code, { returnCode(it) }, { showErrorTip(it) })
            }
        }
        requireView().findViewById<View>(R.id.resend_tv).setOnClickListener {
            val onError: (ResultErrorException) -> Unit = { showErrorTip(it) }
            if (LoginContants.SmsValidateType.isValidateType(validateType)) {
                netRequestProvide.smsValidateInLogin(disposable, phone, validateType, {}, onError)
            } else {
                netRequestProvide.smsValidate(disposable, phone, validateType, {}, onError)
            }
        }
    }

    private fun returnCode(model: SmsModel) {
        // a company mailbox's password change ("emailAccount": its name) goes on to the mail's password screen
        arguments?.getString("emailAccount")?.takeIf { it.isNotEmpty() }
            ?.let { IEmailProvider.EmailProviderHolder.get().editEmailPassword(requireContext(), model.codeId.orEmpty(), it) }
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("codeId", model.codeId).putExtra("phone", phone))
        finishActivity()
    }

    override fun showErrorTip(errorException: ResultErrorException, isShowToast: Boolean) {
        errorTv.text = errorException.msg
        errorTv.visibility = View.VISIBLE
    }
}
