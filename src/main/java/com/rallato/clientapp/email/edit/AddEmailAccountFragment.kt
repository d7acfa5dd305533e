/*
 * Hosts a screen where the user enters a mail address and password and asks the presenter to add
 * that account. A text watcher on the address field rebuilds a list of domain suggestions as the
 * user types. Picking a suggestion through the shared view model event fills the address and moves
 * focus to the password. A stored-prefix account can be proposed through a tip dialog; when the
 * address equals it, a forget-password button replaces the help and server-setting buttons. Add
 * results reach the fragment through showErrorCode, which branches on the error code, and
 * showInitData, which opens the mail list and closes the activity.
 */
package com.rallato.clientapp.email.edit

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.registerNetworkStateListener
import com.rallato.clientapp.common.common.sendLocalBroadcast
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.common.bean.EmailInitDataVo
import com.rallato.clientapp.email.edit.bean.EmailHintBean
import com.rallato.clientapp.email.list.EmailListActivity
import com.rallato.clientapp.email.set.EmailServiceSettingActivity
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailFragmentUtil
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.DensityUtils
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver
import com.rallato.clientapp.vendor.utils.getViewText
import com.rallato.clientapp.vendor.utils.hideInputWindow
import com.rallato.clientapp.vendor.utils.isBlankOrNull
import com.rallato.clientapp.vendor.utils.showKeyBoard
import com.rallato.clientapp.vendor.utils.textOf
import com.rallato.clientapp.widget.dialog.TipDialogs as DialogWidgets
import com.rallato.greendao.curd.EmailAccountDaoCRUD
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_add_email_account.*

class AddEmailAccountFragment : BaseMVPFragment<AddEmailAccountContract.Presenter>(), AddEmailAccountContract.View {

    // Initial address, read from the "account" argument in initData and written into the address
    // field.
    var account: String? = null
    // Read from the "isShowTip" argument; the stored-prefix tip dialog can only appear when it is
    // true.
    private var isShowTip = false
    // Full suggestion list built once from the string array; a tapped entry is moved to the front.
    private var hintData = ArrayList<EmailHintBean>()
    // Subset of hintData whose key contains the text typed after "@"; it is cleared and refilled
    // on each qualifying edit.
    private var selectHintData = ArrayList<EmailHintBean>()
    // Set just before a suggestion's text is written into the address field, so the next text
    // change skips rebuilding the list. The watcher then resets it to false.
    private var isSelect = false

    // Empty when no prefix is stored, otherwise the prefix joined to a fixed domain. Callers test
    // isBlankOrNull on it, so an empty value disables the tip dialog and the forget-password
    // button.
    private val qzdAccount: String by lazy {
        if (IBaseHelperProvide.getInstance().getMailPrefix().isEmpty()) {
            ""
        } else {
            "${IBaseHelperProvide.getInstance().getMailPrefix()}@corpmail.example"
        }
    }

    private val companyId: String by lazy {
        IBaseHelperProvide.getInstance().getCompanyId()
    }

    private val identifier: String by lazy {
        IBaseHelperProvide.getInstance().getIdentifier()
    }

    private val phone: String by lazy {
        IBaseHelperProvide.getInstance().getPhone()
    }

    // Lazy, so it is built on first use in initHintData or the text watcher, after the context
    // exists.
    private val hintAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("email"))
    }

    // Lazy because injectView needs add_btn, which exists only once the view is inflated; the
    // first reqAddAccount creates it.
    private val stateViewHolder: StateViewPopup by lazy {
        StateViewPopup(requireContext(), true).apply {
            injectView(add_btn)
            withStateViewBean(StateViewBean())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only losing the connection is acted on: a network-error toast. Changes of network type
        // are ignored.
        registerNetworkStateListener(this, object : NetWorkStateReceiver.NetConnectListener {
            override fun onNetworkTypeChanged(netWorkType: Int) {}
            override fun onConnectionChanged(isConnected: Boolean) {
                if (!isConnected) {
                    LoggerUtil.log("isConnected", "$isConnected")
                    showToast("网络错误，请检查网络并稍后再试")
                }
            }
        })
    }

    // Must run before initEvent, because the text watcher reads hintData to build the suggestion
    // list.
    private fun initHintData() {
        val hintDataArray = resources.getStringArray(R.array.email_address_hint_list)
        for (eachHintString in hintDataArray) {
            val eachClass = EmailHintBean()
            eachClass.key = eachHintString
            hintData.add(eachClass)
        }
        // Let the hint list fill the screen below the address field
        address_et.post {
            // Runs after layout so address_et.bottom is measured. For example, a screen height of
            // 1920 and a bottom of 400 give a list height of 1920 - 400 - 200 = 1320 pixels.
            val bottom = address_et.bottom
            val screenHeight = DensityUtils.getScreenHeight(requireContext())
            val params = recycler_view.layoutParams
            params.height = screenHeight - bottom - 200
            recycler_view.layoutParams = params
        }
        recycler_view.bind2VLayoutAdapter(hintAdapter)
    }

    override
    fun initData() {
        super.initData()
        arguments?.let {
            account = it.getString("account")
            isShowTip = it.getBoolean("isShowTip")
        }
        account?.let {
            // The text is set before initEvent attaches the text watcher, so no watcher runs here.
            // That is why the forget-password state is set by hand on the next lines.
            address_et.setText(it)
            address_et.setSelection(it.length)
            // Shown only when the argument equals the stored-prefix address and that address is
            // not blank.
            showForgetPasswordView(it == qzdAccount && !qzdAccount.isBlankOrNull())
        }
        showKeyBoard(address_et)
        initHintData()
        initEvent()

        // The tip appears only when the argument asks for it, a prefix address exists, and no
        // account with that address is stored for this identifier and company.
        if (isShowTip && !qzdAccount.isBlankOrNull() &&
            !EmailAccountDaoCRUD.getInstance(requireContext()).isHaveEmailAccount(identifier, companyId, qzdAccount)
        ) {
            showTipDialog()
        }
    }

    override fun initListener() {
        super.initListener()
        add_btn.setOnClickListener {
            // A tap is dropped while isFastClick(800) reports it as too soon after the last one;
            // the same guard protects the other buttons.
            if (ClickUtils.ClickThrottle.isFastClick(800)) {
                return@setOnClickListener
            }
            reqAddAccount()
        }
        close_btn.setOnClickListener {
            activity?.finish()
        }
        set_service_btn.setOnClickListener {
            if (ClickUtils.ClickThrottle.isFastClick(800)) {
                return@setOnClickListener
            }
            EmailServiceSettingActivity.start(requireContext(), address_et.textOf())
        }
        hint_btn.setOnClickListener {
            if (ClickUtils.ClickThrottle.isFastClick(800)) {
                return@setOnClickListener
            }
            QzdRouterHelper.openWebViewByType(requireContext(), 21, "")
        }
        forget_password_btn.setOnClickListener {
            // Passes only the part before the first "@". For example, "abc@x" sends "abc", and
            // text with no "@" is sent whole. The activity is finished right after.
            QzdRouterHelper.openSmsValidate(
                requireActivity(), 4,
                phone, address_et.getViewText().split("@")[0]
            )
            requireActivity().finish()
        }

        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change in the suggestion list hides the soft keyboard.
                requireActivity().hideInputWindow()
            }
        })


        // The cursor of the address field is shown only while the keyboard is up, and only if that
        // field has focus.
        KeyboardHeightWatcher.watch(requireActivity(), object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(heightDifference: Int) {
                if (address_et.hasFocus()) {
                    address_et.isCursorVisible = true
                }
            }

            override fun onKeyboardHidden(heightDifference: Int) {
                if (address_et.hasFocus()) {
                    address_et.isCursorVisible = false
                }
            }
        })

        // Listens for events from suggestion rows through the fragment's SimpleViewModel. Only the
        // "AddEmailHintHolder_click" action is handled.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            when (it?.action) {
                "AddEmailHintHolder_click" -> {
                    // Must be set before setText, so the text watcher takes its else branch: it
                    // resets the flag and hides the list instead of rebuilding it.
                    isSelect = true
                    val tempData = it?.data as EmailHintBean
                    address_et.setText(tempData.getBeanSting())
                    // Moving the tapped entry to index 0 puts it first the next time the full list
                    // is shown.
                    hintData.remove(tempData)
                    hintData.add(0, tempData)
                    recycler_view.visibility = View.GONE
                    password_et.requestFocus()
                }
            }
        })

    }

    private fun initEvent() {
        address_et.requestFocus()
        address_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            // Runs on every edit to the address, including programmatic setText calls from the
            // suggestion click and the tip dialog.
            override fun afterTextChanged(s: Editable) {
                judgeBtnEnable()
                showForgetPasswordView(
                    address_et.text.toString().trim() == qzdAccount && !qzdAccount.isBlankOrNull()
                )
                // Empty text, or text written from a chosen suggestion, hides the list instead of
                // rebuilding it.
                if (s.isNotEmpty() && !isSelect) {
                    var needRefresh = false
                    hintData.forEach {
                        // Every suggestion gets the part before the first "@" as its value. For
                        // example, "abc@q" gives "abc".
                        it.value = s.toString().split("@".toRegex()).toTypedArray()[0]
                    }
                    // Filters only when something non-blank follows the first "@". With "abc@q",
                    // keys containing "q" are kept. With "abc@" or "abc", the full list is shown.
                    if (s.contains("@") && !s.split("@")[1].isBlankOrNull()) {
                        selectHintData.clear()
                        for (eachItem in hintData) {
                            if (eachItem.key?.contains(s.split("@")[1]) == true) {
                                selectHintData.add(eachItem)
                            }
                        }
                        needRefresh = true
                    }
                    // The adapter's data is replaced in place, then the list is refreshed and
                    // shown.
                    hintAdapter.mDatas.clear()
                    if (needRefresh) {
                        hintAdapter.mDatas.addAll(selectHintData)
                    } else {
                        hintAdapter.mDatas.addAll(hintData)
                    }
                    hintAdapter.notifyDataSetChanged()
                    recycler_view.visibility = View.VISIBLE
                } else {
                    isSelect = false
                    recycler_view.visibility = View.GONE
                }
            }
        })
        address_et.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (address_et.text.toString().isBlankOrNull()) {

                    }
                }
            }
        }

        password_et.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                judgeBtnEnable()
            }
        })
        password_et.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requireActivity().hideInputWindow()
                // Done submits only if the add button is enabled and the throttle allows it. The
                // action is consumed either way, so the keyboard's default handling never runs.
                if (add_btn.isEnabled && !ClickUtils.ClickThrottle.isFastClick(800)) {
                    reqAddAccount()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        address_et.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                recycler_view.visibility = View.GONE
                password_et.requestFocus()
                requireActivity().hideInputWindow()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }

    private fun judgeBtnEnable() {
        // Enabled only when the raw address, untrimmed, has at least 6 characters and the password
        // is not empty.
        add_btn.isEnabled =
            address_et.text.length > 5 && password_et.text.isNotEmpty()
    }


    // Sends the trimmed address and password with the popup anchored on add_btn. showErrorCode and
    // showInitData below are where this fragment reacts to the outcome.
    private fun reqAddAccount() {
        presenter.showStateView(
            stateViewHolder,
            address_et.text.toString().trim(),
            password_et.text.toString().trim()
        )
    }

    // Offers to fill in the stored-prefix address; cancelling leaves the form unchanged.
    private fun showTipDialog() {
        DialogWidgets.showStyledTip(requireContext(), null, "你已创建$qzdAccount" + "星河邮箱，是否添加？",
            resources.getColor(R.color.common_3e59cc), resources.getColor(R.color.common_999),
            resources.getString(R.string.common_cancel), resources.getString(R.string.common_confirm),
            object : DialogCallbacks.ConfirmCallback {
                @SuppressLint("SetTextI18n")
                override fun onConfirm(isConfirm: Boolean) {
                    if (isConfirm) {
                        // setText fires the text watcher, which shows the suggestion list. The
                        // list is hidden afterwards, so the order of these lines matters.
                        address_et.setText(qzdAccount)
                        showForgetPasswordView(true)
                        recycler_view.visibility = View.GONE
                        password_et.requestFocus()
                    }
                }
            })
    }

    override fun onInit() {
        // Builds the presenter with this view and a data source created from the application
        // context.
        AddEmailAccountPresenterImpl(this, AddEmailAccountDataSourceImpl(requireActivity().application))
    }

    // Each known error code opens its own dialog; any other code only shows the message as a
    // toast.
    override fun showErrorCode(message: String, errorCode: Int) {
        when (errorCode) {
            10003 -> {
                DialogWidgets.showStyledTip(
                    requireContext(),
                    "验证失败",
                    message,
                    resources.getColor(R.color.common_3e59cc),
                    resources.getColor(R.color.common_999),
                    resources.getString(R.string.common_cancel),
                    resources.getString(R.string.email_set),
                    object : DialogCallbacks.ConfirmCallback {
                        override fun onConfirm(isConfirm: Boolean) {
                            if (isConfirm) {
                                // The trimmed address is appended to the query string, and the
                                // system VIEW action opens it in a browser.
                                val uri = Uri.parse(
                                    "http://config.mail.163.com/settings/imap/index.jsp?uid="
                                            + address_et.text.toString().trim()
                                )
                                val intent =
                                    Intent("android.intent.action.VIEW", uri)// 系统默认的action，用来打开默认的浏览器
                                startActivity(intent)
                            }
                        }
                    })
            }
            10000 -> {
                // The confirm callback opens the server settings with the current address without
                // checking isConfirm.
                DialogWidgets.showTip(requireContext(), getString(R.string.email_account_or_password_error_tip), resources.getString(R.string.email_to_configure), object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(isConfirm: Boolean) {
                        EmailServiceSettingActivity.start(requireContext(), address_et.textOf())
                    }
                })
            }
            10002 -> {
                DialogWidgets.showTip(requireContext(), getString(R.string.email_account_is_exist), resources.getString(R.string.email_go_list), object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(isConfirm: Boolean) {
                        // Runs without checking isConfirm. Every stored account for this
                        // identifier and company is loaded; the one matching the address, ignoring
                        // case, becomes selected and takes the new password, and all others are
                        // deselected.
                        val dbList =
                            EmailAccountDaoCRUD
                                .getInstance(requireContext())
                                .getEmailAccount(identifier, companyId)
                        dbList.forEach {
                            if (it.mailId.toLowerCase() == address_et.getViewText().toLowerCase()) {
                                it.isSelect = true
                                it.password = password_et.text.toString().trim()
                            } else {
                                it.isSelect = false
                            }
                        }
                        // The updated list is saved before EmailAccountInfo is re-initialised and
                        // the broadcast is sent, so readers of the stored accounts see the new
                        // selection.
                        EmailAccountDaoCRUD
                            .getInstance(requireContext())
                            .updateEmailAccountes(dbList)
                        EmailAccountInfo.init(requireContext())
                        this@AddEmailAccountFragment.sendLocalBroadcast("email.add.success") {}
                        EmailListActivity.start(requireContext(), false)
                    }
                })
            }
            else -> showToast(message)
        }
    }

    // On success it notifies through EmailFragmentUtil, opens the list with true, and finishes the
    // hosting activity.
    override fun showInitData(dataVo: EmailInitDataVo) {
        EmailFragmentUtil.notifyEmailAdded(this, "")
        EmailListActivity.start(requireContext(), true)
        activity?.finish()
    }

    // The forget-password button and the pair of help and server-setting buttons are never visible
    // at the same time.
    private fun showForgetPasswordView(isShow: Boolean) {
        if (isShow) {
            hint_btn.visibility = View.GONE
            set_service_btn.visibility = View.GONE
            forget_password_btn.visibility = View.VISIBLE
        } else {
            hint_btn.visibility = View.VISIBLE
            set_service_btn.visibility = View.VISIBLE
            forget_password_btn.visibility = View.GONE
        }
    }


    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_add_email_account
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Injects router fields before the view is created.
        ARouter.getInstance().inject(this)
    }
}
