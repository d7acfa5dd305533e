/*
 * Form for an email account's incoming and outgoing server settings. initView reads the optional
 * mailId argument and sets up the action-bar confirm button, and initData then prefills the server
 * fields from the locally stored config. Each text edit re-runs validation to enable or disable
 * confirm. Tapping confirm builds an EmailServiceBean from the form and hands it to the presenter,
 * and the onServiceSaved callback then restarts email and opens the email list.
 */
package com.rallato.clientapp.email.set

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.list.EmailListActivity
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.getEmailServiceConfigBean
import com.rallato.clientapp.email.utils.startEmail
import com.rallato.clientapp.widget.ClearEditText
import com.rallato.clientapp.vendor.utils.getTextValue
import com.rallato.greendao.email.EmailServiceBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment

/**
 * Describe:服务设置
 */
class EmailServiceSettingFragment : BaseMVPFragment<EmailServiceSettingPresenter>(), EmailServiceSettingView,
    TextWatcher {
    /**
     * Account address from the "mailId" argument; when it is null or empty the form starts blank
     * and no stored config is read.
     */
    private var mailId: String? = null

    /**
     * Right-hand action-bar view used as the confirm button; it is null until initView finds it,
     * so updateConfigBtn does nothing before then.
     */
    private var configBtn: TextView? = null

    /**
     * Intentionally empty; validation runs once per edit in afterTextChanged instead.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Lazy because it injects itself into root_view, which only exists once the view is created;
     * the presenter receives it to show state for the save request.
     */
    private val stateViewHolder: StateViewPopup by lazy {
        StateViewPopup(requireContext(), true).apply {
            injectView(requireView().findViewById<LinearLayout>(R.id.root_view))
            withStateViewBean(StateViewBean())
        }
    }

    /**
     * 保存配置
     */
    private fun saveServiceConfig() {
        // A fresh bean is built from the current form, so all server fields and both SSL flags
        // come from what is on screen, not from the stored config.
        val bean = EmailServiceBean()
        bean.mailId = requireView().findViewById<ClearEditText>(R.id.account_et).getTextValue()
        bean.password = requireView().findViewById<ClearEditText>(R.id.password_et).getTextValue()
        bean.readHost = requireView().findViewById<ClearEditText>(R.id.receive_vps_address_et).getTextValue()
        bean.readPort = requireView().findViewById<ClearEditText>(R.id.receive_vps_port_et).getTextValue()
        bean.setIsReadSsl(requireView().findViewById<CheckBox>(R.id.receive_vps_ssl_btn).isChecked)
        bean.sendHost = requireView().findViewById<ClearEditText>(R.id.send_vps_address_et).getTextValue()
        bean.sendPort = requireView().findViewById<ClearEditText>(R.id.send_vps_port_et).getTextValue()
        bean.setIsSeadSsl(requireView().findViewById<CheckBox>(R.id.send_vps_ssl_btn).isChecked)
        // An account's stored servers are replaced, not followed by a second row that reads never reach.
        bean.id = getEmailServiceConfigBean(requireContext(), bean.mailId).id

        // Nothing else happens here; the fragment waits for the presenter to call onServiceSaved.
        presenter.submitServiceSetting(stateViewHolder, bean)
    }


    override fun initData() {
        super.initData()
        // This guard also covers the !! uses below.
        if (!mailId.isNullOrEmpty()) {
            //本地配置信息
            val bean = getEmailServiceConfigBean(requireContext(), mailId!!)
            // The account comes from the argument, not the stored bean, and fillForm never sets
            // the password, so the user must type it again.
            requireView().findViewById<ClearEditText>(R.id.account_et).setText(mailId!!)
            fillForm(bean)
        }
    }

    override fun initListener() {
        super.initListener()
        // Only the six text fields are watched; toggling an SSL checkbox does not re-run
        // validation, which ignores the checkboxes anyway.
        requireView().findViewById<ClearEditText>(R.id.account_et).addTextChangedListener(this)
        requireView().findViewById<ClearEditText>(R.id.password_et).addTextChangedListener(this)
        requireView().findViewById<ClearEditText>(R.id.receive_vps_address_et).addTextChangedListener(this)
        requireView().findViewById<ClearEditText>(R.id.receive_vps_port_et).addTextChangedListener(this)
        requireView().findViewById<ClearEditText>(R.id.send_vps_address_et).addTextChangedListener(this)
        requireView().findViewById<ClearEditText>(R.id.send_vps_port_et).addTextChangedListener(this)
    }

    /**
     * Copies stored hosts, ports and SSL flags into the form; if listeners are already attached,
     * each setText also triggers afterTextChanged.
     */
    private fun fillForm(bean: EmailServiceBean) {
        with(requireView()) {
            //接收服务器地址
            findViewById<ClearEditText>(R.id.receive_vps_address_et).setText(bean.readHost)
            //接收服务器端口
            findViewById<ClearEditText>(R.id.receive_vps_port_et).setText(bean.readPort)
            //接收服务器SSL配置
            findViewById<CheckBox>(R.id.receive_vps_ssl_btn).isChecked = bean.isReadSsl

            //发送服务器地址
            findViewById<ClearEditText>(R.id.send_vps_address_et).setText(bean.sendHost)
            //发送服务器端口
            findViewById<ClearEditText>(R.id.send_vps_port_et).setText(bean.sendPort)
            //发送服务器SSL配置
            findViewById<CheckBox>(R.id.send_vps_ssl_btn).isChecked = bean.isSendSsl
        }
    }


    /**
     * Enabled state and text colour always change together, so the button's look matches whether
     * it can be tapped.
     */
    private fun updateConfigBtn(isEnable: Boolean) {
        if (isEnable) {
            configBtn?.isEnabled = true
            configBtn?.setTextColor(resources.getColor(R.color.common_3e59cc))
        } else {
            configBtn?.isEnabled = false
            configBtn?.setTextColor(resources.getColor(R.color.common_333e59cc))
        }
    }

    /**
     * Confirm is enabled only when account and password each have at least 6 characters and all
     * four host and port fields are non-empty. For example, a 5-character password keeps it
     * disabled even with every server field filled. Ports are checked only for presence, not for
     * being numeric.
     */
    override fun afterTextChanged(s: Editable?) {
        updateConfigBtn(
            requireView().findViewById<ClearEditText>(R.id.account_et).getTextValue().length >= 6 &&
                    requireView().findViewById<ClearEditText>(R.id.password_et).getTextValue().length >= 6 &&
                    requireView().findViewById<ClearEditText>(R.id.receive_vps_address_et).getTextValue().isNotEmpty() &&
                    requireView().findViewById<ClearEditText>(R.id.receive_vps_port_et).getTextValue().isNotEmpty() &&
                    requireView().findViewById<ClearEditText>(R.id.send_vps_address_et).getTextValue().isNotEmpty() &&
                    requireView().findViewById<ClearEditText>(R.id.send_vps_port_et).getTextValue().isNotEmpty()
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onInit() {
        // The presenter is not assigned here; it is given this fragment as its view and a data
        // source built on the application context.
        EmailServiceSettingPresenterImpl(
            this,
            EmailServiceSettingDataSourceImpl(requireActivity().application)
        )
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_email_service_setting
    }

    /**
     * Runs after a successful save: it calls startEmail with an empty string, reloads account
     * info, opens the email list with true, then finishes the host activity so Back does not
     * return to this form.
     */
    override fun onServiceSaved() {
        startEmail("")
        EmailAccountInfo.init(requireContext())
        EmailListActivity.start(requireContext(), true)
        requireActivity().finish()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Read here so that initData can decide whether to prefill.
        mailId = arguments?.getString("mailId")
        handleFragmentActionBarRes(rootView, R.string.email_service_set, R.string.common_confirm, View.OnClickListener {
            saveServiceConfig()
        })
        // Looked up after handleFragmentActionBarRes has set up the action bar, then disabled
        // until the form passes the check in afterTextChanged.
        configBtn = rootView.findViewById(R.id.tv_actionbar_right)

        updateConfigBtn(false)
    }
}
