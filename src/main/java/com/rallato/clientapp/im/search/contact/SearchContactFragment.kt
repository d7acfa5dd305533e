/*
 * Searches contacts and shows the matches in a list whose entries open a conversation when tapped.
 * The search key goes to the presenter created in onAttach, and results come back through
 * refreshSearchList into the list adapter. stateViewHolder wraps the refresh layout to show an
 * empty-content state. It is also handed to the CommonSearchViewModel obtained with
 * getViewModelByParent, so one holder serves both this fragment and that view model.
 */
package com.rallato.clientapp.im.search.contact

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
import com.rallato.clientapp.im.search.contact.bean.ConstantBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_cvs_detail_search_list.*

/**
 * 搜索联系人
 */
@Route(path = "/im/SearchContact")
class SearchContactFragment : CommonSearchResultMultiFragment<SearchContact.Presenter>(), SearchContact.View {

    override fun onDoSearchMulti() {
        presenter.postDoSearch(curSearchKey, stateViewHolder)
        // The search runs every time, but the key goes into history only when userActive is true.
        if (userActive) {
            presenter.saveHistorySearchKey(curSearchKey)
        }
    }

    /**
     * 搜索内容适配器
     */
    private val mCvsSearchListAdapter by lazy {
        BaseAdapter<ConstantBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im"))
    }

    // Built lazily on first use, from the activity and the srlRefresh view, so first access has to
    // come after the layout exists.
    private val stateViewHolder by lazy {
        val temp = StateViewHolder(requireActivity(), null)
        temp.inject(srlRefresh)
        temp.withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        temp
    }

    // Assigning the holder to the shared view model forces its lazy creation here, after the view
    // is set up.
    override fun initData() {
        super.initData()
        // 监听StatusViewClick点击
        getViewModelByParent(this, CommonSearchViewModel::class.java).stateViewListenerLiveData.value = stateViewHolder
    }

    override fun initListener() {
        super.initListener()
        // Pull-to-refresh repeats the search with the current key and the same userActive history
        // rule.
        srlRefresh.setOnRefreshListener { onDoSearchMulti() }
        // Only the "CommonItemHolder_clickitem" action is handled; every other event action is
        // ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            when (it?.action) {
                "CommonItemHolder_clickitem" -> {
                    val obj = it.data
                    if (obj is ConstantBean) {
                        // A conversation opens only when the tapped item is a ConstantBean with a
                        // non-null qSessionInfo.
                        obj.qSessionInfo?.let {
                            QzdRouterHelper.openCvsDetail(it.sessionId, context = requireActivity())
                        }
                    }
                    // History is saved on every such click, even when nothing was opened and
                    // regardless of userActive.
                    presenter.saveHistorySearchKey(curSearchKey)
                }
                else -> {
                }
            }
        })
    }

    override fun createViewByLayoutId() = R.layout.fragment_cvs_detail_search_list

    override fun onAttach(context: Context) {
        super.onAttach(context)
        SearchContactPresenterImpl(this, SearchContactModel(requireActivity().application))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Paging is off, so each search replaces the whole list instead of appending to it.
        srlRefresh.setEnableLoadMore(false)

        // 数据渲染，recyclerView 初始化
        rcyContent.bind2VLayoutAdapter(mCvsSearchListAdapter)
    }

    override fun refreshSearchList(searchList: List<ConstantBean>) {
        // 绑定数据
        mCvsSearchListAdapter.mDatas.clear()
        // An empty result list leaves the adapter empty after clearing.
        mCvsSearchListAdapter.mDatas.addAll(searchList)
        mCvsSearchListAdapter.notifyDataSetChanged()
    }

    // Errors change nothing, so the list keeps its previous results.
    override fun error() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
