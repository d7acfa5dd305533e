/*
 * Runs a record search inside one chat. The session id comes from the "resultPagePath" Uri
 * argument and goes into the CvsDetailSearchDataSourceImpl that onAttach hands to a new
 * CvsDetailSearchPresenterImpl. Results replace the adapter's rows, while loading and empty states
 * go through a StateViewHolder on srlRefresh that is also published to the parent's
 * CommonSearchViewModel. Clicks arrive through ImViewModel.searchItemClick and open the chat.
 */
package com.rallato.clientapp.im.search.single

import android.arch.lifecycle.Observer
import android.content.Context
import android.net.Uri
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchResultFragment
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.search.bean.CvsSearchBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_cvs_detail_search_list.*

/**
 * One chat's record search (QzdRouterHelper.openCvsDetailSearch: the chat settings' "find chat records"):
 * the text messages of the session in the page's path that hold the key; a row opens the chat.
 */
@Route(path = "/im/CvsDetailSearch")
class CvsDetailSearchFragment : CommonSearchResultFragment<CvsDetailSearchPresenter>(), CvsDetailSearchView {

    // A missing argument, Uri or sessionId parameter gives an empty string. For example, a path
    // ending in "?sessionId=abc" gives "abc". The value is read once, first in onAttach.
    private val sessionId: String by lazy {
        arguments?.getParcelable<Uri>("resultPagePath")?.getQueryParameter("sessionId").orEmpty()
    }

    private val mCvsSearchListAdapter by lazy {
        BaseAdapter<CvsSearchBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im"))
    }

    // Lazy because inject(srlRefresh) needs the inflated view.
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(srlRefresh)
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_cvs_detail_search_list

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The data source is built with the session id read above, once per attach.
        CvsDetailSearchPresenterImpl(this, CvsDetailSearchDataSourceImpl(sessionId))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        srlRefresh.setEnableLoadMore(false)
        rcyContent.bind2VLayoutAdapter(mCvsSearchListAdapter)
    }

    override fun initData() {
        super.initData()
        getViewModelByParent(this, CommonSearchViewModel::class.java).stateViewListenerLiveData.value = stateViewHolder
    }

    override fun initListener() {
        super.initListener()
        // Pull to refresh reruns the search with the current key.
        srlRefresh.setOnRefreshListener { onDoSearch() }
        getFragmentViewModel(this, ImViewModel::class.java).searchItemClick.observe(this, Observer {
            // Any non-null click opens the same session whichever row was tapped; the row's own
            // data is not read.
            it?.let { QzdRouterHelper.openCvsDetail(sessionId, context = requireActivity()) }
        })
    }

    override fun onDoSearch() {
        // Passing the state holder lets the presenter show loading, empty or error in the list
        // area.
        presenter.postDoSearch(curSearchKey, stateViewHolder)
    }

    override fun showSearchList(list: MutableList<CvsSearchBean>) {
        mCvsSearchListAdapter.replaceAllData(list)
    }
}
