package com.rallato.clientapp.email.detail

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.detail.html.HtmlTemplate
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.send.SendEmailActivity
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment

/**
 * 邮件详情: the mail (arguments mailId, uId, folderName of EmailDetailActivity.start) from the mail database, else from
 * the server, with its sender, receivers, time and HTML content; reply, reply to all and forward open the write screen.
 */
class EmailDetailFragment : BaseMVPFragment<EmailDetailContract.Presenter>(), EmailDetailContract.View {

    private val uId: Long by lazy { arguments?.getLong("uId") ?: 0L }
    private val folderName: String by lazy { arguments?.getString("folderName") ?: "INBOX" }

    private val stateView: StateViewPopup by lazy { StateViewPopup(requireContext(), true) }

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
    }

    override fun initData() {
        super.initData()
        presenter.getEmailDetail(stateView, folderName, uId, "")
    }

    override fun onDetailLoaded(any: EmailDetailBean) {
        val root = requireView()
        root.findViewById<TextView>(R.id.subject_tv).text = StringUtils2.orDefault(any.subject, "(无主题）")
        root.findViewById<TextView>(R.id.sender_tv).text = StringUtils2.orDefault(any.sendShowName, any.sender)
        root.findViewById<TextView>(R.id.receiver_tv).text = any.recipients
        root.findViewById<TextView>(R.id.time_tv).text = DateUtils2.formatTime(requireContext(), any.sendDate)
        root.findViewById<WebView>(R.id.web_view)
            .loadDataWithBaseURL(null, HtmlTemplate.wrapHtml(any.content ?: ""), "text/html", "utf-8", null)
    }

    override fun onLoadStart() {}

    override fun onLoadEnd() {}

    override fun onFlagResult(bean: EmailFlagResultVo) {}

    override fun onDownloadResult(resultWrap: Triple<String?, String?, Int>, uid: Long) {}

    /** The mail is gone from the server: say so and close. */
    override fun onEnclosureResult(uid: Long, msg: String) {
        showToast(msg)
        requireActivity().finish()
    }
}
