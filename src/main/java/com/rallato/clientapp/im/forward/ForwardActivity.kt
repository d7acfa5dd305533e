/*
 * Runs in two modes chosen by the isSearch extra on the launching intent. In list mode initView
 * binds the RecyclerView, creates ForwardListPresenterImpl and asks the presenter to load
 * conversations, and showConversations then fills the adapter. The presenter field is set only
 * through attachPresenter, so the ForwardListPresenterImpl constructor has to call it before
 * loadConversations runs. A tapped row arrives as an event on the activity's SimpleViewModel and
 * becomes the only forward target shown in ForwardDialog. In search mode the list layout is hidden
 * and only the fragment shows; both modes listen for the finish_forward broadcast.
 */
package com.rallato.clientapp.im.forward

import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.simple.SingleFragmentActivity
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.ImForwardUtils
import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.im.forward.bean.CvsForwardHolderBean
import com.rallato.clientapp.im.forward.bean.ForwardCompareTargetBean
import com.rallato.clientapp.im.forward.bean.ForwardDialogContactBean
import com.rallato.clientapp.im.forward.dialog.ForwardDialog
import com.rallato.clientapp.im.forward.selector.SelectForwardContactFragment
import com.rallato.clientapp.im.service.ServiceBusiHelper
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import com.gardelia.hcanyz.qzdlibrary.toBundle
import io.reactivex.Observable

/**
 * 转发 (QzdRouterHelper.openForward: "messageId", "isTempMsg"): the chats the message can go to, as
 * ForwardListPresenterImpl picks them. A tapped chat is the forward dialog's target. The search bar opens this
 * page again in search mode ("isSearch"), which shows SelectForwardContactFragment; a forward sent from there
 * ("finish_forward") closes this page as well.
 */
@Route(path = "/im/ForwardActivity")
class ForwardActivity : SingleFragmentActivity(), ForwardListView<ForwardView> {

    private lateinit var presenter: ForwardView

    /**
     * Read from the intent on every access; the search copy of this page is started with it set to
     * true.
     */
    private val isSearch: Boolean
        get() = intent.getBooleanExtra("isSearch", false)

    /**
     * Lazy, so the adapter is built only when list mode binds it or a result arrives.
     */
    private val adapter by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im"))
    }

    /**
     * Any finish_forward broadcast closes this page too, so the list page behind a search page
     * closes when that search page forwards.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = finish()
    }

    override fun getLayoutId() = R.layout.activity_forward

    override fun attachPresenter(presenter: ForwardView) {
        this.presenter = presenter
    }

    override fun createFragment(fragmentCreater: (Fragment) -> Unit) {
        // In list mode no fragment is created; the page's own layout shows the list.
        if (isSearch) {
            fragmentCreater(SelectForwardContactFragment().apply { arguments = this@ForwardActivity.qzdContext.toBundle() })
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Registered before the search-mode early return, so the unregister in onDestroy matches
        // it in either mode.
        registerReceiver(finishReceiver, IntentFilter("finish_forward"))
        if (isSearch) {
            findViewById<View>(R.id.ll_forward_list).visibility = View.GONE
            return
        }
        val list = findViewById<RecyclerView>(R.id.rv_forward_cvs)
        list.bind2VLayoutAdapter(adapter)
        ForwardListPresenterImpl(this, ConversationSource())
        presenter.loadConversations(false, StateViewHolder(this, object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
            }
        }).apply { inject(list) })
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_forward_search).setOnClickListener {
            // The search page gets every extra of this page, messageId and isTempMsg among them,
            // plus isSearch set to true.
            startActivity(Intent(this, ForwardActivity::class.java).putExtras(intent).putExtra("isSearch", true))
        }
        getActivityViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            // Events whose data is not a CvsForwardHolderBean are ignored.
            val row = it?.data as? CvsForwardHolderBean ?: return@Observer
            val session = row.cvsListBean.qSessionInfo
            // Targets live in ImForwardUtils, which the dialog reads; clearing first leaves the
            // tapped chat as the only target.
            ImForwardUtils.clearForwardTargets()
            ImForwardUtils.getForwardTargets().add(ForwardCompareTargetBean(row.titleTextStr, session.sessionId, row.headUrl, session.conversationTypeEnum))
            showForwardDialog()
        })
    }

    /**
     * Replaces the whole list, wrapping each conversation in a CvsForwardHolderBean row, then
     * redraws every item.
     */
    override fun showConversations(conversations: List<CvsListBean>) {
        adapter.mDatas.clear()
        adapter.mDatas.addAll(conversations.map { CvsForwardHolderBean(it) })
        adapter.notifyDataSetChanged()
    }

    private fun showForwardDialog() {
        val dialog = ForwardDialog(this, 1, intent.getStringExtra("messageId").toString(), intent.getBooleanExtra("isTempMsg", false))
        dialog.show()
        dialog.updateForwardContact(ImForwardUtils.getForwardTargets().map { ForwardDialogContactBean(it, false, 1) }, false)
        dialog.setForwardListener(object : ForwardDialog.ForwardListener {
            override fun onForwardSuccess() {
                ToastUtils.showShortToast(this@ForwardActivity, getString(R.string.im_forward_success))
                dialog.dismiss()
                finish()
            }
        })
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, pairing with the register in initView.
        unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    /** The IM service's conversations, each with the session hook that the message tab gives them. */
    private class ConversationSource : BaseView(), ForwardConversationSource {
        /**
         * Maps each emitted result to one CvsListBean per session, setting a new ServiceBusiHelper
         * hook on each session before wrapping it.
         */
        override fun observeConversations(): Observable<List<CvsListBean>> =
            ApiHolder.session.query7ReqSessionList(false, true).map { result ->
                result.sessions.map { CvsListBean(it.apply { hook = ServiceBusiHelper() }) }
            }
    }
}
