/*
 * Keeps three lists in step with the presenter: the mails, the accounts and the folders, the last
 * two inside the menu that the title toggles. Presenter answers arrive as show* callbacks:
 * showRefreshList replaces the mails, showDetailList puts new ones on top and showMoreList appends
 * older ones, and each page then asks for the text of mails that lack it, which comes back one
 * mail at a time in showDetail. folderReqName is the state all these requests share, and it is
 * changed before a request for a new folder goes out.
 */
package com.rallato.clientapp.email.list

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.common.bean.EmailAccountWrapBean
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.clientapp.email.list.bean.EmailFlagResultVo
import com.rallato.clientapp.email.list.bean.EmailFolderTypeWrapBean
import com.rallato.clientapp.email.search.EmailSearchActivity
import com.rallato.clientapp.email.send.SendEmailActivity
import com.rallato.clientapp.email.utils.EmailAccountInfo
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 邮件列表页 (/email/EmailListFragment in EmailListActivity): the mails of the current folder (the inbox first), newest
 * first, from the mail database and then the server; pulling refreshes from the server, scrolling to the end loads
 * older mails. The title opens the accounts and folders; the right button writes a mail.
 * Argument "isAdded": an account was just added, so its folders and mails are already in the mail database.
 */
class EmailListFragment : BaseMVPFragment<EmailListContract.Presenter>(), EmailListContract.View {

    private val stateView by lazy { StateViewPopup(requireContext(), true, false) }
    private val mailAdapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("email")) }
    private val accountAdapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("email")) }
    private val folderAdapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("email")) }
    /**
     * Starts at "INBOX" and is reset to it on an account switch; set on a folder tap; read by
     * search, refresh, load-more and the unread count.
     */
    private var folderReqName = "INBOX"

    override fun createViewByLayoutId() = R.layout.fragment_email_list

    override fun onInit() {
        EmailListPresenterImpl(this, EmailListDataSourceImpl(requireActivity().application))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.email_list_title, R.string.email_write, View.OnClickListener {
            SendEmailActivity.start(requireContext(), type = 0)
        })
        rootView.findViewById<RecyclerView>(R.id.email_list_rv).bind2VLayoutAdapter(mailAdapter)
        rootView.findViewById<View>(R.id.email_search_tv).setOnClickListener { EmailSearchActivity.start(requireContext(), folderReqName) }
        rootView.findViewById<RecyclerView>(R.id.email_account_rv).bind2VLayoutAdapter(accountAdapter)
        rootView.findViewById<RecyclerView>(R.id.email_folder_rv).bind2VLayoutAdapter(folderAdapter)
        val menu = rootView.findViewById<View>(R.id.email_menu_lly)
        // A tap on the title shows the menu if it is hidden and hides it otherwise.
        rootView.findViewById<View>(R.id.tv_actionbar_title).setOnClickListener { menu.setViewVisible(menu.visibility != View.VISIBLE) }
        val refreshLayout = rootView.findViewById<SmartRefreshLayout>(R.id.email_refresh_layout)
        // Pull-to-refresh always syncs the folder being shown; hideLoading ends the spinner when
        // an answer or error arrives.
        refreshLayout.setOnRefreshListener { presenter.postSyncNetworkData(folderReqName, stateView) }
        refreshLayout.setOnLoadMoreListener {
            // Only the last row is read, and it counts only if it is a mail: a last row with uid
            // 1200 sends 1200, while an empty list sends Long.MAX_VALUE, which no uid exceeds.
            val last = mailAdapter.mDatas.lastOrNull() as? EmailDetailWarpBean
            presenter.postLoadListData(folderReqName, last?.data?.uid ?: Long.MAX_VALUE, stateView)
        }
    }

    override fun initListener() {
        super.initListener()
        getViewModel(EmailListViewModel::class.java).getSelectedAccount().observe(this, Observer { account ->
            if (account != null) {
                requireView().findViewById<View>(R.id.email_menu_lly).setViewVisible(false)
                // The folder goes back to the inbox before the switch request, so the new
                // account's requests use it.
                folderReqName = "INBOX"
                presenter.postChangeEmailAccount(account, stateView)
            }
        })
        getViewModel(SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            val folder = event?.data as? EmailFolderTypeWrapBean
            // Events of other actions, or without a folder bean, are ignored; the title takes the
            // folder's display name while requests use its request name.
            if (event?.action == "EmailFileTypeHolder_click" && folder != null) {
                requireView().findViewById<View>(R.id.email_menu_lly).setViewVisible(false)
                folderReqName = folder.typeBean.folderReqName
                requireView().findViewById<TextView>(R.id.tv_actionbar_title).text = folder.typeBean.folderViewName
                presenter.postLoadFileTypeListData(folder.typeBean, stateView)
            }
        })
    }

    override fun initData() {
        super.initData()
        presenter.initDataChangeListener()
        // isAdded chooses the local read (postInitLocal) over the server init; the unread count
        // then asks for the folder, which is still "INBOX" here.
        if (arguments?.getBoolean("isAdded") == true) {
            presenter.postInitLocal(stateView)
        } else {
            presenter.postInit(stateView)
        }
        presenter.postInboxUnreadNum(folderReqName)
    }

    private fun refreshLayout() = requireView().findViewById<SmartRefreshLayout>(R.id.email_refresh_layout)

    private fun showMails(mails: List<EmailDetailWarpBean>, append: Boolean) {
        // A replace clears first; an append keeps the rows and adds the page at the end.
        if (!append) mailAdapter.mDatas.clear()
        mailAdapter.mDatas.addAll(mails)
        mailAdapter.notifyDataSetChanged()
        // Only the new page's mails are checked, not those already shown.
        fetchPreviews(mails)
    }

    /** A page's mail comes in short form (sender, subject, date): each one's text is fetched for its preview (showDetail). */
    private fun fetchPreviews(mails: List<EmailDetailWarpBean>) =
        mails.filter { it.data.transContent == null }.forEach { presenter.getEmailDetail(it.data.folderReqName, it.data.uid) }

    override fun showRefreshList(fileDetails: List<EmailDetailWarpBean>) = showMails(fileDetails, false)

    /** Mails fetched from the server (a folder's newest, or those after the newest stored): on top of the ones shown. */
    override fun showDetailList(fileDetails: List<EmailDetailWarpBean>) {
        // Rows whose uid comes again are dropped before the insert: with [5,4,3] shown and [6,5]
        // fetched, 5 goes, leaving [4,3], then [6,5,4,3].
        val uids = fileDetails.map { it.data.uid }.toSet()
        mailAdapter.mDatas.removeAll { (it as? EmailDetailWarpBean)?.data?.uid in uids }
        mailAdapter.mDatas.addAll(0, fileDetails)
        mailAdapter.notifyDataSetChanged()
        fetchPreviews(fileDetails)
        hideLoading()
    }

    override fun showMoreList(fileDetails: List<EmailDetailWarpBean>) {
        showMails(fileDetails, true)
        hideLoading()
    }

    /** A mail changed (e.g. its attachments were saved): its row shows the new state. */
    override fun showDetail(notice: EmailDetailBean) {
        // Matched by uid; a mail that is not shown (e.g. after a folder change) is skipped.
        val index = mailAdapter.mDatas.indexOfFirst { (it as? EmailDetailWarpBean)?.data?.uid == notice.uid }
        if (index >= 0) {
            // A new wrapper replaces the row, so a searchKey set on the old one is not carried
            // over.
            mailAdapter.mDatas[index] = EmailDetailWarpBean(notice)
            mailAdapter.notifyItemChanged(index)
        }
    }

    override fun showAccounts(accounts: List<EmailAccountWrapBean>?) {
        // Only the account whose mailId equals EmailAccountInfo.mailId is marked selected; a null
        // list clears the account rows.
        accounts?.forEach { it.data.isSelect = it.data.mailId == EmailAccountInfo.mailId }
        accountAdapter.mDatas.clear()
        accountAdapter.mDatas.addAll(accounts ?: emptyList())
        accountAdapter.notifyDataSetChanged()
    }

    override fun showFolderTypes(folderTypes: List<EmailFolderTypeWrapBean>?) {
        folderAdapter.mDatas.clear()
        folderAdapter.mDatas.addAll(folderTypes ?: emptyList())
        folderAdapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        // Both are closed since either the pull or the load-more may have started the request.
        refreshLayout().finishRefresh()
        refreshLayout().finishLoadMore()
    }

    /** The user has no mail account yet. */
    override fun showEmpty() {
        hideLoading()
        stateView.showStateEmpty()
    }

    override fun showError(code: Int, message: String?) {
        hideLoading()
        showToast(message ?: "")
    }

    /** The unread count of the current folder. */
    override fun showProgress(loadedMailsCount: Int) {
        val title = getString(R.string.email_list_title)
        // E.g. 3 unread shows the title followed by "(3)"; 0 or less shows the bare title.
        requireView().findViewById<TextView>(R.id.tv_actionbar_title).text =
            if (loadedMailsCount > 0) "$title($loadedMailsCount)" else title
    }

    override fun showFlagResult(emailFlagResultVo: EmailFlagResultVo) {
        // Any flag answer is followed by a full sync of the current folder rather than editing
        // rows in place.
        presenter.postSyncNetworkData(folderReqName, stateView)
    }
}
