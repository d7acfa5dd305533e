/*
 * Shows the group assistant's items in a RecyclerView and the unread count in the title's back
 * text. Data comes from GroupAsstPresenterImpl, which is built in onInit over the bundle's
 * sessionId. In initData, calling showLoading() starts the item load, the read report and the
 * change subscriptions.
 */
package com.rallato.clientapp.im.chat

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.GroupAsstMsgBean
import com.rallato.clientapp.im.common.ImTitleLayout
import com.rallato.clientapp.qim.api.user.bean.UserInfo
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter

/**
 * The group assistant page of the chat (session type GroupAsst): the join applications of the
 * user's groups, to approve or refuse.
 */
class GroupAsstFragment : BaseMVPFragment<GroupAsstView>(), GroupAsstPresenter {

    /**
     * Built on first use in initView, holding the "im" holder group.
     */
    private val adapter: BaseAdapter<GroupAsstMsgBean> by lazy {
        BaseAdapter<GroupAsstMsgBean>(viewHolderHelper = ViewHolderHelper(mQZDContext), groups = arrayOf("im"))
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_group_asst

    override fun onInit() {
        super.onInit()
        // A missing sessionId throws, so the page cannot open without one. The presenter created
        // next is not kept in a field here.
        val sessionId = mQZDContext.getBundleValue<String>("sessionId") ?: throw IllegalArgumentException("sessionId null")
        GroupAsstPresenterImpl(this, GroupAsstDataSourceImpl(sessionId))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<RecyclerView>(R.id.rvContent).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GroupAsstFragment.adapter
        }
        rootView.findViewById<ImTitleLayout>(R.id.im_title).setTitleText(getString(R.string.im_group_asst))
    }

    override fun initData() {
        super.initData()
        // In the presenter, this call loads the items, marks the session read, and subscribes to
        // unread and user changes.
        mPresenter.showLoading()
    }

    override fun showGroupAsstMsgs(msgs: List<GroupAsstMsgBean>) {
        // Replaces the whole list with each new result.
        adapter.replaceAllData(msgs)
    }

    override fun showUserInfo(userInfo: UserInfo) {
        // Redraws every row; the changed user object itself is not passed to the adapter.
        adapter.notifyDataSetChanged()
    }

    override fun setUnreadCount(count: Int) {
        // Counts of zero or less show as an empty back text; for example, 3 shows "3".
        requireView().findViewById<ImTitleLayout>(R.id.im_title).setBackText(if (count > 0) "$count" else "")
    }
}
