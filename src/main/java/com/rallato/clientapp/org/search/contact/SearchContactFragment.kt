/*
 * Shows contact search results as a list inside a shared multi-result search container. Searches
 * go out through the presenter with the current key, the state view holder and the paging helper,
 * and results come back through refreshSearchList. Pull-to-refresh and paging both run
 * onDoSearchMulti again. The state view holder is also passed up to the parent's
 * CommonSearchViewModel. Item clicks arrive as events on a fragment-scoped SimpleViewModel, and
 * each click opens the user detail page.
 */
package com.rallato.clientapp.org.search.contact

import android.arch.lifecycle.Observer
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiFragment
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.search.contact.bean.UserSimpleInfoModel
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter

/**
 * 高级搜索 -- 人脉模块
 */
@Route(path = "/org/SearchContact")
class SearchContactFragment : CommonSearchResultMultiFragment<SearchContactPresenter>(),
    SearchContactView {

    /**
     * One adapter holds every loaded page; refreshSearchList changes its mDatas list in place.
     */
    private val mCvsSearchListAdapter: BaseAdapter<UserSimpleInfoModel> by lazy {
        BaseAdapter<UserSimpleInfoModel>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("org"))
    }

    /**
     * Lazy, and it calls requireView, so first use must come after the view is created; it wraps
     * the srlRefresh layout and shows the no-content tip when empty.
     */
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh))
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        }
    }

    /**
     * Both refresh and load-more run the same search; the page number comes from this helper's
     * getCurrentPage, which decides whether results replace or extend the list.
     */
    private val pagingDataHelper by lazy {
        PagingDataHelper(
            smartRefreshLayout = requireView().findViewById(R.id.srlRefresh),
            preloadCoefficient = .3f,
            recyclerView = requireView().findViewById(R.id.rcyContent),
            onLoadMore = { onDoSearchMulti() },
            onRefresh = { onDoSearchMulti() }
        )
    }

    override fun initData() {
        super.initData()
        // Reading stateViewHolder here builds the lazy holder, so the view must already exist when
        // initData runs.
        getViewModelByParent(this, CommonSearchViewModel::class.java).stateViewListenerLiveData.value =
            stateViewHolder
    }

    /**
     * 继承方法 : 注册ItemClicks的点击事件
     */
    override fun initListener() {
        super.initListener()
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            // Null events and any action other than the item click are ignored; the click data
            // must cast to UserSimpleInfoModel or nothing happens.
            it?.let { event ->
                when (event.action) {
                    "CommonItemHolder_clickitem" -> {
                        (event.data as? UserSimpleInfoModel)?.let { item ->
                            QzdRouterHelper.openUserDetail(requireContext(), item.companyId, item.identifier, IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId())
                            // Opening a result also stores the current key in search history.
                            presenter.saveHistorySearchKey(curSearchKey)
                        }
                    }
                }
            }
        })
    }

    /**
     * 继承方法 : 搜索方法
     */
    override fun onDoSearchMulti() {
        presenter.postDoSearch(curSearchKey, stateViewHolder, pagingDataHelper)
        // Paging callbacks reach this method too, but history is only saved when userActive is
        // true.
        if (userActive) {
            presenter.saveHistorySearchKey(curSearchKey)
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_search_contact

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds the presenter with this view and a view-model factory tied to the application.
        SearchContactPresenterImpl(this, SearchContactViewModelFactory(requireActivity().application))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).setEnableLoadMore(false)
        requireView().findViewById<RecyclerView>(R.id.rcyContent).bind2VLayoutAdapter(mCvsSearchListAdapter)
    }

    /**
     * 继承方法 : 刷新搜索结果列表
     * @param searchList
     */
    override fun refreshSearchList(searchList: List<UserSimpleInfoModel>) {
        // A page number of 1 or less means a new search or refresh, so old rows are cleared; for
        // example, page 2 keeps page 1's rows and appends the new ones.
        if (pagingDataHelper.getCurrentPage() <= 1) {
            mCvsSearchListAdapter.mDatas.clear()
        }
        mCvsSearchListAdapter.mDatas.addAll(searchList)
        mCvsSearchListAdapter.notifyDataSetChanged()
    }

    override fun error() {}
}
