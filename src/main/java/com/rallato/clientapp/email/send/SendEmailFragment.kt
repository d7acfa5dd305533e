/*
 * Runs the email compose screen, with to, cc and bcc token fields, a subject, an attachment grid
 * and a body edited inside a WebView that loads a local HTML page. Arguments set the send type,
 * and initData branches on it: reply, forward and draft ask the presenter for the stored mail,
 * whose callback fills the fields and loads the page. The page calls back through the "qzdApp"
 * bridge to fetch the content and report its height. Both the send button and the save-draft
 * choice end in fetchContentAndSend, which reads the body through JavaScript and checks attachment
 * size and network. saveEmailDraft then uses isBack to choose between the draft request and the
 * send request.
 */
package com.rallato.clientapp.email.send

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.JavascriptInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.sendQZDBroadcast
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.common.bean.EmailFriendAccountBean
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.email.detail.bean.SimpleEnclosureFile
import com.rallato.clientapp.email.edit.AddEmailAccountActivity
import com.rallato.clientapp.email.send.bean.EmailAddEnclosureBean
import com.rallato.clientapp.email.send.bean.EmailHintContractWrapBean
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.email.utils.EmailListUtils
import com.rallato.clientapp.email.widget.EmailContactsCompletionView
import com.rallato.clientapp.email.widget.EmailTipFriendAccountAdapter
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.tokenautocomplete.TokenCompleteTextView
import com.rallato.clientapp.vendor.tokenautocomplete.TokenItemView
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.convertBytes
import com.rallato.clientapp.vendor.utils.fileSize
import com.rallato.clientapp.vendor.utils.StorageUtils.getFileName
import com.rallato.clientapp.vendor.utils.getTextString
import com.rallato.clientapp.vendor.utils.isBlankOrNull
import com.rallato.clientapp.vendor.utils.isEmail
import com.rallato.clientapp.vendor.utils.isEmptyObject
import com.rallato.clientapp.vendor.utils.isImageFile
import com.rallato.clientapp.vendor.utils.orDefault
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.rallato.clientapp.widget.dialog.CommonTipPullThereBtnDialog as ThreeButtonDialog
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.clientapp.widget.filepicker.FilePickerBuilder
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder
import com.rallato.clientapp.widget.pictureselector.PictureSelector
import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia
import com.rallato.clientapp.widget.webview.compatibleHttpModelWork
import com.rallato.clientapp.widget.webview.destroyDoAction
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.email.EmailContactAccountBean
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper as HolderFactory
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager
import com.tencent.smtt.sdk.WebChromeClient
import android.util.Base64
import java.net.URLDecoder
import kotlinx.android.synthetic.main.fragment_send_email.*
import java.io.File
import java.net.URLEncoder

class SendEmailFragment : BaseMVPFragment<SendEmailContract.Presenter>(), SendEmailContract.View, TextWatcher, View.OnFocusChangeListener {
    /**
     * The mail loaded by refreshEmailDetail, and null until then, so it stays null for new mail
     * and for type 5. It decides what the close button does, what the page's
     * QZDAPP_getDefaultContent returns, and which contacts initContactsFromDetail fills in.
     */
    private var detailBean: EmailDetailBean? = null
    /**
     * Set to true only when the save-draft dialog is confirmed, and never cleared in this class.
     * saveEmailDraft reads it to send the collected data to saveEmailDraftToServer rather than to
     * sendEmail.
     */
    private var isBack = false
    /**
     * Comes from the "folderName" argument. It is passed to getEmailDetail, to the DAO lookup and
     * to both presenter requests, and it adds the isDraft flag to the editor payload when it
     * equals "草稿箱".
     */
    private var folderName: String? = null
    /**
     * Comes from the "uId" argument and is 0 when that is absent. It keys the detail fetch, the
     * DAO lookup and the draft broadcasts, and it is sent as the mail id only when sendType is 2.
     */
    private var mailUid: Long = 0
    private var sendType: Int = 0//发送邮件类型：0：新写邮件，1：回复邮件，2：转发邮件 3 草稿编辑 ，4 回复全部 5 携带外部附件
    /**
     * The "account" argument, put into the To field only for a new mail (type 0) with no detail
     * loaded.
     */
    private var localAccount: String? = null
    /**
     * Holds 0, 1 or 2 while the to, cc or bcc field has focus, and -1 otherwise. Suggestion clicks
     * and refreshEmailContractAccountsByKey use it to choose the target field, and do nothing at
     * -1.
     */
    private var focusedInputIndex = -1
    /**
     * The "tempContent" argument, sent to the editor as "reString" only when it is not blank.
     */
    private var tempContent: String? = null
    /**
     * Filled from the JSON strings in the "filePaths" argument, skipping any that fail to parse.
     * It is read only by the type 5 branch of initData.
     */
    private var localForwardPath = ArrayList<SimpleEnclosureFile>()//外部传入的,需要带过来的附件路径
    /**
     * Passed to the gallery picker as its preselection. It is refilled with each result and
     * cleared after the result is handled, so the next pick starts with nothing selected.
     */
    private val selectedMedia = ArrayList<LocalMedia>()
    /**
     * Seed attachments built in initData (type 5) or initDetailData (forward or draft) and copied
     * into the adapter once. Picker results go only to the adapter, but checkNewMailChange still
     * reads this list.
     */
    private val enclosureBeans = mutableListOf<HolderBean>()
    private val accountsList by lazy { mutableListOf<EmailHintContractWrapBean>() }//联系人列表
    private val enclosureAdapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = HolderFactory(qzdContext), groups = arrayOf("email")) }//附件显示列表
    private val hintAccountAdapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = HolderFactory(qzdContext), groups = arrayOf("email")) }//联想匹配到的用户列表
    /**
     * Created on first use and attached to scroll_view. It is handed to the presenter as the
     * progress view for both send and save.
     */
    private val statePopHolder by lazy { StateViewPopup(requireContext(), true, false).apply { injectView(scroll_view) } }//发送、保存时的状态弹窗

    override fun createViewByLayoutId(): Int = R.layout.fragment_send_email

    /**
     * initWebView registers the bridge here, and the later loadWebView calls rely on it being
     * registered before the page loads.
     */
    override fun initView(rootView: View) {
        // Attachments are shown in a two-column grid.
        enclosure_recycler_view.bindNoScrollGridLayoutManager(enclosureAdapter, 2)
        hint_account_recycler_view.bind2VLayoutAdapter(hintAccountAdapter)
        initArguments()
        initHeaderView()
        initWebView()
    }

    override fun initListener() {
        super.initListener()

        //取消发送
        close_btn_t.setOnClickListener {
            if(detailBean==null){
                checkNewMailChange()
            }else{
                if (NetworkUtils.isNetworkConnected(requireContext())) {
                    showSaveDraftDialog()
                } else {
                    showNoNetworkDialog()
                }
            }

        }
        //发送邮件
        email_send_btn.setOnClickListener {
            // Skips this tap when ClickUtils.isThrottled(3000) reports it as throttled, so
            // repeated taps don't start a second send.
            if (ClickUtils.isThrottled(3000)) return@setOnClickListener
            // Appends a comma to each contact field before any address is read.
            appendSeparators()
            // Validation and sending start only when the To field's text is not empty. Otherwise
            // the tap does nothing.
            if (receive_name_et.text.isNotEmpty()) {
                checkAddressesAndSend()
            }
        }

        // Hides the subject placeholder as soon as text exists. It is shown again only from
        // onFocusChange when the subject loses focus while blank.
        subject_et?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    title_tag_tv?.visibility = View.GONE
                }
            }
        })


        // The fragment's own onFocusChange handles the subject field as well as the three contact
        // fields.
        subject_et.onFocusChangeListener = this
        //选择附件
        enclosure_iv.setOnClickListener {
            showSelectEnclosureDialog()
        }

        //initContactEditListener
        initContactEditListener(receive_name_et, 0)
        initContactEditListener(copy_name_et, 1)
        initContactEditListener(blind_carbon_name_et, 2)


        //监听列表点击事件
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            if (it == null) return@Observer
            when (it.action) {
                "EmailAddEnclosureHolder_click" -> {//点击新增附件
                    showSelectEnclosureDialog()
                }
                "EmailEnclosureHolder_preview_image" -> {//点击图片预览
                    // Only attachments with a non-empty image URL go into the preview. For
                    // example, with a.jpg, b.pdf and c.png, tapping c.png builds [a.jpg, c.png]
                    // with index 1. If the tapped URL isn't found (-1), the preview starts at 0.
                    val bigImages = enclosureAdapter.mDatas.filter { bean -> bean is EmailEnclosureBean && bean.attachmentDownloadUrl.isNotEmpty() && bean.attachmentDownloadUrl.isImageFile() }.map { bean -> ImageBean2((bean as EmailEnclosureBean).attachmentDownloadUrl) }
                    val index = bigImages.indexOfFirst { bean -> bean.origUrl == (it.data as EmailEnclosureBean).attachmentDownloadUrl }
                    ImagePreviewBuilder.apply {
                        reset()
                        setImageBeans(bigImages)
                        setShowCounter(true)//显示页码
                        setShowOriginal(false)//不显示查看原图
                        setStartPosition(if (index < 0) 0 else index)
                        start(requireActivity())
                    }
                }
                "EmailEnclosureHolder_delete_click" -> {//点击删除
                    // The position is found before removal because notifyItemRemoved needs the old
                    // index.
                    val index = enclosureAdapter.mDatas.indexOfFirst { bean -> (bean as EmailEnclosureBean) == it.data }
                    enclosureAdapter.mDatas.remove(it.data)
                    enclosureAdapter.notifyItemRemoved(index)
                    // The grid hides when no real attachment remains, even though the add-button
                    // bean may still be in the list.
                    setEnclosureViewVisible(enclosureAdapter.mDatas.any { bean -> bean is EmailEnclosureBean })
                }
                "EmailHintContractHolder_click" -> {//联想列表
                    // A picked suggestion becomes a token in the focused field. Re-filtering then
                    // drops that address, because filterHintAccounts excludes any address
                    // contained in the field text.
                    val bean = EmailFriendAccountBean()
                    val d = it.data as EmailHintContractWrapBean
                    bean.setFriendAccount(d.data.contractMailId)
                    when (focusedInputIndex) {
                        0 -> {
                            receive_name_et?.addObjectSyncReDuplicate(bean)
                            filterHintAccounts(receive_name_et.text.toString())
                        }
                        1 -> {
                            copy_name_et?.addObjectSyncReDuplicate(bean)
                            filterHintAccounts(copy_name_et.text.toString())
                        }
                        2 -> {
                            blind_carbon_name_et?.addObjectSyncReDuplicate(bean)
                            filterHintAccounts(blind_carbon_name_et.text.toString())
                        }
                        else -> {

                        }
                    }
                }
                else -> {
                }
            }
        })

        // The suggestion list is hidden whenever the soft keyboard closes.
        KeyboardHeightWatcher.watch(requireActivity(), object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {

            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                hint_account_recycler_view?.visibility = View.GONE
            }
        })

    }

    /**
     * Clears the presenter's input first, then fills the screen according to sendType. Only types
     * 0 and 5 load the page directly. The other types load it from refreshEmailDetail or
     * refreshEmailDetailError.
     */
    override fun initData() {
        super.initData()
        resetPresenterInput()
        when (sendType) {
            1, 2, 4 -> {//1 回复邮件  2 转发邮件 4 回复全部
                // Loads the original mail from the folder given in the arguments.
                presenter.getEmailDetail(mailUid, folderName)
            }
            3 -> {//显示草稿信息
                // Drafts are always read from the current account's draft folder, not from
                // folderName.
                presenter.getDetailResult(mailUid, EmailListUtils.getDraftFolderReqName(requireContext(), EmailAccountInfo.mailId))
            }
            5 -> {
                // Each external file becomes an editable local attachment, followed by one
                // add-button bean. For example, two files give an adapter list of size 3, which
                // makes the grid visible. The send icon starts off because no recipient exists
                // yet.
                enclosureBeans.clear()
                localForwardPath.forEach {
                    val enclosure = EmailEnclosureBean()
                    enclosure.attachmentName = it.fileName
                    enclosure.attachmentDownloadUrl = it.localFilePath ?: ""
                    enclosure.isEdit = true
                    enclosure.isDownLoad = true
                    enclosureBeans.add(enclosure)
                }
                enclosureBeans.add(EmailAddEnclosureBean())
                enclosureAdapter.mDatas.addAll(enclosureBeans)
                setEnclosureViewVisible(enclosureAdapter.mDatas.size > 0)
                setSendButtonEnabled(false)
                loadWebView()
            }
            else -> {//0 新建邮件
                // For a new mail, localAccount may be placed in To, and the send icon is turned on
                // only if that leaves the To field non-blank.
                initContactsFromDetail()
                setSendButtonEnabled(!receive_name_et.getTextString().isBlankOrNull())
                loadWebView()
            }
        }
    }

    /**
     * Shared by all three contact fields. Only the To field toggles the send icon. The trimmed
     * text drives the suggestions.
     */
    override fun afterTextChanged(s: Editable) {
        if (receive_name_et.hasFocus()) {
            setSendButtonEnabled(s.isNotEmpty())
        }
        val editable = s.toString().trim()
        updateHintAccountView(editable)
        val list = editable.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (list.isNotEmpty()) {
            presenter.showToast(editable)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    private fun initArguments() {
        // Missing keys fall back to type 0, null strings and uId 0.
        arguments?.apply {
            sendType = getInt("type", 0)
            localAccount = getString("account")
            mailUid = getLong("uId")
            folderName = getString("folderName")
            tempContent = getString("tempContent")
            localForwardPath.clear()
            getStringArrayList("filePaths")?.forEach { bean ->
                val p = JsonUtils.fromJson(bean, SimpleEnclosureFile::class.java)
                if (p != null) {
                    localForwardPath.add(p)
                }
            }
        }
    }

    /**
     * Shows a letter avatar: the upper-cased first character of the account address, or "-"
     * through orDefault. Its colour and background come from EmailListUtils and are keyed on the
     * same string.
     */
    private fun initHeaderView() {
        head_tv.visibility = View.VISIBLE
        head_iv.visibility = View.GONE
        val nc = EmailAccountInfo.mailId.orDefault("-")
        val str = nc.substring(0, 1).toUpperCase()
        head_tv.text = str
        head_tv.setBackgroundResource(EmailListUtils.getHeadDrawableRes(nc))
        head_tv.setTextColor(requireContext().resources.getColor(EmailListUtils.getColorRes(nc)))
        // The display name is the part of the account address before '@'. The full address goes to
        // the line below.
        name_tv.text = EmailAccountInfo.mailId.split("@")[0]
        address_tv.text = EmailAccountInfo.mailId
    }

    private fun resetPresenterInput() {
        // Passes null to the same presenter method that afterTextChanged feeds with the typed
        // text.
        presenter.showToast(null)
    }

    /**
     * Focuses the To field, appends the contacts to accountsList without clearing it, and shows
     * suggestions for the current To text.
     */
    override fun refreshEmailContractAccounts(beans: List<EmailContactAccountBean>) {
        receive_name_et.requestFocus()
        // dropWhile removes only the leading contacts with an empty mailId. Empty ones further
        // down are removed later by the filter.
        accountsList.addAll(beans.dropWhile { it.mailId.isNullOrEmpty() }.map { EmailHintContractWrapBean(it) })
        filterHintAccounts(receive_name_et.text.toString())
    }

    private fun filterHintAccounts(s: String) {
        hintAccountAdapter.mDatas.clear()
        val filteredList = accountsList.filterNot { it.data.contractMailId.isNullOrEmpty() }.filter { !s.contains(it.data.contractMailId) }
        hintAccountAdapter.mDatas.addAll(filteredList)
        hintAccountAdapter.notifyDataSetChanged()
        // Always ends by making the suggestion list visible.
        hint_account_recycler_view.visibility = View.VISIBLE

    }

    /**
     * Editing a draft (type 3) also broadcasts its uId so other screens can react, and then the
     * activity closes.
     */
    override fun saveEmailDraftSuccess() {
        showToast("保存成功")
        if (sendType == 3) {
            sendQZDBroadcast("email.draft.update.success") {
                putExtra("uId", mailUid)
            }
        }
        requireActivity().finish()
    }

    /**
     * If the detail fetch fails, the page still loads, and with detailBean null the bridge returns
     * an empty string.
     */
    override fun refreshEmailDetailError() {
        loadWebView()
    }

    /**
     * As with draft save, the broadcast is sent only when the mail was a draft being edited.
     */
    override fun sendEmailSuccess() {//发送成功
        if (sendType == 3) {
            sendQZDBroadcast("email.draft.send.success") {
                putExtra("uId", mailUid)
            }
        }
        showToast("发送成功")
        requireActivity().finish()

    }

    /**
     * Shows a dialog naming the current account. Confirming opens AddEmailAccountActivity for that
     * account so its credentials can be edited.
     */
    override fun refreshAccountOrPasswordError() {
        val resources = requireContext().resources

        //编辑账号
        TipDialogs.showStyledTip(
                requireContext(),
                EmailAccountInfo.mailId,
                resources.getString(R.string.email_send_error_tip_str),
                resources.getColor(R.color.common_3e59cc),
                resources.getColor(R.color.common_999),
                resources.getString(R.string.common_cancel),
                resources.getString(R.string.email_check_str),
                object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(confirm: Boolean) {
                        if (confirm) {
                            AddEmailAccountActivity.start(requireContext(), EmailAccountInfo.mailId)
                        }
                    }
                })
    }

    /**
     * Builds the presenter with this view and a data source. The instance is not kept in this
     * method.
     */
    override fun onInit() {
        val dataSource = SendEmailDataSourceImpl(requireActivity().application)
        SendEmailPresenterImpl(this, dataSource)
    }

    /**
     * detailBean is stored before the page loads because the page's bridge calls read it.
     */
    override fun refreshEmailDetail(bean: EmailDetailBean) {
        detailBean = bean
        initDetailData()
        loadWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // JavaScript must be on for the editor page and the qzdApp bridge to work.
        val settings = web_view?.settings
        settings?.setBuiltInZoomControls(true)
        web_view?.webChromeClient = WebChromeClient()
        settings?.javaScriptEnabled = true
        settings?.useWideViewPort = true
        settings?.loadWithOverviewMode = true
        settings?.setDisplayZoomControls(false)
        web_view?.setVerticalScrollBarEnabled(false)
        web_view?.setHorizontalScrollBarEnabled(false)
        web_view.compatibleHttpModelWork()
        // Page-callable methods run on a WebView thread, not the UI thread.
        web_view?.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun QZDAPP_getDefaultContent(): String {
                val bean = detailBean
                return if (bean != null) {
                    JsonUtils.toJson(bean)
                } else {
                    ""
                }
            }

            @JavascriptInterface
            fun QZDAPP_refreshEmailHeight(height: Int) {
                val h = height
                requireActivity().runOnUiThread {
                    val density = resources.displayMetrics.density
                    val height = (h * density).toInt()
                    val layoutParams = web_view.layoutParams
                    if (height > resources.getDimensionPixelSize(R.dimen.common_400)) {
                        layoutParams.height = height
                    } else {
                        layoutParams.height = resources.getDimensionPixelSize(R.dimen.common_400)

                    }
                    web_view.layoutParams = layoutParams
                }
            }

            @JavascriptInterface
            fun QZDAPP_setContent() {

                setContentDataToWebView()
            }
        }, "qzdApp")
    }

    /**
     * Request 300 is the file picker, 200 the gallery and 1000 the contact-edit screen. For
     * attachments, the last adapter item is treated as the add-button bean: it is removed, the new
     * files are appended, and it is re-added at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 300 && resultCode == Activity.RESULT_OK && data != null) {
            val paths = data.getStringArrayListExtra("paths")
            if (enclosureAdapter.mDatas.size > 0) {
                enclosureAdapter.mDatas.removeAt(enclosureAdapter.mDatas.size - 1)
            }
            paths.forEach {
                val bean = EmailEnclosureBean()
                bean.attachmentDownloadUrl = it
                bean.isDownLoad = true
                // The size is the file length in bytes, truncated to Int.
                bean.attachmentSize = File(it).length().toInt()
                bean.attachmentName = getFileName(it, "")
                bean.isEdit = true
                enclosureAdapter.mDatas.add(bean)
            }
            enclosureAdapter.mDatas.add(EmailAddEnclosureBean())
            enclosureAdapter.notifyDataSetChanged()
            // A size above 1 means at least one real attachment besides the add button.
            setEnclosureViewVisible(enclosureAdapter.mDatas.size > 1)
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            selectedMedia.clear()
            selectedMedia.addAll(PictureSelector.obtainMultipleResult(data))
            if (enclosureAdapter.mDatas.size > 0) {
                enclosureAdapter.mDatas.removeAt(enclosureAdapter.mDatas.size - 1)
            }
            for (media in selectedMedia) {
                val bean = EmailEnclosureBean()
                // Images use the compressed path when one was made. No attachmentSize is set for
                // them, because fetchContentAndSend measures local files from their path.
                if (PictureMimeType.isPictureType(media.pictureType) == 1) {
                    val tempPath = if (media.isCompressed()) media.compressPath else media.path
                    bean.attachmentDownloadUrl = tempPath
                    bean.isDownLoad = true
                    bean.attachmentName = getFileName(tempPath, "")
                } else {
                    bean.attachmentDownloadUrl = media.path
                    bean.isDownLoad = true
                    bean.attachmentName = getFileName(media.path, "")
                    bean.attachmentSize = File(media.path).length().toInt()
                }
                bean.isEdit = true
                enclosureAdapter.mDatas.add(bean)
            }
            enclosureAdapter.mDatas.add(EmailAddEnclosureBean())
            enclosureAdapter.notifyDataSetChanged()
            setEnclosureViewVisible(enclosureAdapter.mDatas.size > 1)
            selectedMedia.clear()
        } else if (requestCode == 1000 && resultCode == 1000) {
            val mailId = data?.getStringExtra("mailId")
            val typeKey = data?.getIntExtra("typeKey", -1)
            val bean = EmailFriendAccountBean().apply {
                friendAccount = mailId
                friendName = mailId
                isError = !mailId.isEmail()
            }
            when (typeKey) {
                0 -> receive_name_et.updateText(bean)
                1 -> copy_name_et.updateText(bean)
                2 -> blind_carbon_name_et.updateText(bean)
            }
        }
    }


    private fun setEnclosureViewVisible(visible: Boolean) {
        enclosure_recycler_view.setViewVisible(visible)
    }

    /**
     * Only the icon changes. Clicks still go to the listener, which checks the To field itself.
     */
    private fun setSendButtonEnabled(enabled: Boolean) {
        if (enabled) {
            email_send_btn.setImageResource(R.drawable.email_send_on_icon)
        } else {
            email_send_btn.setImageResource(R.drawable.email_send_off_icon)
        }
    }

    /**
     * Wraps each contact address in a dropdown adapter for the focused field. With no contact
     * field focused (-1), the adapter is built but not used.
     */
    override fun refreshEmailContractAccountsByKey(beans: List<EmailContactAccountBean>) {
        val addressAdapter = mutableListOf<EmailFriendAccountBean>()
        beans.forEach {
            addressAdapter.add(EmailFriendAccountBean().apply { friendAccount = it.contractMailId })
        }
        val adapter = EmailTipFriendAccountAdapter(requireContext(), R.layout.layout_email_address_tip_item, addressAdapter)
        when (focusedInputIndex) {
            0 -> {
                receive_name_et?.apply {
                    setAdapter(adapter)
                }
            }
            1 -> {
                copy_name_et?.apply {
                    setAdapter(adapter)
                }
            }
            2 -> {
                blind_carbon_name_et?.apply {
                    setAdapter(adapter)
                }
            }
        }
    }

    /**
     * Listens on the three contact fields and the subject.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.receive_name_et -> {
                if (hasFocus) {
                    focusedInputIndex = 0
                    updateHintAccountView(receive_name_et.getAccountNameStr())
                } else {
                    focusedInputIndex = -1;
                }
            }
            // The first time cc gets focus, the bcc row is revealed and the cc label is reset.
            R.id.copy_name_et -> {
                focusedInputIndex = 1;
                if (hasFocus) {
                    if (blind_carbon_name_lly.visibility == View.GONE) {
                        blind_carbon_name_lly.visibility = View.VISIBLE
                        copy_tv.text = resources.getString(R.string.send_email_copy)
                    }
                    updateHintAccountView(copy_name_et.getAccountNameStr())
                } else {
                    focusedInputIndex = -1;
                }
            }
            R.id.blind_carbon_name_et -> {
                focusedInputIndex = 2;
                if (hasFocus) {
                    updateHintAccountView(blind_carbon_name_et.getAccountNameStr())
                } else {
                    focusedInputIndex = -1;
                }
            }
            R.id.subject_et -> {
                focusedInputIndex = -1;
                // When the subject loses focus, the placeholder shows only if the subject is
                // blank. With focus, the placeholder and the suggestion list are both hidden.
                if (!hasFocus) {
                    if (subject_et.getTextString().isBlankOrNull()) {
                        title_tag_tv.visibility = View.VISIBLE
                    } else {
                        title_tag_tv.visibility = View.GONE
                    }
                } else {
                    title_tag_tv.visibility = View.GONE
                }
                if (hasFocus) {
                    hint_account_recycler_view.setViewVisible(false)
                }
            }
            else -> {
                focusedInputIndex = -1
            }
        }
    }

    /**
     * Shows the list when the text is empty or already holds a separator, and hides it otherwise.
     * It then re-filters by that text.
     */
    private fun updateHintAccountView(editable: String) {
        if (editable.isEmpty()) {
            hint_account_recycler_view.visibility = View.VISIBLE
        } else {
            if (editable.contains(",")) {
                hint_account_recycler_view.visibility = View.VISIBLE
            } else {
                hint_account_recycler_view.visibility = View.GONE
            }
        }
        filterHintAccounts(editable)
    }

    /**
     * Attachments from the stored mail are restored only for forward (2) and draft (3). isForward
     * marks them as server-side, so fetchContentAndSend sizes them by attachmentSize when they
     * have no local URL.
     */
    private fun initDetailData() {
        detailBean?.apply {
            if (enclosureStr != null) {
                val encList = JsonUtils.fromJson(enclosureStr, Array<EmailEnclosureBean>::class.java)?.toList()
                if (encList?.isNotEmpty() == true) {
                    if (sendType == 2 || sendType == 3) {
                        for (bean in encList) {
                            bean.isForward = true//设置后可下载
                            bean.isEdit = true
                        }
                        enclosureBeans.addAll(encList)
                        enclosureBeans.add(EmailAddEnclosureBean())
                        enclosureAdapter.mDatas.addAll(enclosureBeans)
                        setEnclosureViewVisible(enclosureAdapter.mDatas.size > 0)//处理转发邮件时 附件的显示
                    }

                }
            }
            when (sendType) {
                // Reply: the sender goes into To, and the subject gets the reply prefix.
                1 -> {//回复
                    initContactsFromDetail()
                    setSendButtonEnabled(sender.isNotEmpty())
                    showSubjectTitleView("${resources.getString(R.string.email_report_en_str)}${subject.orDefault("")}")
                }
                2 -> {//转发
                    // Forward: no contacts are filled in, so the send icon starts off.
                    setSendButtonEnabled(false)
                    showSubjectTitleView("${resources.getString(R.string.email_forward_en_str)}${subject.orDefault("")}")
                }
                3 -> {//草稿编辑
                    setSendButtonEnabled(recipients.isNotEmpty())
                    initContactsFromDetail()
                    showSubjectTitleView(subject.orDefault(""))
                }
                4 -> {//回复全部
                    setSendButtonEnabled(sender.isNotEmpty())
                    initContactsFromDetail()
                    showSubjectTitleView("${resources.getString(R.string.email_report_en_str)}${subject.orDefault("")}")
                }
                else -> {
                    // Any other type puts the sender into To when the detail is not empty.
                    if (!isEmptyObject(detailBean)) {
                        EmailFriendAccountBean(sender, sender).apply {
                            receive_name_et.addObjectSyncReDuplicate(this)
                        }
                        setSendButtonEnabled(sender.isNotEmpty())
                    } else {
                        setSendButtonEnabled(false)
                    }
                }
            }
        }
    }

    /**
     * The placeholder is visible only when the subject being set is blank.
     */
    private fun showSubjectTitleView(title: String) {
        title_tag_tv?.visibility = if (title.isBlankOrNull()) View.VISIBLE else View.GONE
        subject_et?.apply {
            setText(title)
        }
    }

    /**
     *  回显时处理收件人、抄送和密送
     */
    private fun initContactsFromDetail() {
        if (detailBean != null) {//重新回显detailBean中的信息
            val bean = EmailFriendAccountBean(detailBean?.sender, detailBean?.sender)
            //收件人
            if (sendType == 1 || sendType == 4) {//回复
                receive_name_et.addObjectSyncReDuplicate(bean)
            }
            if(!detailBean?.recipients.isBlankOrNull()){
                val recipientsList = detailBean?.recipients!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                recipientsList.forEach {
                    if(sendType == 3){
                        val recipientsBean = EmailFriendAccountBean(it,it)
                        receive_name_et.addObjectSyncReDuplicate(recipientsBean)
                    }else{
                        if(it != detailBean?.sender && it != EmailAccountInfo.mailId){
                            if(sendType == 4){//全部回复
                                val recipientsBean = EmailFriendAccountBean(it,it)
                                copy_name_et.requestFocus()
                                copy_name_et.addObjectSyncReDuplicate(recipientsBean)
                            }
                        }
                    }
                }
            }
            if(!detailBean?.ccs.isBlankOrNull() && sendType == 4){//全部回复
                val ccsList = detailBean?.ccs!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                ccsList.forEach {
                    if(it != detailBean?.sender && it != EmailAccountInfo.mailId){
                        val ccsBean = EmailFriendAccountBean(it,it)
                        copy_name_et.requestFocus()
                        copy_name_et.addObjectSyncReDuplicate(ccsBean)
                    }
                }
            }
            if(!detailBean?.quietlyccs.isBlankOrNull() && sendType == 3){//草稿箱编辑
                val quietlyccsList = detailBean?.quietlyccs!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                quietlyccsList.forEach {
                    val ccsBean = EmailFriendAccountBean(it,it)
                    blind_carbon_name_et.addObjectSyncReDuplicate(ccsBean)
                }
            }
        } else {//重新回显mailAccount中的信息
            // With no detail loaded, only a new mail gets localAccount as its first recipient.
            localAccount?.let {
                val bean = EmailFriendAccountBean(it, it)
                if (sendType == 0) {
                    receive_name_et.addObjectSyncReDuplicate(bean)
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun setContentDataToWebView() {
        // Runs only when a non-empty mail with body content is loaded. Otherwise the editor gets
        // nothing.
        if (!isEmptyObject(detailBean) && !detailBean?.content.isBlankOrNull()) {
            val map = HashMap<String, Any?>()
            // Body and subject are URL-encoded twice (see encodeUrlParam). Address fields only
            // have '%' escaped.
            map["content"] = encodeUrlParam(detailBean?.content)
            map["sender"] = escapePercent(detailBean?.sender)
            map["recipients"] = escapePercent(detailBean?.recipients)
            map["ccs"] = escapePercent(detailBean?.ccs)
            map["quietlyccs"] = escapePercent(detailBean?.quietlyccs)
            map["subject"] = encodeUrlParam(detailBean?.subject)
            map["sendDate"] = detailBean?.sendDate
            if(!tempContent.isBlankOrNull()){
                map["reString"] = encodeUrlParam(tempContent)
            }
            // The isDraft flag depends on this exact folder name.
            if(folderName == "草稿箱"){
                map["isDraft"] = 1
            }
            // This is reached from the bridge thread, so the script call is posted to the UI
            // thread. The JSON is escaped to fit inside the single-quoted JavaScript argument.
            requireActivity().runOnUiThread {
                LoggerUtil.log("ee", JsonUtils.toJson(map).toString())
                web_view.loadUrl("javascript:RXD_editorCont('${escapeJsString(JsonUtils.toJson(map).toString())}')")
            }
        }
    }

    /**
     * For example, "50%" becomes "50%25". Null becomes "".
     */
    private fun escapePercent(str: String?): String {
        return str.orDefault("").replace("%", "%25")
    }

    /**
     * Escapes the characters that would break a single-quoted JavaScript string literal, including
     * U+2028 and U+2029, which JavaScript treats as line terminators. For example, it's becomes
     * it\'s.
     */
    private fun escapeJsString(str: String): String {
        val sb = StringBuilder(str.length)
        for (c in str) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }


    /**
     * Loads the bundled editor page. Its scripts then call back through qzdApp.
     */
    private fun loadWebView() {
        web_view.loadUrl("file:///android_asset/email/wmail.html")
    }

    /**
     * Multi-select of up to 9 files from external storage, returned on request code 300. The file
     * size cap is 300 × 1024 × 1024 = 314572800 bytes.
     */
    private fun showFilePicker() {
        FilePickerBuilder().apply {
            setFragment(this@SendEmailFragment)
            setRequestCode(300)
            setMultiple(true)
            setMaxCount(9)
            setThemeColor("#000000")
            setRootPath(Environment.getExternalStorageDirectory().absolutePath)
            setShowHidden(false)
            setMaxFileSize(300L * 1024 * 1024)
            setMaxLength(50L)
            setTitle("选择文件")
        }.start()
    }

    /**
     * Selects 1 to 9 media items, with camera and preview enabled, and returns them on request
     * code 200.
     */
    private fun showPictureSelector() {
        PictureSelector.create(this@SendEmailFragment).openGallery(PictureMimeType.ofAll()).theme(0)
                .selectionMedia(selectedMedia).maxSelectNum(9).minSelectNum(1).imageSpanCount(3)
                .selectionMode(2).previewImage(true).previewVideo(true).enablePreviewAudio(true).isCamera(true)
                .setSingleSelectFileSile(50).isZoomAnim(true).takeAndSend(true)
                .synOrAsy(true)
                .minimumCompressSize(100)
                .forResult(200)
    }

    /**
     * 显示是否保存草稿
     */
    private fun showSaveDraftDialog() {
        val left = if (sendType == 3) "放弃修改" else "删除草稿"
        val right = if (sendType == 3) "保存修改" else "保存草稿"
        ThreeButtonDialog(
                requireContext(),
                left,requireContext().resources.getColor(R.color.color_f43530),true,
                right ,requireContext().resources.getColor(R.color.color_222222),null,object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(confirm: Boolean) {
                if (confirm) {
                    isBack = true
                    fetchContentAndSend()
                }else{
                    requireActivity().finish()
                }
            }
        }).show()
    }

    /**
     * 显示没有网络时是否返回
     */
    private fun showNoNetworkDialog() {
        TipDialogs.showStyledTip(requireContext(),null,
                "网络异常，无法保存此邮件",
                requireContext().resources.getColor(R.color.common_3e59cc), requireContext().resources.getColor(R.color.common_999), requireContext().resources.getString(R.string.common_cancel),
                requireContext().resources.getString(R.string.common_back), object : DialogCallbacks.ConfirmCallback {
            override fun onConfirm(confirm: Boolean) {
                if (confirm) {
                    requireActivity().finish()
                }
            }
        })
    }

    /**
     * 邮件内容和联系人、主题、附件都为空时直接返回，否则询问是否保存草稿
     */
    private fun checkNewMailChange() {//邮件状态是否改变
        // evaluateJavascript returns the result as JSON text, so a true result arrives as the
        // string "true". The screen closes at once only when the editor reports no change, all
        // three fields and the subject are blank, and both attachment lists are empty.
        web_view.evaluateJavascript("javascript:TXD_flagNewMailChange()") { value ->
            appendSeparators()
            if (value != "true"
                    && receive_name_et!!.getAccountNameStr().isBlankOrNull()
                    && copy_name_et!!.getAccountNameStr().isBlankOrNull()
                    && blind_carbon_name_et!!.getAccountNameStr().isBlankOrNull()
                    && subject_et.getTextString().isBlankOrNull()
                    && enclosureBeans.size <= 0
                    && enclosureAdapter.mDatas.size <= 0
            ) {
                requireActivity().finish()
            } else {
                if (NetworkUtils.isNetworkConnected(requireContext())) {
                    showSaveDraftDialog()
                } else {
                    showNoNetworkDialog()
                }
            }
        }
    }

    /**
     * 获取邮件信息保存草稿或者发送邮件
     */
    private fun fetchContentAndSend() {
        // The editor body comes back JSON-quoted. Results longer than 2 characters have their
        // outer quotes stripped, for example "\"abc\"" becomes abc, and shorter ones are kept as
        // they are.
        web_view.evaluateJavascript("javascript:TXD_editorCont()") { result ->
            var response = result
            if (response.length > 2) {
                response = response.substring(1, response.length - 1)
            }
            // Sums attachment sizes with convertBytes in units of 1048576 bytes. Server-side
            // forwarded items without a local URL use attachmentSize, and all others use the size
            // of the file at their path.
            var totalSize = 0.0
            val localPath = mutableListOf<String>()
            val adds = mutableListOf<EmailEnclosureBean>()
            enclosureAdapter.mDatas.forEach {
                if (it is EmailEnclosureBean) {
                    //计算附件的总大小（MB）
                    totalSize += if (it.isForward && it.attachmentDownloadUrl.isBlankOrNull()) {//附件不是新增的
                        convertBytes(it.attachmentSize.toLong(), 1048576L)
                    } else {
                        convertBytes(fileSize(it.attachmentDownloadUrl, 0L), 1048576L)
                    }
                    //分别记录有本地路径和没有本地路径的附件
                    if (it.attachmentDownloadUrl.isNotEmpty()) {
                        localPath.add(it.attachmentDownloadUrl)
                    } else {
                        adds.add(it)
                    }
                }
            }
            // Nothing is sent or saved when the total exceeds 100 in those units.
            if (totalSize > 100) {
                showToast(resources.getString(R.string.email_send_enclosure_hint))
                return@evaluateJavascript
            }

            //没有网络
            if (!NetworkUtils.isNetworkConnected(requireContext())) {
                showToast(requireContext().resources.getString(R.string.email_no_network_str))
                return@evaluateJavascript
            }
            saveEmailDraft(response, localPath, adds)

        }
    }

    /**
     * 邮件发送请求
     */
    private fun sendEmail(content: String, localPath: List<String>, adds: List<EmailEnclosureBean>, deleteList: List<EmailEnclosureBean>?) {
        // The editor content is URL-decoded, then Base64-encoded without line breaks. The mail id
        // is sent only for forwards, and each field's addresses are cleaned by joinAddresses. All
        // of this goes to presenter.showDraftResult.
        val contentStr = URLDecoder.decode(content, "UTF-8")
        val contentBase64Str = Base64.encodeToString(contentStr.toByteArray(), Base64.NO_WRAP)
        val id = if (sendType == 2) mailUid else null
        presenter.showDraftResult(statePopHolder,
                subject_et.getTextString(),
                contentBase64Str,
                receive_name_et.getAccountNameStr().joinAddresses(),
                copy_name_et.getAccountNameStr().joinAddresses(),
                blind_carbon_name_et.getAccountNameStr().joinAddresses(),
                null,
                folderName,
                localPath,
                id,
                adds,
                deleteList)


    }

    /**
     * 读取本地记录的附件后保存草稿或发送邮件
     */
    private fun saveEmailDraft(content: String, localPath: List<String>, adds: List<EmailEnclosureBean>) {
        // Looks up the locally stored record for this account, uId and folder. Its cidStr JSON,
        // when present, becomes the list passed on as deleteList.
        val emailData = EmailDetailDaoCRUD.getInstance(requireContext()).getEmailData(EmailAccountInfo.mailId, mailUid, folderName)
        var deletes :List<EmailEnclosureBean>? = null
        if(emailData != null){
            val list = emailData.cidStr
            if (!list.isNullOrEmpty()) {
                deletes = JsonUtils.fromJson(list, Array<EmailEnclosureBean>::class.java)?.toList()
            }
        }
        // isBack is set only by the save-draft dialog, so every other path here sends.
        if(isBack){
            saveEmailDraftToServer(content, localPath, adds, deletes)
        }else{
            sendEmail(content, localPath, adds, deletes)
        }

    }


    private fun saveEmailDraftToServer(content: String, localPath: List<String>, adds: List<EmailEnclosureBean>, deleteList: List<EmailEnclosureBean>?) {
        // Same preparation as sendEmail, passed to presenter.showSendResult.
        val contentStr = URLDecoder.decode(content, "UTF-8")
        presenter.showSendResult(statePopHolder,
                subject_et.getTextString(),
                Base64.encodeToString(contentStr.toByteArray(), Base64.NO_WRAP),
                receive_name_et.getAccountNameStr().joinAddresses(),
                copy_name_et.getAccountNameStr().joinAddresses(),
                blind_carbon_name_et.getAccountNameStr().joinAddresses(),
                null,
                folderName,
                localPath,
                if (sendType == 2) mailUid else null,
                adds,
                deleteList

        )
    }

    /**
     * 在收件人，抄送，密送末尾追加分隔符
     */
    private fun appendSeparators() {
        // Called before addresses are read, both on send and on close.
        receive_name_et.append(",")
        copy_name_et.append(",")
        blind_carbon_name_et.append(",")
    }

    /**
     * 校验邮件地址格式后发送
     */
    private fun checkAddressesAndSend() {
        // Each non-blank address in each field must pass isEmail after trimming. The first bad
        // address stops the process with a toast naming its field (To, then cc, then bcc). Sending
        // continues only when all pass.
        if (!receive_name_et.getAccountNameStr().isBlankOrNull()) {
            val addresses = receive_name_et.getAccountNameStr()
            val accountArr = addresses.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (account in accountArr) {
                if (!account.isBlankOrNull()) {
                    if (!account.trim { it <= ' ' }.isEmail()) {//邮箱格式错误
                        ToastUtils.showShortToastIfContextValid(requireContext(), resources.getString(R.string.send_email_receiver_email_style_error))
                        return
                    }
                }
            }
        }

        if (!copy_name_et.getAccountNameStr().isBlankOrNull()) {
            val addresses = copy_name_et.getAccountNameStr()
            val accountArr = addresses.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (account in accountArr) {
                if (!account.isBlankOrNull()) {
                    if (!account.trim { it <= ' ' }.isEmail()) {//邮箱格式错误
                        ToastUtils.showShortToastIfContextValid(requireContext(), resources.getString(R.string.send_email_cc_email_style_error))
                        return
                    }

                }

            }
        }

        if (!blind_carbon_name_et.getAccountNameStr().isBlankOrNull()) {
            val addresses = blind_carbon_name_et.getAccountNameStr()
            val accountArr = addresses.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (account in accountArr) {
                if (!account.isBlankOrNull()) {
                    if (!account.trim { it <= ' ' }.isEmail()) {//邮箱格式错误
                        ToastUtils.showShortToastIfContextValid(requireContext(), resources.getString(R.string.send_email_secret_email_style_error))
                        return
                    }
                }
            }
        }
        fetchContentAndSend()
    }

    /**
     * 从联系人中获取地址
     */
    private fun EmailContactsCompletionView.getAccountNameStr(): String {
        // Each token's friendAccount is followed by a comma, so tokens a and b give "a,b,", and no
        // tokens give "".
        val sb = StringBuilder()
        for (bean in objects) {
            sb.append(bean.friendAccount)
            sb.append(",")
        }
        return sb.toString()
    }

    /**
     * 拼接地址
     */
    private fun String.joinAddresses(): String {
        val sb = StringBuilder()
        if (!isBlankOrNull()) {
            val strings = split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            strings.forEach {
                if (sb.isEmpty()) {
                    sb.append(it.trim { c -> c <= ' ' })
                } else {
                    sb.append(",").append(it.trim { c -> c <= ' ' })
                }
            }
        }
        return sb.toString()
    }

    /**
     * 选择附件
     */
    private fun showSelectEnclosureDialog() {
        val context = requireContext()
        // Two-choice dialog: confirm opens the file picker, and the other choice opens the
        // gallery.
        ThreeButtonDialog(context,
                context.resources.getString(R.string.common_album_str),context.resources.getColor(R.color.common_222),true,
                context.resources.getString(R.string.common_file_str),context.resources.getColor(R.color.common_222),
                null,object : DialogCallbacks.ConfirmCallback{
            override fun onConfirm(confirm: Boolean) {
                if (confirm) {
                    showFilePicker()

                } else {
                    showPictureSelector()
                }
            }
        }).show()
    }

    private fun encodeUrlParam(str: String?): String {
        return if (str.isNullOrEmpty()) {
            ""
        } else {
            // For example, "a b" first becomes "a+b", then "a%20b", and then the second encode
            // gives "a%2520b". A '+' from either pass is rewritten as %20. Null or empty gives "".
            val s = URLEncoder.encode(str, "UTF-8")
            val result = URLEncoder.encode(s.replace("+", "%20"), "UTF-8")
            result.replace("+", "%20")
        }
    }

    /**
     * 初始化联系人列表，处理标签，添加输入监听
     */
    private fun initContactEditListener(view: EmailContactsCompletionView, position: Int) {
        // Sets up a contact field: token tap style, collapsing, shared focus and text listeners,
        // and no best-guess token from free text.
        view.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.SelectSkip)
        view.allowCollapse(true)
        view.onFocusChangeListener = this
        view.performBestGuess(false)
        view.addTextChangedListener(this)
        // Tapping a token opens the edit screen with the address and this field's position. The
        // reply is handled in onActivityResult under request 1000.
        view.setItemOnClick(object : TokenItemView.ItemOnClickListener {
            override fun onItemClick(s: String) {
                val intent = Intent(requireActivity(), EmailUpdateContractAccountActivity::class.java)
                intent.putExtra("mailId", s)
                intent.putExtra("typeKey", position)
                this@SendEmailFragment.startActivityForResult(intent, 1000)
            }
        })
    }

    override fun onDestroy() {
        // The WebView is torn down before the base class finishes destroying the fragment.
        web_view?.destroyDoAction()
        super.onDestroy()
    }

    companion object {}

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // ARouter injection runs before the base class's creation steps continue.
        ARouter.getInstance().inject(this)
    }
}
