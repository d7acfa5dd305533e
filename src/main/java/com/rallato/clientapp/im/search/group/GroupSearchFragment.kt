/*
 * Shows group chat search results for the current key and opens the tapped group's conversation.
 * In onAttach, a CvsGroupSearchPresenterImpl is built with this fragment as its view and a
 * GroupSearchViewModel. onDoSearchMulti asks the presenter to search, and results come back
 * through refreshSearchList into the list adapter. The state view holder wraps the refresh layout
 * and is also shared through the parent's CommonSearchViewModel. Item taps arrive as events on a
 * fragment-scoped SimpleViewModel rather than through adapter callbacks.
 */
package com.rallato.clientapp.im.search.group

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
import com.rallato.clientapp.im.search.bean.GroupSearchBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_cvs_detail_search_list.*

/**
 * @description 群聊搜索
 */
@Route(path = "/im/CvsListSearch")
class GroupSearchFragment : CommonSearchResultMultiFragment<GroupSearchPresenter>(),
    GroupSearchView {
    private val mCvsSearchListAdapter by lazy {
        BaseAdapter<GroupSearchBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("im")
        )
    }

    // Lazy, so the first access must come after srlRefresh exists, because inject wraps that view;
    // the empty state shows the no-content string.
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(srlRefresh)
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        }
    }

    override fun initData() {
        super.initData()
        // Publishes the holder on the parent-scoped view model so other users of that model reach
        // the same state view.
        getViewModelByParent(this, CommonSearchViewModel::class.java).stateViewListenerLiveData.value =
            stateViewHolder
    }

    override fun initListener() {
        super.initListener()
        srlRefresh.apply {
            // Pull-to-refresh reruns the whole search with the current key rather than paging.
            setOnRefreshListener { onDoSearchMulti() }
        }

        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            it?.let {
                when (it.action) {
                    "CommonItemHolder_clickitem" -> {
                        // Safe casts mean a payload that is not a GroupSearchBean, or one without
                        // group info, skips navigation.
                        val info = (it.data as? GroupSearchBean)?.qSessionInfo?.getqGroupInfo()
                        info?.groupId?.let { it1 ->
                            QzdRouterHelper.openCvsDetail(it1, context = requireActivity())
                        }
                        // The key is saved even when no group id was found.
                        presenter.saveHistorySearchKey(curSearchKey)
                    }
                }
            }
        })
    }

    override fun onDoSearchMulti() {
        // Offset 0 always requests the first page; load-more is turned off in initView.
        presenter.postGroupSearch(curSearchKey, 0, stateViewHolder)
        // History is saved here only when userActive is true, unlike the click path.
        if (userActive) {
            presenter.saveHistorySearchKey(curSearchKey)
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_cvs_detail_search_list

    override fun onAttach(context: Context) {
        super.onAttach(context)
        CvsGroupSearchPresenterImpl(this, GroupSearchViewModel(requireActivity().application))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        srlRefresh.apply {
            setEnableLoadMore(false)
        }
        rcyContent.apply {
            bind2VLayoutAdapter(mCvsSearchListAdapter)
        }
    }

    override fun refreshSearchList(searchList: MutableList<GroupSearchBean>) {
        // Replaces everything, so an empty list clears earlier results.
        mCvsSearchListAdapter.replaceAllData(searchList)
    }

    override fun error() {

    }
}
