/*
 * Shows the full chat record results page. onAttach builds a CvsChatRecordPresenterImpl over a
 * ChatRecordSearchDataSourceImpl, onDoSearchMulti asks it for up to 100 chats, and showSearchList
 * replaces the adapter's rows. A StateViewHolder wrapped around srlRefresh goes to the parent's
 * CommonSearchViewModel and to each search. Row clicks arrive as "CommonItemHolder_clickitem"
 * events on the fragment's SimpleViewModel and are routed by openChatRecord, which the section
 * fragment also uses.
 */
package com.rallato.clientapp.im.search.record

import android.arch.lifecycle.Observer
import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiFragment
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.search.bean.ChatRecordSearchBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_cvs_detail_search_list.*

/**
 * 聊天记录搜索: the chats whose messages hold the key, one row per chat, as the search container's page.
 */
@Route(path = "/im/CvsAllDetailSearch")
class ChatRecordSearchFragment : CommonSearchResultMultiFragment<ChatRecordSearchPresenter>(), ChatRecordSearchView {

    private val mChatRecordAdapter by lazy {
        BaseAdapter<ChatRecordSearchBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im"))
    }

    // Lazy because inject(srlRefresh) needs the inflated view, so the holder must not be touched
    // before the view exists.
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(srlRefresh)
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        }
    }

    override fun initData() {
        super.initData()
        // Publishes the holder on the view model found by getViewModelByParent, so the parent
        // search container can drive it.
        getViewModelByParent(this, CommonSearchViewModel::class.java).stateViewListenerLiveData.value = stateViewHolder
    }

    override fun initListener() {
        super.initListener()
        // Pull to refresh reruns the search with the current key.
        srlRefresh.setOnRefreshListener { onDoSearchMulti() }
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            // Events with any other action are ignored.
            if (it?.action == "CommonItemHolder_clickitem") {
                (it.data as? ChatRecordSearchBean)?.let { bean -> openChatRecord(requireActivity(), bean, curSearchKey) }
                // Runs even when the event data is not a ChatRecordSearchBean, so the key is saved
                // although no chat opens.
                presenter.saveHistorySearchKey(curSearchKey)
            }
        })
    }

    override fun onDoSearchMulti() {
        // Asks for 100 chats in one request; load more is switched off in initView.
        presenter.postDoSearch(curSearchKey, 100, stateViewHolder)
        // The key is saved only when userActive is true; otherwise the search runs without saving
        // it.
        if (userActive) {
            presenter.saveHistorySearchKey(curSearchKey)
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_cvs_detail_search_list

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the presenter attaches itself to this view on construction
        CvsChatRecordPresenterImpl(this, ChatRecordSearchDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        srlRefresh.setEnableLoadMore(false)
        rcyContent.bind2VLayoutAdapter(mChatRecordAdapter)
    }

    override fun showSearchList(list: MutableList<ChatRecordSearchBean>) {
        mChatRecordAdapter.replaceAllData(list)
    }

    override fun error() {
    }
}

/** A chat's record row opens that chat when one message matched, else the chat's own record search on the key. */
internal fun openChatRecord(context: Context, bean: ChatRecordSearchBean, searchKey: String) {
    // Exactly one matched message opens the chat itself. For example, 3 matches open the chat's
    // own record search on the key. Zero matches also take that search branch.
    if (bean.qMsgInfos.size == 1) {
        QzdRouterHelper.openCvsDetail(bean.qSessionInfo.sessionId, context = context)
    } else {
        QzdRouterHelper.openCvsDetailSearch(bean.qSessionInfo.sessionId, searchKey, null, context)
    }
}
