package com.rallato.clientapp.email.detail

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.email.detail.bean.SimpleEnclosureFile
import com.rallato.clientapp.email.detail.html.HtmlTemplate
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.send.SendEmailActivity
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.widget.dialog.MenuDialog
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * 邮件详情: the mail (arguments mailId, uId, folderName of EmailDetailActivity.start) from the mail database, else from
 * the server, with its sender, receivers, time and HTML content; reply, reply to all and forward open the write screen.
 * Its attachments are listed (EmailEnclosureHolder: a tap downloads, EventObserver); a downloaded one's long press
 * offers ForwardMenuFactory's menu: into a new mail, or into an IM chat.
 */
class EmailDetailFragment : BaseMVPFragment<EmailDetailContract.Presenter>(), EmailDetailContract.View {

    /** What the attachment forward menu's actions ask for. */
    interface IForwardHandler {
        fun forwardToApp(data: EmailEnclosureBean)

        fun forwardToEmail(data: EmailEnclosureBean)
    }

    internal val uId: Long by lazy { arguments?.getLong("uId") ?: 0L }
    internal val folderName: String by lazy { arguments?.getString("folderName") ?: "INBOX" }

    internal val stateView: StateViewPopup by lazy { StateViewPopup(requireContext(), true) }

    internal val enclosureAdapter by lazy {
        BaseAdapter<EmailEnclosureBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("email"))
    }

    /** The attachment whose download runs; its row gets the saved file. */
    internal var downloadingEnclosure: EmailEnclosureBean? = null

    /** The mail shown. */
    internal var detail: EmailDetailBean? = null

    override var isPreInitData = true

    override fun createViewByLayoutId(): Int = R.layout.fragment_email_detail

    override fun onInit() {
        EmailDetailPresenterImpl(this, EmailDetailDataSourceImpl(requireActivity().application))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.email_detail_title)
        // the write screen's types: 1 reply, 4 reply to all, 2 forward (it loads this mail by uId and folder)
        mapOf(R.id.email_reply_tv to 1, R.id.email_reply_all_tv to 4, R.id.email_forward_tv to 2).forEach { (id, type) ->
            rootView.findViewById<View>(id).setOnClickListener {
                SendEmailActivity.start(requireContext(), uId = uId, folderName = folderName, type = type)
            }
        }
        rootView.findViewById<RecyclerView>(R.id.enclosure_rv).bind2VLayoutAdapter(enclosureAdapter)
    }

    override fun initListener() {
        super.initListener()
        val events = getFragmentViewModel(this, SimpleViewModel::class.java)
        events.eventLiveData.observe(this, EventObserver(this))
        events.viewEventLiveData.observe(this, Observer { event ->
            val enclosure = event?.data as? EmailEnclosureBean ?: return@Observer
            if (event.action == "EmailEnclosureHolder_long_click") showForwardMenu(enclosure)
        })
    }

    private fun showForwardMenu(enclosure: EmailEnclosureBean) {
        val items = ForwardMenuFactory()
        MenuDialog(requireContext(), items).apply {
            setItemClickListener(object : MenuDialog.OnItemClickListener {
                override fun onItemClick(position: Int) =
                    items[position].callBack.onItemClick(requireContext(), forwardHandler, enclosure, position)
            })
            showMenu()
        }
    }

    private val forwardHandler = object : IForwardHandler {
        /** The file goes to the IM service as a message to send, then the forward page picks its chat. */
        override fun forwardToApp(data: EmailEnclosureBean) {
            QzdRouterHelper.getImServiceProvider().saveFile(data.attachmentDownloadUrl, data.attachmentName)
                .subscribe({ if (isAdded) QzdRouterHelper.openForward(requireActivity(), it, true) }, { if (isAdded) showToast(it.message ?: it.toString()) })
        }

        /** A new mail with the file (the write screen's type 5). */
        override fun forwardToEmail(data: EmailEnclosureBean) {
            val file = SimpleEnclosureFile().apply {
                fileName = data.attachmentName
                localFilePath = data.attachmentDownloadUrl
            }
            SendEmailActivity.start(requireContext(), type = 5, filePaths = arrayListOf(JsonUtils.toJson(file)))
        }
    }

    override fun initData() {
        super.initData()
        presenter.getEmailDetail(stateView, folderName, uId, "")
    }

    override fun onDetailLoaded(any: EmailDetailBean) {
        detail = any
        val root = requireView()
        root.findViewById<TextView>(R.id.subject_tv).text = StringUtils2.orDefault(any.subject, "(无主题）")
        root.findViewById<TextView>(R.id.sender_tv).text = StringUtils2.orDefault(any.sendShowName, any.sender)
        root.findViewById<TextView>(R.id.receiver_tv).text = any.recipients
        root.findViewById<TextView>(R.id.time_tv).text = DateUtils2.formatTime(requireContext(), any.sendDate)
        root.findViewById<WebView>(R.id.web_view)
            .loadDataWithBaseURL(null, HtmlTemplate.wrapHtml(any.content ?: ""), "text/html", "utf-8", null)
        enclosureAdapter.mDatas.clear()
        any.enclosureStr?.let { JsonUtils.fromJson(it, Array<EmailEnclosureBean>::class.java) }?.let { enclosureAdapter.mDatas.addAll(it) }
        enclosureAdapter.notifyDataSetChanged()
    }

    override fun onLoadStart() {}

    override fun onLoadEnd() {}

    override fun onFlagResult(bean: EmailFlagResultVo) {}

    /** The attachment is saved: it opens as its row opens a local file, which its row opens (and forwards) from now on. */
    override fun onDownloadResult(resultWrap: Triple<String?, String?, Int>, uid: Long) {
        val saved = downloadingEnclosure ?: return
        saved.attachmentDownloadUrl = resultWrap.second ?: ""
        saved.isDownLoad = true
        requireView().findViewById<RecyclerView>(R.id.enclosure_rv)
            .findViewHolderForAdapterPosition(enclosureAdapter.mDatas.indexOf(saved))?.itemView?.performClick()
        enclosureAdapter.notifyDataSetChanged()
    }

    /** The mail is gone from the server: say so and close. */
    override fun onEnclosureResult(uid: Long, msg: String) {
        showToast(msg)
        requireActivity().finish()
    }
}

// The fragment's state that EventObserver and SendEmailCallback reach.
internal fun setDownloadingEnclosureOf(fragment: EmailDetailFragment, enclosure: EmailEnclosureBean?) {
    fragment.downloadingEnclosure = enclosure
}

internal fun getPresenterOf(fragment: EmailDetailFragment) = fragment.presenter

internal fun getEnclosureStateViewHolderOf(fragment: EmailDetailFragment) = fragment.stateView

internal fun getFolderNameOf(fragment: EmailDetailFragment) = fragment.folderName

internal fun getUidOf(fragment: EmailDetailFragment) = fragment.uId

internal fun getReceiverAdapterOf(fragment: EmailDetailFragment) = fragment.enclosureAdapter

/** A quick reply (SendEmailCallback): the text goes to the mail's sender under "Re:" and its subject. */
internal fun sendEmailOf(fragment: EmailDetailFragment, content: String) {
    val mail = fragment.detail ?: return
    fragment.presenter.postSendEmail(fragment.stateView, fragment.getString(R.string.email_report_en_str) + (mail.subject ?: ""),
        content, mail.sender, null, null, fragment.folderName, null)
}

internal fun reqResetMailFlagOf(fragment: EmailDetailFragment, flagType: Int) {
    val mail = fragment.detail ?: return
    fragment.presenter.postResetMailFlag(fragment.folderName, mail.mailId, fragment.uId, flagType, fragment.stateView)
}
